/*
 * Shows the contact screen from the contact_us layout and passes option menu selections to
 * MenuManager.
 */
package ca.quanerio.qc.view.contactus;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ca.quanerio.qc.R;
import ca.quanerio.qc.util.MenuManager;
import ca.quanerio.qc.util.Util;

public class ContactUsActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setOrtientation(this);

        setContentView(R.layout.contact_us);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menucontactus, menu);
        // The menucontactus menu must have a fourth item that carries a submenu; otherwise
        // getItem(3) or getSubMenu fails here.
        menu.getItem(3).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of MenuManager.showMenu tells Android whether the item was handled.
        return MenuManager.showMenu(this, item);
    }
}
