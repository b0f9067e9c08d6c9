/*
 * Lets the user edit a profile made of last name, first name, contract number and contract expiry
 * date. The profile is kept as a Profil object in the private internal storage file "Profil", and
 * NOT_SET marks fields with no value. onCreate opens the storage and a placeholder profile, and
 * onCreateView fills the fields from the stored copy. Saving writes the object and returns to
 * MainActivity. Each field's delete icon is visible only while the field has text.
 */
package ca.quanerio.qc.view.profil;

import android.app.DatePickerDialog;
import android.content.Intent;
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

import ca.quanerio.qc.MainActivity;
import ca.quanerio.qc.R;
import ca.quanerio.qc.data.Profil;
import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;
import ca.quanerio.qc.util.Util;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Fragment used to show and manage the profile page
 * 
 */
public class ProfilFragment extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener {

	private final static String FILE_NAME = "Profil";
	private static final String NOT_SET = "???";
	/**
	 * This is static, so it is read from StatisticSender once at class load. After the first alert
	 * it stays false, so the alert shows at most once while the class is loaded.
	 */
	private static Boolean respond = StatisticSender.isProfilMessage;

	// Components
	private TextView txtDate;
	private EditText editNom;
	private EditText editPrenom;
	private EditText editPolice;
	private View viewProfil;
	private ImageView btnDeleteNom;
	private ImageView btnDeletePrenom;
	private ImageView btnDeleteNoContrat;
	private ImageView btnDeleteExpContrat;
	private Button bouton;

	private Intent myIntent;

	/**
	 * The date picker starts from this value and saving reads from it. It starts as the current
	 * date, and lire replaces it with the stored date.
	 */
	private Calendar date = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This must run before onCreateView, because lire and sauvegarder both use internalStorage
		// and profil.
		internalStorage = new InternalStorage(
				getActivity().getApplicationContext(), FILE_NAME);
		profil = new Profil(NOT_SET, NOT_SET, NOT_SET);

		MainActivity.showProfil = false;

		if (respond) {
			Util.Alert(getActivity());
			respond = false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		viewProfil = inflater.inflate(R.layout.profil_fragment, container,
				false);

		if (viewProfil != null) {
			txtDate = (TextView) viewProfil
					.findViewById(R.id.et_dt_exipration_police);
			editNom = (EditText) viewProfil.findViewById(R.id.et_nom);
			editPrenom = (EditText) viewProfil.findViewById(R.id.et_prenom);
			editPolice = (EditText) viewProfil.findViewById(R.id.et_no_police);
			bouton = (Button) viewProfil.findViewById(R.id.btn_enregistre);
			bouton.setOnClickListener(this);

			// This must run after the fields are found, since it writes into them, and before
			// showHideDeleteButton, so the icons match the loaded text.
			lire();

			// The same view is passed twice: tapping the date text opens the picker, which writes
			// its result back into that text.
			actionDate((TextView) viewProfil
					.findViewById(R.id.et_dt_exipration_police), txtDate);

			btnDeleteNom = (ImageView) viewProfil
					.findViewById(R.id.btn_delete_nom);
			btnDeletePrenom = (ImageView) viewProfil
					.findViewById(R.id.btn_delete_prenom);
			btnDeleteNoContrat = (ImageView) viewProfil
					.findViewById(R.id.btn_delete_no_police);
			btnDeleteExpContrat = (ImageView) viewProfil
					.findViewById(R.id.btn_delete_exp_date);

			btnDeleteNom.setOnClickListener(this);
			btnDeletePrenom.setOnClickListener(this);
			btnDeleteNoContrat.setOnClickListener(this);
			btnDeleteExpContrat.setOnClickListener(this);

			editNom.setOnFocusChangeListener(this);
			editPrenom.setOnFocusChangeListener(this);
			editPolice.setOnFocusChangeListener(this);

			showHideDeleteButton();

		}

		return viewProfil;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_enregistre:
			sauvegarder();

			myIntent = new Intent(getActivity(), MainActivity.class);

			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
			// including this one, are finished rather than stacked.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(myIntent);
			break;
		case R.id.btn_delete_prenom:
			editPrenom.setText("");
			btnDeletePrenom.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_delete_nom:
			editNom.setText("");
			btnDeleteNom.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_delete_no_police:
			editPolice.setText("");
			btnDeleteNoContrat.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_delete_exp_date:
			// Clearing only the text leaves date unchanged. sauvegarder then checks the empty text
			// and stores NOT_SET for the date.
			txtDate.setText("");
			btnDeleteExpContrat.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		showHideDeleteButton();
	}

