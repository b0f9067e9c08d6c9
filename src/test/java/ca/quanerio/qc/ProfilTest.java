/*
 * Robolectric tests of the profile screens. On a handset the test fills ProfilActivity's fields,
 * picks a date with the DatePickerDialog and saves, then reads back the Profil object that
 * InternalStorage holds under "Profil" and checks that a new activity shows it. On a tablet the
 * profile pane switches between an edit form and a card after each save. Other tests check the
 * one-time prompt to fill the profile and that the empty profile opens after the province choice.
 */
package ca.quanerio.qc;

import static ca.quanerio.qc.MainActivityTest.text;
import static ca.quanerio.qc.MainActivityTest.home;
import static ca.quanerio.qc.MainActivityTest.paneAfter;
import static ca.quanerio.qc.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ca.quanerio.qc.data.Profil;
import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;
import ca.quanerio.qc.view.profil.ProfilActivity;
import ca.quanerio.qc.view.profil.ProfilFragment;
import ca.quanerio.qc.view.tablet.TabletProfileFragment;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 and 11, with the profile parts of jobs 1 and 4. */
@RunWith(RobolectricTestRunner.class)
public class ProfilTest {

    private static ProfilActivity profil() {
        return Robolectric.buildActivity(ProfilActivity.class).setup().get();
    }

    private static void type(Activity activity, String nom, String prenom, String police) {
        ((TextView) activity.findViewById(R.id.et_nom)).setText(nom);
        ((TextView) activity.findViewById(R.id.et_prenom)).setText(prenom);
        ((TextView) activity.findViewById(R.id.et_no_police)).setText(police);
    }

    /** Opens the date picker from the given view and sets 15 March 2027 in it. */
    private static void pickDate(Activity activity, int viewId) {
        // The date field opens its picker on click; the picker is the latest dialog shown.
        activity.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so 2 here is March.
        picker.updateDate(2027, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the callbacks the positive button posts, so the field is set before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String formatted() {
        // Builds the expected text with the device's date format instead of hard-coding one
        // layout, so it matches the screen in any locale.
        return android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(new GregorianCalendar(2027, 2, 15).getTime());
    }

    private static Profil stored(Activity activity) {
        // Reads back the whole serialized Profil object the screens write.
        return (Profil) new InternalStorage(activity, "Profil").readInternalStorageOjectPrivate();
    }

    @Test
    public void handsetSavesTheProfileAndShowsItAgain() {
        // A stored file that reads back as null is saved over like a missing one.
        new InternalStorage(RuntimeEnvironment.getApplication(), "Profil").writeInternalStorageObjectPrivate(null);
        ProfilActivity first = profil();
        type(first, "Tremblay", "Marie", "A-123");
        pickDate(first, R.id.et_dt_exipration_police);
        first.findViewById(R.id.btn_enregistre).performClick();
        // Saving returns to the home screen.
        assertEquals(MainActivity.class.getName(), nextStarted(first));

        Profil profil = stored(first);
        assertEquals("Tremblay", profil.getNom());
        assertEquals("Marie", profil.getPrenom());
        assertEquals("A-123", profil.getNoContrat());
        // The stored month is zero-based, so March is kept as "2".
        assertEquals("2027/2/15", profil.getYear() + "/" + profil.getMonth() + "/" + profil.getDay());

        ProfilActivity again = profil();
        assertEquals("Tremblay", text(again, R.id.et_nom));
        assertEquals("Marie", text(again, R.id.et_prenom));
        assertEquals("A-123", text(again, R.id.et_no_police));
        // Stored parts are turned back into a date and shown in the device's date format.
        assertEquals(formatted(), text(again, R.id.et_dt_exipration_police));

        again.findViewById(R.id.btn_delete_nom).performClick();
        assertEquals("", text(again, R.id.et_nom));
        // Clearing the field also hides its delete button.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_delete_nom).getVisibility());
        again.findViewById(R.id.btn_delete_exp_date).performClick();
        again.findViewById(R.id.btn_enregistre).performClick();
        // A cleared field is saved as an empty string, not null, and a cleared date as "???" in
        // every part.
        assertEquals("", stored(again).getNom());
        assertEquals("???", stored(again).getYear());
        assertEquals("???", stored(again).getDay());
    }

    @Test
    public void theFirstRunAsksOnceToFillTheProfile() {
        // Setting the static respond field makes the first ProfilActivity show the fill-in prompt;
        // the second launch must show none, so the latest dialog stays the same object.
        ReflectionHelpers.setStaticField(ProfilFragment.class, "respond", true);
        profil();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lbl_profil_combler), shadowOf(ask).getMessage().toString());
        profil();
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletEditsThenShowsTheCard() {
        MainActivity home = home();
        // On a tablet with no stored profile the pane opens on the edit form and hides the card.
        assertTrue(paneAfter(home, R.id.btnProfil) instanceof TabletProfileFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_edit).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.profile_carte).getVisibility());

        type(home, "Tremblay", "Marie", "A-123");
        pickDate(home, R.id.prof_dt_expiration);
        home.findViewById(R.id.btn_save).performClick();
        // Saving swaps the form for the card and turns the save button into the modify button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_carte).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.profile_edit).getVisibility());
        assertEquals("Tremblay", text(home, R.id.tv_nom));
        assertEquals("A-123", text(home, R.id.tv_no_contrat));
        assertEquals(formatted(), text(home, R.id.tv_dt_exp_contrat));
        assertEquals(home.getString(R.string.btn_modification), text(home, R.id.btn_save));

        // Pressing modify reopens the form already filled with the saved values.
        home.findViewById(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_edit).getVisibility());
        assertEquals("Marie", text(home, R.id.et_prenom));
        type(home, "", "", "A-123");
        home.findViewById(R.id.btn_delete_exp_date).performClick();
        home.findViewById(R.id.btn_save).performClick();
        // A blank name shows the field's label as a placeholder, and a blank first name is drawn
        // in light gray.
        assertEquals(home.getString(R.string.profil_lastname), text(home, R.id.tv_nom));
        assertEquals(Color.LTGRAY, ((TextView) home.findViewById(R.id.tv_prenom)).getCurrentTextColor());
        assertEquals("???", stored(home).getMonth());
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletOpensTheEmptyProfileByItselfAfterTheProvinceChoice() {
        // Same state as the handset test; on a tablet the profile opens in the right pane instead
        // of its own activity.
        new InternalStorage(RuntimeEnvironment.getApplication(), StatisticSender.FILE_NAME).writeInternalStoragePrivate("QC_1_".getBytes());
        MainActivity.showProfil = true;
        MainActivity home = home();
        // The pane is filled by a posted fragment transaction, so the looper must run before the
        // pane is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.RightFragment) instanceof TabletProfileFragment);
    }
}
