/*
 * Returning true marks every URL as handled, so tapped links never load inside the WebView.
 */
package ca.quanerio.qc.view.contactus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CBQWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
