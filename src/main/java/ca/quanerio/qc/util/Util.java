/*
 * Collects small static helpers for activities: locking screen orientation by device class,
 * checking whether a saved profile holds any data, checking for a private file, and building alert
 * dialogs. The Alert overloads chain from resource ids to strings and then to a single builder
 * method, which creates and shows the dialog at once.
 */
package ca.quanerio.qc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.Profil;

import java.io.File;

public class Util {

    public static void setOrtientation(Activity context) {

	// Handsets are locked to portrait, and the xlarge screens that isHandSet rejects are locked to
	// landscape.
	if (Util.isHandSet(context))
	    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	else
	    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static boolean isHandSet(Activity activityContext) {

	// Only xlarge screens at one of the listed densities count as non-handsets. Any other
	// density, such as low, is treated as a handset.
	boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	if (xlarge == true) {
	    DisplayMetrics metrics = new DisplayMetrics();
	    activityContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
		    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_TV
		    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
		return false;
	    }
	}
	return true;
    }

    /**
     * A missing file or a null profile counts as empty. Otherwise the profile is non-empty if
     * getNom, getPrenom or getNoContrat differs from an empty string, or getYear differs from
     * "???". A null field also counts as data, since "".equals(null) is false.
     */
    public static boolean isProfilEmpty(Activity context) {
	InternalStorage is = new InternalStorage(context, "Profil");
	boolean toReturn = true;

	if (is.isFileExists()) {
	    Profil profil = (Profil) is.readInternalStorageOjectPrivate();
	    if ((profil != null) && (!"".equals(profil.getNom()) || !"".equals(profil.getPrenom())
		    || !"".equals(profil.getNoContrat()) || !"???".equals(profil.getYear()))) {
		toReturn = false;
	    }
	}
	return toReturn;
    }

    public static boolean isFileExists(Activity context, String filename) {
	File fileTmp = new File(context.getFilesDir(), filename);
	return fileTmp.exists();
    }

    public static Dialog Alert(Activity context, int msgID, int titleID) {
	String szMsg = context.getResources().getString(msgID);
	String szTitle = null;
	// A titleID of 0 or less leaves the title null, so the dialog shows no title.
	if (titleID > 0)
	    szTitle = context.getResources().getString(titleID);
	return Alert(context, szMsg, szTitle);
    }

    public static Dialog Alert(Activity context, String msg, String title) {
	return Alert(context, msg, title, false, null);
    }

    public static Dialog Alert(Activity context, String msg, String title, boolean bYesNo, DialogInterface.OnClickListener lsner) {
	AlertDialog.Builder blder = new AlertDialog.Builder(context);
	blder.setTitle(title);
	blder.setMessage(msg);
	// In yes/no mode one listener serves both buttons and tells them apart by the which argument
	// it receives.
	if (bYesNo) {
	    blder.setPositiveButton(R.string.r_yes, lsner);
	    blder.setNegativeButton(R.string.r_no, lsner);
	} else {
	    blder.setPositiveButton(R.string.r_close, lsner);
	}
	// show() creates and displays the dialog in one step and returns it so the caller can dismiss
	// it later.
	return blder.show();
    }

    /**
     * Shows a non-cancelable notice whose only button just closes it.
     */
    public static Dialog Alert(final Activity pContext) {
	AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
	builder.setMessage(R.string.lbl_profil_combler).setCancelable(false)
		.setPositiveButton(R.string.menuOk, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface alert, int id) {
			alert.dismiss();
		    }
		});
	return builder.show();
    }

}
