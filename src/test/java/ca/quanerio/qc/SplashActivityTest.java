/*
 * Robolectric tests of the launch flow that SplashActivity hands to StatisticSender. On a fresh
 * install a province dialog is shown; checking a radio button opens a confirmation, and only Yes
 * writes the choice to the StatisticSender.FILE_NAME file and opens MainActivity. The stored text
 * is the province code and a digit, 1 once the event has been sent or 0 while it is pending, as
 * the online, offline and later-launch tests show. No and dismissal both leave nothing stored.
 */
package ca.quanerio.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.widget.RadioGroup;

import ca.quanerio.qc.util.InternalStorage;
import ca.quanerio.qc.util.StatisticSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 1 and 2: the launcher asks for the province on a fresh install, then opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same file that StatisticSender uses for the province choice.
     */
    private final InternalStorage choix = new InternalStorage(app, StatisticSender.FILE_NAME);

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String stored() {
        // Returns null when the file is missing, so a test can tell no choice from a stored one.
        return choix.isFileExists() ? new String(choix.readInternalStoragePrivate()) : null;
    }

    /** Launches on a fresh install, picks Ontario and answers the confirmation with the given button. */
    private SplashActivity pickOntario(int button) {
        SplashActivity splash = launch();
        Dialog provinces = ShadowDialog.getLatestDialog();
        assertTrue(provinces.isShowing());
        ((RadioGroup) provinces.findViewById(R.id.rdgProvince)).check(R.id.rdbOntario);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.menuprovques), shadowOf(confirm).getMessage().toString());
        confirm.getButton(button).performClick();
        // Idling runs the work the button posts, including the file write and the start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void yesStoresTheProvinceSendsTheEventAndOpensHome() {
        SplashActivity splash = pickOntario(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ON_1_", stored());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The static flag set after a confirmed choice is the one that lets the home screen open
        // the empty profile.
        assertTrue(StatisticSender.isProfilMessage);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheEventStaysPending() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both Wi-Fi and mobile are reported disconnected so the sender finds no network.
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
        pickOntario(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ON_0_", stored());
    }

    @Test
    public void noStoresNothingAndKeepsAsking() {
        SplashActivity splash = pickOntario(DialogInterface.BUTTON_NEGATIVE);
        assertNull(stored());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After No the splash stays open so the question can be asked again.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void closingWithoutAPickOpensNoHomeScreen() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Dismissing the province dialog finishes the splash without opening the home screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSendsThePendingEventAndOpensHome() {
        // A pending "QC_0_" choice means the event was not sent; the next launch sends it, stores
        // "QC_1_" and goes straight home with no dialog.
        choix.writeInternalStoragePrivate("QC_0_".getBytes());
        SplashActivity splash = launch();
        assertEquals("QC_1_", stored());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
