/*
 * Stand-in for the EasyFlipView library, which is not served; written for this app's callers.
 * A card with two sides: the first child is the front (shown), the second the back (hidden).
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    /** Shows the hidden side and hides the shown one. */
    public void flipTheView() {
        View front = getChildAt(0);
        View back = getChildAt(1);
        boolean toBack = front.getVisibility() == VISIBLE;
        front.setVisibility(toBack ? GONE : VISIBLE);
        back.setVisibility(toBack ? VISIBLE : GONE);
    }
}
