/*
 * Runs a first-launch step that asks for a province, stores it, and reports one installation event
 * to Google Analytics before opening MainActivity. send() looks for the ChoixProvince file. If the
 * file is missing, a province dialog appears, a radio choice leads to a yes/no confirmation, and a
 * yes writes the choice and reports the event. Otherwise the event is reported at once. Both
 * branches end by finishing the calling activity, the first only when the dialog is dismissed.
 */
package ca.quanerio.qc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ca.quanerio.qc.MainActivity;
import ca.quanerio.qc.R;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

public class StatisticSender {
    private final String ANALYTICS_TRACK_ID = "UA-00000000-0";
    private Activity context = null;

    private Dialog dialogProv;
    private InternalStorage is;

    public static Boolean isProfilMessage = false;

    public static final String FILE_NAME = "ChoixProvince";

    public StatisticSender(Activity context) {
	this.context = context;
    }

    public void send() {
	// is must be assigned here before confirmation or sendToGoogle run, since both read and write
	// through it.
	this.is = new InternalStorage(this.context.getApplicationContext(), StatisticSender.FILE_NAME);
	if (!this.is.isFileExists()) {
	    this.dialogProv = new Dialog(this.context);
	    this.dialogProv.setContentView(R.layout.province);

	    this.dialogProv.setTitle(R.string.province);

	    RadioGroup rdbGroup = (RadioGroup) this.dialogProv.findViewById(R.id.rdgProvince);
	    rdbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		    RadioButton radioButton = (RadioButton) StatisticSender.this.dialogProv.findViewById(checkedId);
		    StatisticSender.this.confirmation(radioButton, StatisticSender.this.dialogProv);
		}
	    });

	    this.dialogProv.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
		    // The file exists only after a confirmed choice, so dismissing the dialog any other
		    // way finishes the activity without opening MainActivity.
		    if (StatisticSender.this.is.isFileExists()) {
			Intent intent = new Intent(StatisticSender.this.context, MainActivity.class);
			MainActivity.showProfil = true;
			StatisticSender.this.context.startActivity(intent);
			StatisticSender.isProfilMessage = true;
		    }
		    StatisticSender.this.context.finish();
		}
	    });
	    this.dialogProv.show();

	} else {
	    this.sendToGoogle(AnalyticsEventType.INSTALLATION);

	    Intent intent = new Intent(this.context, MainActivity.class);
	    MainActivity.showProfil = true;
	    this.context.startActivity(intent);
	    this.context.finish();
	}
    }

    private void confirmation(final RadioButton radioButton, final Dialog pDialog) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	builder.setMessage(R.string.menuprovques).setCancelable(false).setPositiveButton(R.string.menuyes, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface alert, int id) {
		String province = (String) radioButton.getTag();
		// Stored as the province, an underscore, a sent flag and an underscore, so a tag of "ab"
		// becomes "ab_0_", meaning not yet reported.
		StatisticSender.this.is.writeInternalStoragePrivate((province + "_0_").getBytes());
		StatisticSender.this.sendToGoogle(AnalyticsEventType.INSTALLATION);
		pDialog.dismiss();
	    }
	}).setNegativeButton(R.string.menuno, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	    }
	});
	AlertDialog alert = builder.create();
	alert.show();
    }

    private void sendToGoogle(final AnalyticsEventType pEvent) {
	if (this.isOnline()) {
	    // split drops trailing empty strings, so "ab_0_" gives ["ab", "0"]. The event goes out
	    // only while the flag is 0 and the device is online. Afterwards the flag is rewritten to 1
	    // so later calls skip it, while an offline attempt leaves 0 for a later send() to retry.
	    String[] strTmp = new String(this.is.readInternalStoragePrivate()).split("_");
	    if (strTmp.length > 1 && "0".equals(strTmp[1])) {

		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(this.ANALYTICS_TRACK_ID, this.context);
		tracker.trackEvent(pEvent.CATEGORIE, pEvent.ACTION, strTmp[0], 0);
		tracker.dispatch();
		tracker.stopSession();

		this.is.writeInternalStoragePrivate((strTmp[0] + "_1_").getBytes());
	    }
	}
    }

    private enum AnalyticsEventType {
	/**
	 * The action is the default locale's language code, read once when the enum is initialized.
	 */
	INSTALLATION("Assistance Voyage Android", Locale.getDefault().getLanguage());

	private final String CATEGORIE;
	private final String ACTION;

	private AnalyticsEventType(String pCategorie, String pAction) {
	    this.CATEGORIE = pCategorie;
	    this.ACTION = pAction;
	}
    }

    private boolean isOnline() {
	boolean haveConnectedWifi = false;
	boolean haveConnectedMobile = false;

	ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	// Only Wi-Fi and mobile networks count; other network types are ignored.
	for (NetworkInfo ni : netInfo) {
	    if (ni.getType() == ConnectivityManager.TYPE_WIFI)
		if (ni.isConnected())
		    haveConnectedWifi = true;
	    if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
		if (ni.isConnected())
		    haveConnectedMobile = true;
	}
	return haveConnectedWifi || haveConnectedMobile;
    }
}
