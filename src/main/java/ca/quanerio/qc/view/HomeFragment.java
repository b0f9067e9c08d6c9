/*
 * Shows the home screen's three buttons and reports the tapped one to the host activity as a
 * HomeOptionEnum value. onAttach stores the activity as the listener. onCreateView routes all
 * three buttons to this fragment's onClick, and onClick maps the button id to an option.
 */
package ca.quanerio.qc.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.quanerio.qc.R;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public enum HomeOptionEnum {
        FIRST_AID,
        CONTACT_US,
        PROFIL
    }

    private OnHomeOptionSelectedListener mCallBack = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnHomeOptionSelectedListener; any other activity
            // makes onAttach throw ClassCastException, so the fragment cannot attach.
            mCallBack = (OnHomeOptionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDiseaseSelectedListner");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);

        view.findViewById(R.id.btnFirstaid).setOnClickListener(this);
        view.findViewById(R.id.btnContactUs).setOnClickListener(this);
        view.findViewById(R.id.btnProfil).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // mCallBack stays null until onAttach, so clicks before attaching are ignored; a view id
        // that no case matches does nothing.
        if (mCallBack != null) {
            switch (v.getId()) {
                case R.id.btnProfil:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.PROFIL);
                    break;
                case R.id.btnFirstaid:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.FIRST_AID);
                    break;
                case R.id.btnContactUs:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.CONTACT_US);
                    break;
            }
        }
    }

    public interface OnHomeOptionSelectedListener {
        void OnHomeOptionSelected(HomeOptionEnum pOption);
    }
}
