package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for SlidingUpPanelLayout (3.4.0 needs the old support library, not served): a plain
 * vertical container.
 */
public class SlidingUpPanelLayout extends LinearLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
