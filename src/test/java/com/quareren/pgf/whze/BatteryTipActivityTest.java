/*
 * Checks that the tip screen's pager has one page per health_tip entry, that the dot indicator
 * shows the same count, and that moving the pager to page 2 moves the indicator's selection with
 * it, which needs at least three tips.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BatteryTipActivityTest extends TestSupport {

    @Test
    public void onePagePerTipWithDotsFollowingThePage() {
        BatteryTipActivity tips = start(BatteryTipActivity.class);
        int count = tips.getResources().getStringArray(R.array.health_tip).length;
        assertEquals(count, tips.viewPager.getAdapter().getCount());
        assertEquals(count, tips.pageIndicatorView.getCount());
        tips.viewPager.setCurrentItem(2);
        assertEquals(2, tips.pageIndicatorView.getSelection());
    }
}
