/*
 * Drives one collapsible section made of a title TextView and a WebView body. Title clicks go to
 * an OnInfoDiseaseClickedListener, and the body's height opens or closes. The expanded flag and
 * the title's plus or minus icon change together in ChangeExpandedAndImage.
 */
package ca.quanerio.qc.view.firstaid;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ca.quanerio.qc.MainActivity;
import ca.quanerio.qc.R;
import ca.quanerio.qc.util.DropDownAnim;

public class InfoDiseaseItemView implements View.OnClickListener {
    private final String URL = "file:///android_asset/";
    private boolean expanded = false;
    private TextView title;
    private WebView content;
    private OnInfoDiseaseClickedListener mCallback;

    public interface OnInfoDiseaseClickedListener {
        void onInfoDiseaseClicked(InfoDiseaseItemView item);
    }

    public InfoDiseaseItemView(TextView pTitle, WebView pContent) {
        title = pTitle;
        content = pContent;
        title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The item does not toggle itself; the listener decides what happens, and clicks are
        // ignored until a listener is set.
        if (mCallback != null)
            mCallback.onInfoDiseaseClicked(this);
    }

    public void openCloseWithAnimation() {
        // With a zero content height the toggle is skipped entirely, including the flag and the
        // icon.
        if (content.getContentHeight() > 0) {
            DropDownAnim.animateWebView(content, !expanded);
            ChangeExpandedAndImage();
        }
    }

    public void open() {
        // Content height is multiplied by MainActivity.density and truncated: 101 at density 1.5
        // gives 151.
        content.getLayoutParams().height = (int) (content.getContentHeight() * MainActivity.density);
        content.requestLayout();
        ChangeExpandedAndImage();
    }

    public void close() {
        // Acts only when expanded, so repeated calls leave the flag alone.
        if (expanded) {
            content.getLayoutParams().height = 0;
            content.requestLayout();
            ChangeExpandedAndImage();
        }
    }

    private void ChangeExpandedAndImage() {
        setExpended(!expanded);

        // Keeps the left drawable, clears top and bottom, and sets the right one from the new flag
        // value.
        title.setCompoundDrawablesWithIntrinsicBounds(title.getCompoundDrawables()[0], null, title.getResources().getDrawable(!expanded ? R.drawable.ic_add : R.drawable.ic_less), null);
    }

    public void loadPage(String pUrl) {
        content.loadUrl(URL + pUrl + ".html");
    }

    public void setOnInfoDiseaseClickedListener(OnInfoDiseaseClickedListener listener) {
        this.mCallback = listener;
    }

    public boolean isExpended() {
        return expanded;
    }

    public void setExpended(boolean pExpended) {
        expanded = pExpended;
    }

    public WebView getContent() {
        return content;
    }
}
