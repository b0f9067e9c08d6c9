/*
 * Shows fourteen disease buttons and reports the tapped one to the host activity as a DiseaseEnum.
 * onAttach takes the activity as the OnDiseaseSelectedListener. onCreateView points every button
 * at onClick and keeps the inflated view, and onClick maps the button id to a disease. On devices
 * that are not handsets, onClick first calls boutonPressed, which uses the kept view to leave only
 * the tapped button selected.
 */
package ca.quanerio.qc.view.firstaid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.Util;

public class FirstAidFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and read by boutonPressed, so it is null until the view is created.
     */
    private View view;

    /**
     * Implemented by the host activity; it receives the disease for the tapped button.
     */
    public interface OnDiseaseSelectedListener {
        void OnDiseaseSelected(DiseaseEnum diseaseId);
    }

    /**
     * Null until onAttach; onClick ignores clicks while it is null.
     */
    private OnDiseaseSelectedListener mCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnDiseaseSelectedListener, or attaching throws
            // ClassCastException.
            mCallBack = (OnDiseaseSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDiseaseSelectedListner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.first_aid_fragment, container, false);
        // The local variable shadows the field, so the field has to be assigned explicitly here.
        this.view = view;

        Button myButton;

        // Every button shares this fragment as its listener; adding a button means adding it here,
        // to boutonPressed and to onClick's switch.
        myButton = (Button) view.findViewById(R.id.btnBackPain);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnBurn);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnConstipation);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnCough);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnDiarrhea);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnFever);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnHeadache);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnHeartburn);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnInsectBite);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnNausea);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnRash);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnSprains);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnMinorCut);
        myButton.setOnClickListener(this);

        myButton = (Button) view.findViewById(R.id.btnNasalCongestion);
        myButton.setOnClickListener(this);

        return view;
    }

    /**
     * Clears the selected state of all fourteen buttons, then selects pId. pId must be a view
     * inside this fragment's view, or the call fails.
     */
    public void boutonPressed(int pId) {
        view.findViewById(R.id.btnBackPain).setSelected(false);
        view.findViewById(R.id.btnBurn).setSelected(false);
        view.findViewById(R.id.btnConstipation).setSelected(false);
        view.findViewById(R.id.btnCough).setSelected(false);
        view.findViewById(R.id.btnDiarrhea).setSelected(false);
        view.findViewById(R.id.btnFever).setSelected(false);
        view.findViewById(R.id.btnHeadache).setSelected(false);
        view.findViewById(R.id.btnHeartburn).setSelected(false);
        view.findViewById(R.id.btnInsectBite).setSelected(false);
        view.findViewById(R.id.btnNausea).setSelected(false);
        view.findViewById(R.id.btnRash).setSelected(false);
        view.findViewById(R.id.btnSprains).setSelected(false);
        view.findViewById(R.id.btnMinorCut).setSelected(false);
        view.findViewById(R.id.btnNasalCongestion).setSelected(false);
        view.findViewById(pId).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            // The highlight is updated before the callback, and only when Util.isHandSet is false
            // for the host activity.
            if (!Util.isHandSet(getActivity()))
                boutonPressed(v.getId());

            // Some ids map to differently named values: btnInsectBite to INSECT, btnMinorCut to
            // WOUND, btnNasalCongestion to CONGESTION and btnHeartburn to HEARTHBURN. Case labels
            // must be compile-time constants, so these R.id values must be too. An id with no case
            // sends nothing.
            switch (v.getId()) {
                case R.id.btnBackPain:
                    // Each case forwards one value and then breaks, so one click sends exactly one
                    // selection.
                    mCallBack.OnDiseaseSelected(DiseaseEnum.BACK_PAIN);
                    break;
                case R.id.btnBurn:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.BURN);
                    break;
                case R.id.btnConstipation:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.CONSTIPATION);
                    break;
                case R.id.btnCough:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.COUGH);
                    break;
                case R.id.btnDiarrhea:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.DIARRHEA);
                    break;
                case R.id.btnFever:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.FEVER);
                    break;
                case R.id.btnHeadache:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.HEADACHE);
                    break;
                case R.id.btnHeartburn:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.HEARTHBURN);
                    break;
                case R.id.btnInsectBite:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.INSECT);
                    break;
                case R.id.btnMinorCut:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.WOUND);
                    break;
                case R.id.btnNasalCongestion:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.CONGESTION);
                    break;
                case R.id.btnNausea:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.NAUSEA);
                    break;
                case R.id.btnRash:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.RASH);
                    break;
                case R.id.btnSprains:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.SPRAIN);
                    break;

            }
        }
    }
}
