/*
 * Hosts the first aid disease list and shows the chosen disease. When the layout holds the
 * infoDisease_fragment detail pane, a selection updates that fragment and the top bar title in
 * place. Otherwise it starts InfoDiseasesActivity with the disease in the DISEASE extra.
 */
package ca.quanerio.qc.view.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import ca.quanerio.qc.R;
import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.MenuManager;
import ca.quanerio.qc.util.Util;

public class FirstAidActivity
        extends FragmentActivity
        implements FirstAidFragment.OnDiseaseSelectedListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setOrtientation(this);

        setContentView(R.layout.first_aid);

        // When the detail pane is in the layout, the top bar starts with the first aid and back
        // pain titles.
        if (getSupportFragmentManager().findFragmentById(R.id.infoDisease_fragment) != null) {
            ((TextView) findViewById(R.id.top_bar_menu_title)).setText(R.string.first_aid);
            ((TextView) findViewById(R.id.top_bar_content_title)).setText(R.string.back_pain);
        }
    }

    @Override
    public void OnDiseaseSelected(DiseaseEnum diseaseId) {
        InfoDiseasesFragment frag = (InfoDiseasesFragment) this.getSupportFragmentManager().findFragmentById(R.id.infoDisease_fragment);

        // isInLayout is true only for a fragment added through the layout's fragment tag.
        if ((frag != null) && (frag.isInLayout())) {
            frag.updateDisease(diseaseId);
            ((TextView) findViewById(R.id.top_bar_content_title)).setText(diseaseId.getTitleId());
        } else {
            Intent showContent = new Intent(getApplicationContext(), InfoDiseasesActivity.class);

            // InfoDiseasesActivity reads the enum back under this same DISEASE key.
            showContent.putExtra("DISEASE", diseaseId);
            // NO_HISTORY keeps the detail activity out of the back stack once the user leaves it.
            showContent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            startActivity(showContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menufirstaid, menu);
        menu.getItem(3).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);

        // On devices that are not handsets, the contact and profile items are removed from the
        // menu.
        if(!Util.isHandSet(this))
        {
            menu.removeItem(R.id.mnuContact);
            menu.removeItem(R.id.mnuProfil);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuManager.showMenu(this, item);
    }
}
