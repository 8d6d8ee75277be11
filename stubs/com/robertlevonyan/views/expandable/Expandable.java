/*
 * Stand-in for the Expandable view library, which is not served; written for this app's callers.
 * A plain vertical container: the app only casts it and changes its visibility.
 */
package com.robertlevonyan.views.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Expandable extends LinearLayout {
    public Expandable(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Expandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
