/*
 * Shows and edits a stored profile of last name, first name, contract number and expiry date,
 * switching between a read-only card and an edit form with one button. setMode drives the switch:
 * entering card mode reads the profile from internal storage into both the card views and the edit
 * fields, while entering edit mode only refreshes the clear buttons. Saving copies the edit fields
 * into the Profil object and writes it, then card mode reads it back. The expiry date is held in
 * one Calendar shared by the date picker callback, the save step and the read step, and is stored
 * as three strings, with a placeholder when unset.
 */
package ca.quanerio.qc.view.tablet;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.Profil;
import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;
import ca.quanerio.qc.util.Util;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Application: Mes informations.
 *
 */

public class TabletProfileFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {

	/**
	 * Written for each date part when no expiry date is chosen and used to build the first
	 * profile; lire treats a date as set only when none of its three parts equals it.
	 */
	private static final String NOT_SET = "???";
	private final static String FILE_NAME = "Profil";

	private EditText editNom, editPrenom, editNoContrat;
	private TextView editExpContrat;
	private TextView carteNom,cartePrenom,carteNoContrat,carteExpContrat;
	private ImageView btnDeletePrenom, btnDeleteNoContrat, btnDeleteExpContrat, btnDeleteNom;

	private enum ShowModeEnum {
		CARD_MODE, EDIT_MODE
	}

	private DateFormat dateFormat = null;
	/**
	 * Starts at the current time, so it keeps today's date unless lire or onDateSet moves it.
	 */
	private Calendar dateExpContrat = Calendar.getInstance();
	private DatePickerDialog dtDialog;
	private ShowModeEnum mode;
	private InternalStorage storage;
	private Profil profil;

	private View view;
	/**
	 * Static, so it is read from StatisticSender once when the class is initialized; after
	 * onCreate clears it, later instances in the same process skip the alert.
	 */
	private static Boolean respond = StatisticSender.isProfilMessage;

	public TabletProfileFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Storage and the placeholder profile are set here, before onCreateView, because setMode
		// there may call lire, which reads storage.
		storage = new InternalStorage(getActivity().getApplicationContext(), FILE_NAME);
		profil = new Profil(NOT_SET, NOT_SET, NOT_SET);
		if (respond) {
			Util.Alert(getActivity());
			respond = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.profile_fragment, container, false);

		// Titlebar
		TextView title = (TextView) getActivity().findViewById(R.id.top_bar_content_title);

		if (title != null) {
			title.setText(R.string.title_profil);
		}

