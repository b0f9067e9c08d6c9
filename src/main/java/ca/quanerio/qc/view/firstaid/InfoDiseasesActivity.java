/*
 * Single-pane detail screen: it reads the DiseaseEnum from the launching intent's DISEASE extra
 * and hands it to the InfoDiseasesFragment in its layout.
 */
package ca.quanerio.qc.view.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.MenuManager;
import ca.quanerio.qc.util.Util;

public class InfoDiseasesActivity extends FragmentActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setOrtientation(this);

        setContentView(R.layout.info_disease);

        // The fragment is looked up after setContentView because it comes from the inflated
        // info_disease layout. The launching intent must carry extras, since getExtras returns
        // null otherwise.
        InfoDiseasesFragment frag = (InfoDiseasesFragment) getSupportFragmentManager().findFragmentById(R.id.infoDisease_fragment);
        Intent launchingIntent = getIntent();
        DiseaseEnum disease = (DiseaseEnum) launchingIntent.getExtras().get("DISEASE");

        frag.updateDisease(disease);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menufirstaid, menu);
        // Uses the menufirstaid menu like FirstAidActivity, but keeps the contact and profile
        // items on every device.
        menu.getItem(3).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuManager.showMenu(this, item);
    }
}
