/*
 * Builds the contact page: two collapsible sections, travel assistance and policy prolongation,
 * whose phone numbers are drawn as HTML in WebViews, plus links to websites. Tapping a section
 * header toggles it through animateAssistance or animateProlongation. Those methods drive
 * DropDownAnim and swap the header's plus or minus icon, and each header's click also closes the
 * other section if it is open, so at most one section is expanded. insererNumeroTel and
 * insererUnNoTel fill the number WebViews, then addOnClick makes each container's children dial
 * that number. insereLienWeb does the same for the two Canada Direct blocks but opens a website.
 */
package ca.quanerio.qc.view.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.quanerio.qc.R;
import ca.quanerio.qc.util.DropDownAnim;

public class ContactUsFragment extends Fragment {
    private LinearLayout assistanceLayout, prolongationLayout;
    private View assistanceTextView, prolongationTextView, view, webProlongation, webAssistance;
    /**
     * Track whether each section is open; both start closed, and only the animate methods change
     * them.
     */
    private boolean expendedAssistance = false, expendedProlongation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contact_us_fragment, container, false);

        String assistance = "<large><b>" + getString(R.string.lbl_call_frais_vires) + "</b></large><br/>" + getString(R.string.lbl_call_canada_direct) + " " + getString(R.string.assistance_canada_direct);
        // The two strings differ only in the final number resource; both are later loaded into
        // WebViews as HTML.
        String prolongation = "<large><b>" + getString(R.string.lbl_call_frais_vires) + "</b></large><br/>" + getString(R.string.lbl_call_canada_direct) + " " + getString(R.string.prolongation_canada_direct);

        webAssistance = view.findViewById(R.id.txtWorldA);
        webProlongation = view.findViewById(R.id.txtWorldB);
        assistanceTextView = view.findViewById(R.id.txtAssistanceVoyage);
        prolongationTextView = view.findViewById(R.id.txtProlongationPolice);
        assistanceLayout = (LinearLayout) view.findViewById(R.id.layNumeroAssistance);
        prolongationLayout = (LinearLayout) view.findViewById(R.id.layNumeroProlongation);

        view.findViewById(R.id.imgLienBlueCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the parsed website string lets the system choose an app to open
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_quanerio))));
            }
        });

        view.findViewById(R.id.txtAssistanceVoyage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pTextView) {
                animateAssistance(pTextView);

                // The icon to update belongs to the other header, so the stored
                // prolongationTextView is passed rather than pTextView.
                if (expendedProlongation)
                    animateProlongation(prolongationTextView);
            }
        });

        view.findViewById(R.id.txtProlongationPolice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pTextView) {
                animateProlongation(pTextView);
                if (expendedAssistance)
                    animateAssistance(assistanceTextView);
            }
        });

        insererNumeroTel(view);

        // The looked-up views must be a LinearLayout and a WebView in the layout, or these casts
        // throw ClassCastException.
        insereLienWeb((LinearLayout) view.findViewById(R.id.layworldA), (WebView) webAssistance, assistance);
        insereLienWeb((LinearLayout) view.findViewById(R.id.layworldB), (WebView) webProlongation, prolongation);

        return view;
    }

    private void insererNumeroTel(View view) {
        WebView wbvTmp;
        LinearLayout layTmp;
        wbvTmp = (WebView) view.findViewById(R.id.txtAssistanceCanada);
        layTmp = (LinearLayout) view.findViewById(R.id.layTravAssistCan);
        // Canada numbers use the lbl_call_canada label and the others use lbl_call_ailleurs; each
        // WebView is paired with the container whose children will dial its number.
        insererUnNoTel(wbvTmp, getString(R.string.lbl_call_canada), getString(R.string.assistance_canada), layTmp);

        wbvTmp = (WebView) view.findViewById(R.id.txtAssistanceAilleurs);
        layTmp = (LinearLayout) view.findViewById(R.id.layAssAil);
        insererUnNoTel(wbvTmp, getString(R.string.lbl_call_ailleurs), getString(R.string.assistance_ailleur), layTmp);

        wbvTmp = (WebView) view.findViewById(R.id.txtProlongationCanada);
        layTmp = (LinearLayout) view.findViewById(R.id.layProlCan);
        insererUnNoTel(wbvTmp, getString(R.string.lbl_call_canada), getString(R.string.prolongation_canada), layTmp);

        wbvTmp = (WebView) view.findViewById(R.id.txtProlongationAilleurs);
        layTmp = (LinearLayout) view.findViewById(R.id.layProlAil);
        insererUnNoTel(wbvTmp, getString(R.string.lbl_call_ailleurs), getString(R.string.prolongation_ailleur), layTmp);
    }

    private void insererUnNoTel(WebView wbvTmp, String txtAppel, String txtNo, LinearLayout layConteneur) {
        wbvTmp.getSettings().setDefaultTextEncodingName("utf-8");
        // A null encoding makes loadData take the HTML as plain text rather than base64; the
        // charset in the MIME type and the default encoding both state UTF-8.
        wbvTmp.loadData("<large><b>" + txtAppel + "</b></large><br/>" + txtNo, "text/html; charset=UTF-8", null);
        // CBQWebViewClient keeps tapped links from loading inside the WebView.
        wbvTmp.setWebViewClient(new CBQWebViewClient());
        addOnClick(layConteneur, txtNo);
    }

    private void animateAssistance(View v) {
        // The target state is the opposite of the current flag and is passed before the flag
        // flips: starting closed, DropDownAnim gets true, the flag becomes true and the icon
        // becomes ic_less.
        DropDownAnim.animateLayout(assistanceLayout, !expendedAssistance);
        expendedAssistance = !expendedAssistance;
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, !expendedAssistance ? R.drawable.ic_add : R.drawable.ic_less, 0);

    }

    private void animateProlongation(View v) {
        // Same toggle as animateAssistance; v must be a TextView, since the icon is set on its
        // right side.
        DropDownAnim.animateLayout(prolongationLayout, !expendedProlongation);
        expendedProlongation = !expendedProlongation;
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, !expendedProlongation ? R.drawable.ic_add : R.drawable.ic_less, 0);
    }

    /**
     * Only the direct children of viewTmp are wired, so nested views get no listener. ACTION_DIAL
     * opens the dialer with the number filled in but does not place the call.
     */
    private void addOnClick(LinearLayout viewTmp, final String strNumber) {
        for (int i = 0; i < viewTmp.getChildCount(); i++) {
            if (viewTmp.getChildAt(i) instanceof WebView) {
                viewTmp.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Dials only when the finger lifts inside the view, with x allowed
                            // down to -40: on a 300-pixel-wide view, a release at x -10 dials, but
                            // x -50 or x 300 does not.
                            if (event.getX() > -40 && event.getY() > 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight()) {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strNumber)));
                            }
                        }

                        // Returning false leaves the event unconsumed, so the WebView still
                        // handles the touch itself.
                        return false;
                    }
                });
            } else {
                // Children that are not WebViews dial on a normal click instead.
                viewTmp.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strNumber)));
                    }
                });
            }
        }
    }

    /**
     * Loads texteAffiche in the same way as insererUnNoTel. It then wires the container's direct
     * children like addOnClick, with the same touch bounds, but each child opens
     * website_canada_direct instead of dialing.
     */
    private void insereLienWeb(LinearLayout viewTmp, WebView wbvTmp, String texteAffiche) {
        wbvTmp.getSettings().setDefaultTextEncodingName("utf-8");
        wbvTmp.loadData(texteAffiche, "text/html; charset=UTF-8", null);
        wbvTmp.setWebViewClient(new CBQWebViewClient());

        for (int i = 0; i < viewTmp.getChildCount(); i++) {
            if (viewTmp.getChildAt(i) instanceof WebView) {
                viewTmp.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() > -40 && event.getY() > 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight())
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_canada_direct))));
                        }

                        return false;
                    }
                });
            } else {
                viewTmp.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_canada_direct))));
                    }
                });
            }
        }
    }
}
