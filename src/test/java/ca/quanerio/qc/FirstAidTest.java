/*
 * Robolectric tests of the first-aid screens. A handset tap on an ailment starts
 * InfoDiseasesActivity with the DiseaseEnum in the "DISEASE" extra; that activity loads three
 * asset HTML pages into WebViews, switching to child pages when the child radio button is picked.
 * On a tablet FirstAidActivity shows the chosen ailment beside the list without starting anything.
 * assertEveryPageShips walks every DiseaseEnum value through InfoDiseasesFragment and opens each
 * loaded URL from the assets.
 */
package ca.quanerio.qc;

import static ca.quanerio.qc.MainActivityTest.text;
import static ca.quanerio.qc.MainActivityTest.nextStarted;
import static ca.quanerio.qc.MainActivityTest.optionsMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.view.firstaid.FirstAidActivity;
import ca.quanerio.qc.view.firstaid.InfoDiseasesActivity;
import ca.quanerio.qc.view.firstaid.InfoDiseasesFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 5, 6, 7 and the tablet first-aid menu of job 12. */
@RunWith(RobolectricTestRunner.class)
public class FirstAidTest {
    /**
     * The three WebViews of an ailment page: when to see a doctor, home treatment and what to
     * expect.
     */
    private static final int[] PAGES = { R.id.wb_Doctor, R.id.wb_HomeTraitement, R.id.wb_What };

    private static String page(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static InfoDiseasesActivity info(DiseaseEnum disease) {
        // The extra key must be the one InfoDiseasesActivity reads, or the activity has no ailment
        // to show.
        Intent intent = new Intent().putExtra("DISEASE", disease);
        return Robolectric.buildActivity(InfoDiseasesActivity.class, intent).setup().get();
    }

    /** Every page the fragment loads, adult and child, for each ailment, is in the assets. */
    private static void assertEveryPageShips(FragmentActivity activity) throws IOException {
        // Works for both the handset InfoDiseasesActivity and the tablet FirstAidActivity, since
        // both hold the fragment under the same id.
        InfoDiseasesFragment fragment = (InfoDiseasesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.infoDisease_fragment);
        List<String> urls = new ArrayList<String>();
        // Every ailment adds three URLs and a child ailment three more, so an ailment without
        // child pages counts 3 and one with them 6; the total must come to 78.
        for (DiseaseEnum disease : DiseaseEnum.values()) {
            fragment.updateDisease(disease);
            for (int id : PAGES)
                urls.add(page(activity, id));
            if (disease.isForChild()) {
                ((RadioGroup) activity.findViewById(R.id.Adult_Enfant)).check(R.id.enfant);
                for (int id : PAGES)
                    urls.add(page(activity, id));
            }
        }
        assertEquals(78, urls.size());
        for (String url : urls)
            activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void anAilmentOpensItsInformationOnAHandset() {
        FirstAidActivity firstAid = Robolectric.buildActivity(FirstAidActivity.class).setup().get();
        // On a handset the tapped button must not stay selected, since the information opens in
        // its own activity.
        firstAid.findViewById(R.id.btnSprains).performClick();
        Intent next = shadowOf(firstAid).getNextStartedActivity();
        assertEquals(InfoDiseasesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DiseaseEnum.SPRAIN, next.getSerializableExtra("DISEASE"));
        assertFalse(firstAid.findViewById(R.id.btnSprains).isSelected());
    }

    @Test
    public void informationLoadsTheAdultOrChildPagesOfTheAilment() throws IOException {
        InfoDiseasesActivity info = info(DiseaseEnum.BURN);
        // Page names join the ailment and the section; picking the child option inserts "child_"
        // before the section.
        assertEquals("file:///android_asset/en_burn_doctor.html", page(info, R.id.wb_Doctor));
        assertEquals("file:///android_asset/en_burn_home.html", page(info, R.id.wb_HomeTraitement));
        assertEquals("file:///android_asset/en_burn_expectations.html", page(info, R.id.wb_What));
        assertEquals(info.getString(R.string.burn), info.getTitle().toString());
        assertEquals(R.drawable.ic_bck_grd_burn, shadowOf(((ImageView) info.findViewById(R.id.disease_backgroung)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, info.findViewById(R.id.enfant).getVisibility());

        info.findViewById(R.id.enfant).performClick();
        assertEquals("file:///android_asset/en_burn_child_doctor.html", page(info, R.id.wb_Doctor));
        assertEquals("file:///android_asset/en_burn_child_home.html", page(info, R.id.wb_HomeTraitement));
        assertEquals("file:///android_asset/en_burn_child_expectations.html", page(info, R.id.wb_What));

        // INVISIBLE hides the child option for an ailment that has no child pages while keeping
        // its space in the layout.
        assertEquals(View.INVISIBLE, info(DiseaseEnum.BACK_PAIN).findViewById(R.id.enfant).getVisibility());
        assertEveryPageShips(info);
    }

    @Test
    public void aSectionOpenedAfterAnotherOpensAndTheAgeChoiceClosesIt() {
        InfoDiseasesActivity info = info(DiseaseEnum.FEVER);
        TextView what = (TextView) info.findViewById(R.id.tvWhat);
        // Doctor opens first, then What must open; the age choice then closes the open section,
        // setting its height back to 0.
        info.findViewById(R.id.tvDoctor).performClick();
        what.performClick();
        assertEquals(R.drawable.ic_less, shadowOf(what.getCompoundDrawables()[2]).getCreatedFromResId());
        info.findViewById(R.id.enfant).performClick();
        assertEquals(R.drawable.ic_add, shadowOf(what.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(0, info.findViewById(R.id.wb_What).getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletShowsTheChosenAilmentBesideTheList() throws IOException {
        // The tablet screen starts with back pain chosen, so its title and doctor page show before
        // any tap.
        FirstAidActivity firstAid = Robolectric.buildActivity(FirstAidActivity.class).setup().get();
        assertEquals(firstAid.getString(R.string.first_aid), text(firstAid, R.id.top_bar_menu_title));
        assertEquals(firstAid.getString(R.string.back_pain), text(firstAid, R.id.top_bar_content_title));
        assertEquals("file:///android_asset/en_tablet_backpain_doctor.html", page(firstAid, R.id.wb_Doctor));

        firstAid.findViewById(R.id.btnFever).performClick();
        // A null result means the tap updated the pane in place and started no activity.
        assertNull(nextStarted(firstAid));
        assertTrue(firstAid.findViewById(R.id.btnFever).isSelected());
        assertFalse(firstAid.findViewById(R.id.btnBackPain).isSelected());
        assertEquals(firstAid.getString(R.string.fever), text(firstAid, R.id.top_bar_content_title));
        assertEquals("file:///android_asset/en_tablet_fever_doctor.html", page(firstAid, R.id.wb_Doctor));

        // The tablet first-aid menu keeps the home item but leaves out contact and profile.
        Menu menu = optionsMenu(firstAid);
        assertNull(menu.findItem(R.id.mnuContact));
        assertNull(menu.findItem(R.id.mnuProfil));
        assertNotNull(menu.findItem(R.id.mnuAccueil));
        assertEveryPageShips(firstAid);
    }
}
