package com.scwang.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MultiWaveHeader (com.scwang.wave, not served): a plain view showing its background.
 */
public class MultiWaveHeader extends View {

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
