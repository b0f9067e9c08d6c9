/*
 * Robolectric tests of the contact screen. On a handset they check that ContactUsActivity shows
 * the phone numbers in its WebViews, that each icon starts a dial or browse intent, and that only
 * one collapsible section is open at a time. On an extra-large landscape tablet they check the
 * same calls from the contact pane that MainActivity shows on its right. Helpers shared with
 * MainActivityTest build the home screen and tap its buttons.
 */
package ca.quanerio.qc;

import static ca.quanerio.qc.MainActivityTest.home;
import static ca.quanerio.qc.MainActivityTest.paneAfter;
import static ca.quanerio.qc.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import ca.quanerio.qc.view.contactus.ContactUsActivity;
import ca.quanerio.qc.view.tablet.TabletContactUsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 8 and 9, with the contact-us part of job 4. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /** Clicks the view and checks that it starts the given action on the given address. */
    private static void assertStarts(Activity activity, int viewId, String action, String data) {
        // Performs the click, then reads the one intent it started; that intent would be null, and
        // the next line would throw, if the click started nothing.
        activity.findViewById(viewId).performClick();
        // Taking the next started intent removes it from the queue, so each assertStarts call sees
        // only its own click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, next.getAction());
        assertEquals(data, next.getDataString());
    }

    private static int rightIcon(Activity activity, int titleId) {
        // Index 2 of the compound drawables is the right-hand icon; its source resource id tells
        // ic_add (closed) from ic_less (open).
        return shadowOf(((TextView) activity.findViewById(titleId)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void handsetShowsTheNumbersAndDialsThem() {
        // setup() takes the activity through create, start and resume, so click listeners and
        // WebView content are in place.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        String number = contact.getString(R.string.prolongation_ailleur);
        // The numbers are shown as HTML loaded into WebViews, so the test searches the loaded data
        // rather than a TextView's text.
        assertTrue(shadowOf((WebView) contact.findViewById(R.id.txtProlongationAilleurs)).getLastLoadData().data.contains(number));
        assertTrue(shadowOf((WebView) contact.findViewById(R.id.txtWorldA)).getLastLoadData().data.contains(contact.getString(R.string.assistance_canada_direct)));

        assertStarts(contact, R.id.imgPhone1, Intent.ACTION_DIAL, "tel:" + contact.getString(R.string.assistance_canada));
        assertStarts(contact, R.id.imgPhone4, Intent.ACTION_DIAL, "tel:" + number);
        assertStarts(contact, R.id.img_worldB, Intent.ACTION_VIEW, contact.getString(R.string.website_canada_direct));
        assertStarts(contact, R.id.imgLienBlueCross, Intent.ACTION_VIEW, contact.getString(R.string.website_quanerio));
    }

    @Test
    public void handsetOpensOneSectionAtATime() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // A height of 0 is how a closed section is laid out.
        assertEquals(0, contact.findViewById(R.id.layNumeroAssistance).getLayoutParams().height);
        contact.findViewById(R.id.txtAssistanceVoyage).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(contact, R.id.txtAssistanceVoyage));
        // Opening a second section must close the first, so the first one's icon goes back to
        // ic_add.
        contact.findViewById(R.id.txtProlongationPolice).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(contact, R.id.txtProlongationPolice));
        assertEquals(R.drawable.ic_add, rightIcon(contact, R.id.txtAssistanceVoyage));
        // A second tap on the open section closes it again.
        contact.findViewById(R.id.txtProlongationPolice).performClick();
        assertEquals(R.drawable.ic_add, rightIcon(contact, R.id.txtProlongationPolice));
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletShowsTheNumbersInTheRightPane() {
        // The xlarge-land-mdpi qualifier selects the tablet layouts, in which MainActivity shows
        // screens in a right-hand pane instead of starting activities.
        MainActivity home = home();
        assertTrue(paneAfter(home, R.id.btnContactUs) instanceof TabletContactUsFragment);
        assertEquals(home.getString(R.string.contact_us), text(home, R.id.top_bar_content_title));

        // On the tablet the dialed number is the label's own text, so the label must be the number
        // itself.
        String label = text(home, R.id.tv_call_assistance_others);
        assertEquals(home.getString(R.string.assistance_ailleur), label);
        assertStarts(home, R.id.tv_call_assistance_others, Intent.ACTION_DIAL, "tel:" + label);
        assertStarts(home, R.id.tv_call_prolongation_ca, Intent.ACTION_DIAL, "tel:" + home.getString(R.string.prolongation_canada));
        assertStarts(home, R.id.tv_call_prolongation_tollfree, Intent.ACTION_VIEW, home.getString(R.string.website_canada_direct));
        assertStarts(home, R.id.imgLienBlueCross, Intent.ACTION_VIEW, home.getString(R.string.website_quanerio));
        // This label joins the collect-call text and the direct number with one space.
        assertEquals(home.getString(R.string.lbl_call_frais_vires_tablet) + " " + home.getString(R.string.assistance_canada_direct),
                text(home, R.id.lb_call_assistance_tollfree));
    }
}
