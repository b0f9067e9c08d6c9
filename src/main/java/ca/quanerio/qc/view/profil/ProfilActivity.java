/*
 * Sets the orientation through Util, shows the profile layout, and passes every options menu
 * selection to MenuManager.
 */
package ca.quanerio.qc.view.profil;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import ca.quanerio.qc.R;
import ca.quanerio.qc.util.MenuManager;
import ca.quanerio.qc.util.Util;

/**
 * Use to show the profile page information
 */
public class ProfilActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setOrtientation(this);
        setContentView(R.layout.profil);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mnuprofil, menu);
        // This assumes the menu has at least four entries and that the fourth has a submenu.
        // Otherwise getItem or setHeaderIcon throws.
        menu.getItem(3).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuManager.showMenu(this, item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
