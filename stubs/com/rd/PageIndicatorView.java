/*
 * Draws plain dots only, without the library's animations or ViewPager binding.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for PageIndicatorView (com.rd, not served): draws one dot per page in a row, the
 * selected one dark.
 */
public class PageIndicatorView extends View {

    public int count;
    public int selection;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.parseColor("#00A938") : Color.LTGRAY);
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