	private void showHideDeleteButton() {

		btnDeleteNom
				.setVisibility(("").equals(editNom.getText().toString()) ? View.INVISIBLE
						: View.VISIBLE);
		btnDeletePrenom
				.setVisibility(("").equals(editPrenom.getText().toString()) ? View.INVISIBLE
						: View.VISIBLE);
		btnDeleteNoContrat
				.setVisibility(("").equals(editPolice.getText().toString()) ? View.INVISIBLE
						: View.VISIBLE);
		btnDeleteExpContrat
				.setVisibility((("").equals(txtDate.getText())) ? View.INVISIBLE
						: View.VISIBLE);
	}

	private void actionDate(TextView pLayoutDate, final TextView pEditDate) {
		pLayoutDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DatePickerDialog dpdDate = new DatePickerDialog(
						getActivity(), new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

								setDateFormat(year, monthOfYear, dayOfMonth,
										pEditDate);
								showHideDeleteButton();

							}
						}, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
						date.get(Calendar.DAY_OF_MONTH));
				dpdDate.setTitle(R.string.q_date);
				dpdDate.show();
			}
		});
	}

	private void setDateFormat(int year, int monthOfYear, int dayOfMonth,
			TextView txtDate) {
		DateFormat dateFormat = android.text.format.DateFormat
				.getDateFormat(getActivity().getApplicationContext());
		// Calendar months are zero-based, like the picker's monthOfYear. The third month arrives
		// as 2, is saved as "2", and is parsed back as 2, so the value survives the save and
		// reload unchanged.
		date.set(year, monthOfYear, dayOfMonth);
		txtDate.setText(dateFormat.format(date.getTime()));

	}

	/*
	 * SAVE METHODS------------------------------------------------------------
	 */
	// Enregistre les informations dans un fichier prive
	private void sauvegarder() {

		String year = NOT_SET;
		String month = NOT_SET;
		String day = NOT_SET;

		// The date parts are stored only when the text shows a date; otherwise all three stay
		// NOT_SET.
		if (!"".equals(txtDate.getText().toString())) {
			year = Integer.toString(date.get(Calendar.YEAR));
			month = Integer.toString(date.get(Calendar.MONTH));
			day = Integer.toString(date.get(Calendar.DAY_OF_MONTH));
		}

		// An empty text field is saved as "" rather than NOT_SET. On reload it is shown empty
		// either way.
		profil.setNom(editNom.getText().toString());
		profil.setPrenom(editPrenom.getText().toString());
		profil.setNoContrat(editPolice.getText().toString());
		profil.setYear(year);
		profil.setMonth(month);
		profil.setDay(day);

		internalStorage.writeInternalStorageObjectPrivate(profil);
	}

	/*
	 * READ METHODS------------------------------------------------------------
	 */
	// Lecture des donnees internes
	private InternalStorage internalStorage;
	/**
	 * The profile currently being edited. It is replaced by the stored copy on read and is the
	 * object written by sauvegarder.
	 */
	private Profil profil;

	private void lire() {

		// Without a stored file, or when reading returns null, the fields keep their layout
		// contents and save() fills a new placeholder profile.
		if (internalStorage.isFileExists()) {

			profil = (Profil) internalStorage.readInternalStorageOjectPrivate();

			if (profil != null) {

				// remet tout a vide
				editPrenom.setText("");
				editNom.setText("");
				editPolice.setText("");
				txtDate.setText("");

				// Affiche les informations presentes
				if (!NOT_SET.equals(profil.getPrenom())) {
					editPrenom.setText(profil.getPrenom());
				}
				if (!NOT_SET.equals(profil.getNom())) {
					editNom.setText(profil.getNom());
				}
				if (!NOT_SET.equals(profil.getNoContrat()))
					editPolice.setText(profil.getNoContrat());

				// The date is restored only if all three parts are set. setDateFormat also moves
				// date to the stored value, so the picker opens on it. A part that is neither
				// NOT_SET nor numeric would make parseInt throw NumberFormatException.
				if (!NOT_SET.equals(profil.getYear())
						&& !NOT_SET.equals(profil.getMonth())
						&& !NOT_SET.equals(profil.getDay()))
					setDateFormat(Integer.parseInt(profil.getYear()),
							Integer.parseInt(profil.getMonth()),
							Integer.parseInt(profil.getDay()), txtDate);
			} else {
				// A null read result becomes a placeholder, so sauvegarder always has an object to
				// fill.
				profil = new Profil(NOT_SET, NOT_SET, NOT_SET);
			}
		}
	}
}
