/*
 * Shows the information for one disease as three collapsible sections: when to see a doctor, home
 * treatment, and what to expect. Each section is a title TextView paired with a WebView. Pages are
 * named from a language prefix, an optional "tablet_" part, the disease name and a section suffix;
 * child pages add "_child". The age radio group reloads all three pages, and at most one section
 * is tracked as open in openedItem.
 */
package ca.quanerio.qc.view.firstaid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.Util;

import java.util.ArrayList;

/**
 * Fragment that loads all the information for a disease <br>
 * in this format: when to consult, the home treatment and the expectations.
 * 
 */
public class InfoDiseasesFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener,
		InfoDiseaseItemView.OnInfoDiseaseClickedListener {

	private String diseaseName;
	private String diseaseNamePref;

	private View view;
	/**
	 * The order of items matters: index 0 is the doctor section, 1 is home treatment and 2 is
	 * expectations, and loadAdult and loadChild rely on that order.
	 */
	private ArrayList<InfoDiseaseItemView> infoDiseaseViewList = new ArrayList<InfoDiseaseItemView>();
	/**
	 * Holds the one section currently expanded, or null when all are closed.
	 */
	private InfoDiseaseItemView openedItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.info_disease_fragment, container,
				false);

		((RadioGroup) view.findViewById(R.id.Adult_Enfant))
				.setOnCheckedChangeListener(this);

		// These items must be added in this order: doctor, home treatment, then expectations.
		infoDiseaseViewList
				.add(new InfoDiseaseItemView(
						(TextView) view.findViewById(R.id.tvDoctor), (WebView) view
								.findViewById(R.id.wb_Doctor)));
		infoDiseaseViewList.add(new InfoDiseaseItemView((TextView) view
				.findViewById(R.id.tvHomeTraitement), (WebView) view
				.findViewById(R.id.wb_HomeTraitement)));
		infoDiseaseViewList.add(new InfoDiseaseItemView((TextView) view
				.findViewById(R.id.tvWhat), (WebView) view
				.findViewById(R.id.wb_What)));

		for (InfoDiseaseItemView item : infoDiseaseViewList) {
			item.setOnInfoDiseaseClickedListener(this);
		}

		// On tablets, prefix P and disease name N give pages such as P + "tablet_" + N +
		// "_doctor". On handsets the same page is P + N + "_doctor".
		if (Util.isHandSet(getActivity()))
			diseaseNamePref = getString(R.string.prefix_langue);
		else
			diseaseNamePref = getString(R.string.prefix_langue) + "tablet_";

		// This must come after diseaseNamePref is set, because updateDisease builds page names
		// from it.
		updateDisease(DiseaseEnum.BACK_PAIN);

		return view;
	}

	/*
	 * Method that shows the pages, background and title of the given disease
	 */
	public void updateDisease(DiseaseEnum pDisease) {

		// This does nothing until onCreateView has set view, so calls made before then are
		// ignored.
		if (view != null && pDisease != null) {
			diseaseName = diseaseNamePref + pDisease.getName();

			((RadioGroup) view.findViewById(R.id.Adult_Enfant))
					.check(R.id.adult);

			closeAll();

			loadAdult();

			// INVISIBLE rather than GONE keeps the child button's layout space, so the group does
			// not shift.
			if (pDisease.isForChild()) {
				view.findViewById(R.id.enfant)
						.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.enfant)
						.setVisibility(View.INVISIBLE);
			}

			// Change the background according to the desease
			((ImageView) view.findViewById(R.id.disease_backgroung))
					.setImageResource(pDisease.getBackGroundId());

			// update the title of the activity by the name of the diseases
			getActivity().setTitle(pDisease.getTitleId());
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than adult loads the child pages. This includes -1, which means no button
		// is checked.
		int select = group.getCheckedRadioButtonId();
		closeAll();

		if (select == R.id.adult)
			loadAdult();
		else
			loadChild();

	}

	private void closeAll() {
		for (InfoDiseaseItemView item : infoDiseaseViewList) {
			item.close();
		}
		openedItem = null;
	}

	private void loadChild() {
		infoDiseaseViewList.get(0).loadPage(
				diseaseName + "_child_doctor");
		infoDiseaseViewList.get(1).loadPage(
				diseaseName + "_child_home");
		infoDiseaseViewList.get(2).loadPage(
				diseaseName + "_child_expectations");
	}

	private void loadAdult() {
		infoDiseaseViewList.get(0)
				.loadPage(diseaseName + "_doctor");
		infoDiseaseViewList.get(1).loadPage(
				diseaseName + "_home");
		infoDiseaseViewList.get(2).loadPage(
				diseaseName + "_expectations");
	}

	@Override
	public void onInfoDiseaseClicked(InfoDiseaseItemView clickedItem) {

		// Accordion rule. Clicking the open item closes it. If another item was open, the one
		// higher in the list toggles first; for example, with index 2 open and index 0 clicked,
		// index 0 opens and then 2 closes. When the clicked item is lower, the open one closes
		// with animation and the clicked one uses open().
		if (clickedItem == openedItem) {
			clickedItem.openCloseWithAnimation();
			openedItem = null;
		} else {
			if (openedItem == null) {
				clickedItem.openCloseWithAnimation();
			} else {
				// if the clicked item is before the opened item
				if (infoDiseaseViewList.indexOf(clickedItem) < infoDiseaseViewList
						.indexOf(openedItem)) {
					clickedItem.openCloseWithAnimation();
					openedItem.openCloseWithAnimation();
				} else {
					openedItem.openCloseWithAnimation();
					clickedItem.open();
				}
			}

			openedItem = clickedItem;
		}

		((ScrollView) view.findViewById(R.id.scroll_info_disease))
				.scrollTo(0, 0);
	}
}
