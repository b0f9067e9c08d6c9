/*
 * Animates a view's height between zero and a target so it slides open or shut. The static helpers
 * derive the target from WebView content height scaled by MainActivity.density and start a 500 ms
 * run. The framework then calls applyTransformation on each frame with the interpolated progress.
 */
package ca.quanerio.qc.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ca.quanerio.qc.MainActivity;

public class DropDownAnim extends Animation {

    private static final long DURATION = 500;
    View view;
    int targetHeight;
    /**
     * When true, the height grows from 0 to targetHeight; when false, it shrinks from targetHeight
     * to 0. changeDown flips it.
     */
    boolean down;

    public static void animateWebView(WebView wbvToAnimate, boolean p_way) {
	DropDownAnim monAnim = new DropDownAnim(wbvToAnimate, (int) (wbvToAnimate.getContentHeight() * MainActivity.density), p_way);
	monAnim.setStartTime(System.currentTimeMillis());
	monAnim.setDuration(DURATION);
	wbvToAnimate.startAnimation(monAnim);
    }

    public int getTargetHeight() {
	return this.targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
	this.targetHeight = targetHeight;
    }

    public DropDownAnim(View view, int targetHeight, boolean p_down) {
	this.view = view;
	this.targetHeight = targetHeight;
	this.down = p_down;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
	// For example, with targetHeight 300 at interpolatedTime 0.25, opening gives 75 and closing
	// gives 225.
	int newHeight = 0;
	if (this.down)
	    newHeight = (int) (targetHeight * interpolatedTime);
	else
	    newHeight = (int) (targetHeight * (1 - interpolatedTime));

	view.getLayoutParams().height = newHeight;

	// The view is made visible on every frame, closing included, and a relayout is requested so
	// the new height takes effect.
	view.setVisibility(View.VISIBLE);
	view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
	super.initialize(width, height, parentWidth, parentHeight);
    }

    public void changeDown() {
	this.down = !this.down;
    }

    @Override
    public boolean willChangeBounds() {
	return true;
    }

    public static void animateLayout(LinearLayout layout, boolean p_way) {

	int height = DropDownAnim.getWebViewChildsHeight(layout, 0);
	DropDownAnim monAnim = new DropDownAnim(layout, (int) (height * MainActivity.density), p_way);
	monAnim.setStartTime(System.currentTimeMillis());
	monAnim.setDuration(DURATION);
	layout.startAnimation(monAnim);
    }

    /**
     * Sums the content heights of WebView children, recursing into nested LinearLayouts and
     * passing the running total along. In a horizontal layout the children sit side by side, so
     * only the first WebView or LinearLayout child is counted.
     */
    private static int getWebViewChildsHeight(LinearLayout parent, int HeightTmp) {
	for (int i = 0; i < parent.getChildCount(); i++) {
	    View viewTmp = parent.getChildAt(i);
	    if (viewTmp instanceof WebView) {
		HeightTmp += ((WebView) viewTmp).getContentHeight();
		if (parent.getOrientation() == LinearLayout.HORIZONTAL)
		    break;
	    } else if (viewTmp instanceof LinearLayout) {
		HeightTmp = DropDownAnim.getWebViewChildsHeight((LinearLayout) viewTmp, HeightTmp);
		if (parent.getOrientation() == LinearLayout.HORIZONTAL)
		    break;
	    }
	}
	return HeightTmp;
    }
}