		// Built before setMode reads the stored profile, so its initial date is the Calendar's
		// value at this point.
		dtDialog = new DatePickerDialog(view.getContext(), this, dateExpContrat.get(Calendar.YEAR), dateExpContrat.get(Calendar.MONTH), dateExpContrat
				.get(Calendar.DAY_OF_MONTH));
		// Uses the device's date format settings, so the shown date text follows the user's
		// locale.
		dateFormat = android.text.format.DateFormat.getDateFormat(this.view.getContext().getApplicationContext());
		view.findViewById(R.id.prof_dt_expiration).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);

		carteNom = (TextView)view.findViewById(R.id.tv_nom);
		cartePrenom = (TextView) view.findViewById(R.id.tv_prenom);
		carteNoContrat = (TextView) view.findViewById(R.id.tv_no_contrat);
		carteExpContrat = (TextView)view.findViewById(R.id.tv_dt_exp_contrat);

		editNom = (EditText) view.findViewById(R.id.et_nom);
		editPrenom = (EditText) view.findViewById(R.id.et_prenom);
		editNoContrat = (EditText) view.findViewById(R.id.et_no_police);
		editExpContrat = (TextView)view.findViewById(R.id.tv_dt_expiration_police);

		btnDeleteNom = (ImageView)view.findViewById(R.id.btn_delete_nom);
		btnDeletePrenom = (ImageView) view.findViewById(R.id.btn_delete_prenom);
		btnDeleteNoContrat = (ImageView) view.findViewById(R.id.btn_delete_no_police);
		btnDeleteExpContrat = (ImageView) view.findViewById(R.id.btn_delete_exp_date);

		btnDeleteNom.setOnClickListener(this);
		btnDeletePrenom.setOnClickListener(this);
		btnDeleteNoContrat.setOnClickListener(this);
		btnDeleteExpContrat.setOnClickListener(this);

		editNom.setOnFocusChangeListener(this);
		editPrenom.setOnFocusChangeListener(this);
		editNoContrat.setOnFocusChangeListener(this);


		// Starts in edit mode when Util reports no profile; otherwise it shows the card, which
		// also loads the stored values.
		if (Util.isProfilEmpty(getActivity())) { 
			this.setMode(ShowModeEnum.EDIT_MODE);
		} else {
			this.setMode(ShowModeEnum.CARD_MODE);
		}

		return this.view;

	}

	@Override
	public void onClick(View view) {
		// Each clear button empties its field and hides itself at once rather than waiting for
		// showHideDeleteButton.
		switch (view.getId()) {
		case R.id.btn_delete_prenom:
			this.editPrenom.setText("");
			btnDeletePrenom.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_delete_nom:
			this.editNom.setText("");
			btnDeleteNom.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_delete_no_police:
			this.editNoContrat.setText("");
			btnDeleteNoContrat.setVisibility(View.INVISIBLE);
			break;
		case R.id.prof_dt_expiration:
			dtDialog.show();
			break;
		case R.id.btn_delete_exp_date:
			// Only the label is emptied; sauvegarder checks this text, not the Calendar, so an
			// empty label saves the placeholder date.
			this.editExpContrat.setText("");
			btnDeleteExpContrat.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_save:
			handelBtnSaveClick();
			break;

		}

	}

	private void handelBtnSaveClick() {
		// Acts as a toggle: in card mode the button opens the form, and in edit mode it saves and
		// then returns to the card.
		switch (this.mode) {
		case CARD_MODE:
			this.setMode(ShowModeEnum.EDIT_MODE);
			break;
		case EDIT_MODE:
			sauvegarder();
			// Must follow sauvegarder, because card mode reads the stored profile again to fill
			// the card.
			this.setMode(ShowModeEnum.CARD_MODE);
			break;
		}
	}

	private void setMode(final ShowModeEnum pMode) {
		switch (pMode) {
		case CARD_MODE:
			lire();	
			view.findViewById(R.id.profile_edit).setVisibility(View.GONE);
			view.findViewById(R.id.profile_carte).setVisibility(View.VISIBLE);
			((Button) view.findViewById(R.id.btn_save)).setText(R.string.btn_modification);
			break;
		case EDIT_MODE:
			this.showHideDeleteButton();
			view.findViewById(R.id.profile_edit).setVisibility(View.VISIBLE);
			view.findViewById(R.id.profile_carte).setVisibility(View.GONE);
			((Button) view.findViewById(R.id.btn_save)).setText(R.string.btn_enregistrement);
			break;
		}
		// Assigned after the views are updated; handelBtnSaveClick reads it to choose the next
		// step.
		this.mode = pMode;
	}

	private void showHideDeleteButton() {
		// A clear button is visible only while its field holds text; for example, an empty last
		// name hides its button.
		btnDeleteNom.setVisibility(("".equals(editNom.getText().toString())) ? View.INVISIBLE : View.VISIBLE);
		btnDeletePrenom.setVisibility(("".equals(editPrenom.getText().toString())) ? View.INVISIBLE : View.VISIBLE);
		btnDeleteNoContrat.setVisibility(("".equals(editNoContrat.getText().toString())) ? View.INVISIBLE : View.VISIBLE);
		btnDeleteExpContrat.setVisibility(("".equals(editExpContrat.getText().toString())) ? View.INVISIBLE : View.VISIBLE);
	}

	private void sauvegarder() {

		String year = NOT_SET;
		String month = NOT_SET;
		String day = NOT_SET;

		// Date parts come from the Calendar only when the date label is not empty. MONTH is
		// zero-based, so January is stored as "0", which lire passes straight back to
		// Calendar.set.
		if (!"".equals(this.editExpContrat.getText().toString())) {
			year = Integer.toString(this.dateExpContrat.get(Calendar.YEAR));
			month = Integer.toString(this.dateExpContrat.get(Calendar.MONTH));
			day = Integer.toString(this.dateExpContrat.get(Calendar.DAY_OF_MONTH));
		}

		profil.setNom(editNom.getText().toString());
		profil.setPrenom(editPrenom.getText().toString());
		profil.setNoContrat(editNoContrat.getText().toString());
		profil.setYear(year);
		profil.setMonth(month);
		profil.setDay(day);

		// Hands the whole Profil object to the storage helper opened on the file named Profil.
		storage.writeInternalStorageObjectPrivate(profil);
	}

	private void lire() {
		// Without a stored file, or when reading returns null, the card and edit fields keep their
		// layout contents and the save fills a new placeholder profile.
		if (storage.isFileExists()) {
			profil = (Profil) storage.readInternalStorageOjectPrivate();

			if (profil != null) {
				// An empty last name shows the hint string in light gray at normal weight, and a
				// filled one shows in bold black; the first name below follows the same rule.
				if ("".equals(profil.getNom())) { //Not set
					this.carteNom.setText(R.string.profil_lastname);
					this.carteNom.setTextColor(Color.LTGRAY);
					this.carteNom.setTypeface(null, Typeface.NORMAL);

				} else {
					this.carteNom.setText(profil.getNom());
					this.carteNom.setTextColor(Color.BLACK);
					this.carteNom.setTypeface(null, Typeface.BOLD);

				}
				if ("".equals(profil.getPrenom())) { //Not set
					this.cartePrenom.setText(R.string.profil_firstname);
					this.cartePrenom.setTextColor(Color.LTGRAY);
					this.cartePrenom.setTypeface(null, Typeface.NORMAL);

				} else {
					this.cartePrenom.setText(profil.getPrenom());
					this.cartePrenom.setTextColor(Color.BLACK);
					this.cartePrenom.setTypeface(null, Typeface.BOLD);

				}
				this.carteNoContrat.setText(!"".equals(profil.getNoContrat()) ? profil.getNoContrat() : "");
				this.carteExpContrat.setText("");


				//EditTexts
				this.editNom.setText(profil.getNom());
				this.editPrenom.setText(profil.getPrenom());
				this.editNoContrat.setText(profil.getNoContrat());
				// The date fields are cleared first, so they stay empty unless all three stored
				// parts are real values.
				this.editExpContrat.setText("");

				if (!NOT_SET.equals(profil.getDay()) && !NOT_SET.equals(profil.getMonth()) && !NOT_SET.equals(profil.getYear())) {
					// Parts are parsed in the form sauvegarder writes them: year, zero-based
					// month, then day.
					this.dateExpContrat.set(Integer.parseInt(profil.getYear()), Integer.parseInt(profil.getMonth()), Integer.parseInt(profil.getDay()));
					this.editExpContrat.setText(dateFormat.format(this.dateExpContrat.getTime()));
					this.carteExpContrat.setText(dateFormat.format(this.dateExpContrat.getTime()));
				}
			} else {
				// When reading yields null, a new placeholder profile replaces it, so the next
				// save still has an object to fill.
				profil = new Profil(NOT_SET, NOT_SET, NOT_SET);
			}
		}
	}

	@Override
	public void onDateSet(DatePicker dtPicker, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based like Calendar's, so it is stored unchanged.
		this.dateExpContrat.set(year, monthOfYear, dayOfMonth);
		((TextView) this.view.findViewById(R.id.tv_dt_expiration_police)).setText(this.dateFormat.format(this.dateExpContrat.getTime()));
		showHideDeleteButton();
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		// Refreshing on every focus change keeps the clear buttons in step with text typed since
		// the last refresh.
		showHideDeleteButton();
	}
}
