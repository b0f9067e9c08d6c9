/*
 * Dispatches an options-menu selection from any activity by its item id. Four ids open web pages
 * in an external viewer, using URLs from string resources, and four start app screens. Home and
 * profile use CLEAR_TOP, which finishes the activities above an existing instance. First aid and
 * contact use REORDER_TO_FRONT with SINGLE_TOP, which brings an existing instance forward without
 * discarding the others.
 */
package ca.quanerio.qc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import ca.quanerio.qc.MainActivity;
import ca.quanerio.qc.R;
import ca.quanerio.qc.view.contactus.ContactUsActivity;
import ca.quanerio.qc.view.firstaid.FirstAidActivity;
import ca.quanerio.qc.view.profil.ProfilActivity;

public class MenuManager {
    public static boolean showMenu(Activity pActivity, MenuItem pSelectedItem) {
	Intent myIntent = new Intent();
	switch (pSelectedItem.getItemId()) {
	case R.id.subMenuWeb:
	    // Uri.parse takes the resource string as it stands, so the resource needs a full URL with
	    // a scheme for ACTION_VIEW to find a handler.
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pActivity.getResources().getString(R.string.website_quanerio)));
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.subMenuPrivacy:
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pActivity.getResources().getString(R.string.website_privacy)));
	    pActivity.startActivity(myIntent);

	    break;
	case R.id.subMenuLegal:
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pActivity.getResources().getString(R.string.website_legal)));
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.subMenuSecurity:
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pActivity.getResources().getString(R.string.website_Security)));
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.mnuAccueil:
	    myIntent = new Intent(pActivity, MainActivity.class);
	    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.mnuProfil:
	    myIntent = new Intent(pActivity, ProfilActivity.class);
	    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.mnuFirstAid:
	    myIntent = new Intent(pActivity, FirstAidActivity.class);
	    myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    pActivity.startActivity(myIntent);
	    break;
	case R.id.mnuContact:
	    myIntent = new Intent(pActivity, ContactUsActivity.class);
	    myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    pActivity.startActivity(myIntent);
	    break;
	}
	// Returns true for every id, including ids not matched above, for which nothing is started.
	return true;
    }
}
