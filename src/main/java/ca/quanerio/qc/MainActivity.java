/*
 * Main screen: onCreate locks orientation through Util, sets the layout, stores the display
 * density and, on tablets, titles the top bar. Home options either start a separate activity on
 * handsets or place a fragment in the right pane on tablets through show. The static fields
 * outlive this instance, so showProfil lets the profile open automatically only once per process.
 * Menu handling is passed to MenuManager.
 */
package ca.quanerio.qc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.MenuManager;
import ca.quanerio.qc.util.Util;
import ca.quanerio.qc.view.HomeFragment;
import ca.quanerio.qc.view.contactus.ContactUsActivity;
import ca.quanerio.qc.view.firstaid.FirstAidActivity;
import ca.quanerio.qc.view.profil.ProfilActivity;
import ca.quanerio.qc.view.tablet.TabletContactUsFragment;
import ca.quanerio.qc.view.tablet.TabletProfileFragment;

public class MainActivity extends FragmentActivity implements HomeFragment.OnHomeOptionSelectedListener {
	
	/**
	 * Stays 0 until initDensity runs in onCreate; static, so any class can read it afterwards.
	 */
	public static float density = 0;
	public static DiseaseEnum disease = null;
	/**
	 * Set to false right after the automatic profile opening, so recreating the activity does not
	 * open it again.
	 */
	public static boolean showProfil = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setOrtientation(this);
		setContentView(R.layout.main);
		initDensity();
		if (!Util.isHandSet(this)) {
			((TextView)findViewById(R.id.top_bar_menu_title)).setText(R.string.accueil);
		}
		
		// Open the profile once when it is still empty and a province has been chosen
		if (Util.isProfilEmpty(this) && showProfil && Util.isFileExists(this, "ChoixProvince")) {
			// Goes through the same path as a user tap, so the handset or tablet choice applies
			// here too.
			OnHomeOptionSelected(HomeFragment.HomeOptionEnum.PROFIL);
			showProfil = false;
		}
	}

	@Override
	public void OnHomeOptionSelected(HomeFragment.HomeOptionEnum pOption) {
		switch (pOption) {
		case FIRST_AID:
			startActivity(new Intent(this, FirstAidActivity.class));
			break;
		case CONTACT_US:
			if (Util.isHandSet(this))
				startActivity(new Intent(this, ContactUsActivity.class));
			else {
				// With false the swap stays off the back stack, so Back leaves the activity rather
				// than stepping back through earlier panes.
				show(new TabletContactUsFragment(), false);
			}
			break;
		case PROFIL:
			if (Util.isHandSet(this))
				startActivity(new Intent(this, ProfilActivity.class));
			else {
				show(new TabletProfileFragment(), false);
			}

			break;
		}
	}
	
	/**
	 * Adds to the back stack by default, so Back restores the pane's previous content.
	 */
	public void show(Fragment pFrame) {
		show(pFrame, true);
	}
	
	public void show(Fragment pFrame, boolean addToBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); 
        // Replaces what the pane shows, so one screen stands in it at a time.
        fragmentTransaction.replace(R.id.RightFragment, pFrame);
        if (addToBackStack)
        	fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The first item of R.menu.menu must carry a submenu for this call to work.
        menu.getItem(0).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuManager.showMenu(this, item);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Density is dpi divided by 160, for example 240 dpi gives 1.5.
	 */
	private void initDensity() {
		Display newDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics dismet = new DisplayMetrics();
		newDisplay.getMetrics(dismet);
		density = dismet.density;
	}

}
