/*
 * Robolectric tests of the home screen and the handset options menus, plus helpers that
 * ContactUsTest, FirstAidTest and ProfilTest import statically. home builds MainActivity,
 * nextStarted takes the class of the next started activity, paneAfter taps a tablet button and
 * settles the main looper before reading the right pane, and optionsMenu inflates a menu outside
 * the framework. assertMenu checks that the four web links sit at a given menu index and that each
 * other item opens its screen. The tests also check that an empty profile opens by itself after
 * the province choice.
 */
package ca.quanerio.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import ca.quanerio.qc.data.DiseaseEnum;
import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;
import ca.quanerio.qc.view.contactus.ContactUsActivity;
import ca.quanerio.qc.view.firstaid.FirstAidActivity;
import ca.quanerio.qc.view.firstaid.InfoDiseasesActivity;
import ca.quanerio.qc.view.profil.ProfilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3, 4 and 12. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new MainActivity, so its onCreate logic runs again.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that a tap or launch opened
        // no screen; each call takes that intent off the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a home button on a tablet and returns what the right pane then shows. */
    static Fragment paneAfter(MainActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        // Idling the main looper lets the tapped button's posted fragment transaction run before
        // the pane is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.RightFragment);
    }

    /** Builds the activity's options menu as the framework does. */
    static Menu optionsMenu(Activity activity) {
        // A PopupMenu supplies an empty Menu that the activity fills as the framework would.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The item at linksAt holds the four web links, and each other item opens its screen. */
    private static void assertMenu(Activity activity, int linksAt, int... items) {
        Menu menu = optionsMenu(activity);
        // The order must match the submenu order; index i of the submenu opens pages[i].
        int[] pages = { R.string.website_quanerio, R.string.website_privacy, R.string.website_legal, R.string.website_Security };
        for (int i = 0; i < pages.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(linksAt).getSubMenu().getItem(i));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(pages[i]), view.getDataString());
        }
        for (int item : items) {
            activity.onOptionsItemSelected(menu.findItem(item));
            // Any item not listed here is taken as contact, so a new menu item needs its own
            // branch.
            Class<?> screen = item == R.id.mnuAccueil ? MainActivity.class : item == R.id.mnuProfil ? ProfilActivity.class
                    : item == R.id.mnuFirstAid ? FirstAidActivity.class : ContactUsActivity.class;
            assertEquals(screen.getName(), nextStarted(activity));
        }
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = home();
        // Building the home screen alone starts nothing while no profile prompt is pending.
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
        // Writing a stored province, such as "QC_1_", is the state after the province choice; with
        // showProfil set the first home screen opens the profile, and a second one must not.
        new InternalStorage(home(), StatisticSender.FILE_NAME).writeInternalStoragePrivate("QC_1_".getBytes());
        MainActivity.showProfil = true;
        assertEquals(ProfilActivity.class.getName(), nextStarted(home()));
        assertNull(nextStarted(home()));
    }

    /** Job 12: each handset menu holds the links where its activity looks for them, and its other items navigate. */
    @Test
    public void everyMenuOpensTheLinksAndTheOtherScreens() {
        // The home menu has the links at index 0; the other screens keep them at index 3.
        assertMenu(home(), 0, R.id.mnuProfil, R.id.mnuFirstAid, R.id.mnuContact);
        assertMenu(Robolectric.buildActivity(FirstAidActivity.class).setup().get(), 3, R.id.mnuAccueil, R.id.mnuProfil, R.id.mnuContact);
        // The information screen menu holds only the links, so no navigation items are checked.
        assertMenu(Robolectric.buildActivity(InfoDiseasesActivity.class, new Intent().putExtra("DISEASE", DiseaseEnum.COUGH)).setup().get(), 3);
        assertMenu(Robolectric.buildActivity(ContactUsActivity.class).setup().get(), 3, R.id.mnuAccueil, R.id.mnuProfil, R.id.mnuFirstAid);
        assertMenu(Robolectric.buildActivity(ProfilActivity.class).setup().get(), 3, R.id.mnuAccueil, R.id.mnuFirstAid, R.id.mnuContact);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletHomeShowsItsTitleOpensFirstAidAndOneScreenInThePane() {
        MainActivity home = home();
        assertEquals(home.getString(R.string.accueil), text(home, R.id.top_bar_menu_title));
        paneAfter(home, R.id.btnContactUs);
        paneAfter(home, R.id.btnProfil);
        // A second tap on the same button must replace the pane, not stack a second copy, so the
        // pane keeps one child.
        paneAfter(home, R.id.btnProfil);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.RightFragment)).getChildCount());
        home.findViewById(R.id.btnFirstaid).performClick();
        assertEquals(FirstAidActivity.class.getName(), nextStarted(home));
    }
}
