package ca.quanerio.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;
import ca.quanerio.qc.view.contactus.ContactUsActivity;
import ca.quanerio.qc.view.firstaid.FirstAidActivity;
import ca.quanerio.qc.view.profil.ProfilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3, 4 and the home menu of job 12. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** Builds the activity's options menu as the framework does and selects each given item. */
    static Menu optionsMenu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The four links of the submenu in the given item open the four web pages. */
    static void assertLinks(Activity activity, MenuItem links) {
        int[] pages = { R.string.website_quanerio, R.string.website_privacy, R.string.website_legal, R.string.website_Security };
        for (int i = 0; i < pages.length; i++) {
            activity.onOptionsItemSelected(links.getSubMenu().getItem(i));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(pages[i]), view.getDataString());
        }
    }

    static void assertOpens(Activity activity, Menu menu, int itemId, Class<?> target) {
        activity.onOptionsItemSelected(menu.findItem(itemId));
        assertEquals(target.getName(), nextStarted(activity));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = home();
        assertNull(nextStarted(home));
        home.findViewById(R.id.btnFirstaid).performClick();
        assertEquals(FirstAidActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.btnContactUs).performClick();
        assertEquals(ContactUsActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.btnProfil).performClick();
        assertEquals(ProfilActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void anEmptyProfileOpensByItselfOnceAfterTheProvinceChoice() {
        new InternalStorage(home(), StatisticSender.FILE_NAME).writeInternalStoragePrivate("QC_1_".getBytes());
        MainActivity.showProfil = true;
        assertEquals(ProfilActivity.class.getName(), nextStarted(home()));
        assertNull(nextStarted(home()));
    }

    @Test
    public void homeMenuOpensTheLinksAndTheOtherScreens() {
        MainActivity home = home();
        Menu menu = optionsMenu(home);
        assertLinks(home, menu.getItem(0));
        assertOpens(home, menu, R.id.mnuProfil, ProfilActivity.class);
        assertOpens(home, menu, R.id.mnuFirstAid, FirstAidActivity.class);
        assertOpens(home, menu, R.id.mnuContact, ContactUsActivity.class);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletHomeShowsItsTitleAndOpensFirstAid() {
        MainActivity home = home();
        assertEquals(home.getString(R.string.accueil), ((TextView) home.findViewById(R.id.top_bar_menu_title)).getText().toString());
        home.findViewById(R.id.btnFirstaid).performClick();
        assertEquals(FirstAidActivity.class.getName(), nextStarted(home));
    }
}
