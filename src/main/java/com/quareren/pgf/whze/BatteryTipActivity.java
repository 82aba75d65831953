/*
 * Shows battery-life tip pages in a ViewPager, with a page indicator kept in step with the current
 * page.
 */
package com.quareren.pgf.whze;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.rd.PageIndicatorView;

import app.battery.core.common.adapter.BatteryTipPagerAdapter;

public class BatteryTipActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView pageIndicatorView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_tip;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvPageTitle.setText(R.string.battery_life_tips);
        viewPager.setAdapter(new BatteryTipPagerAdapter(getSupportFragmentManager()));
        // The indicator gets one dot per adapter page.
        pageIndicatorView.setCount(viewPager.getAdapter().getCount());
    }

    @OnPageChange(R.id.viewPager)
    public void onPageChange(int page) {
        // Keeps the indicator selection in step with swipes.
        pageIndicatorView.setSelection(page);
    }

    @OnClick(R.id.ivBack)
    public void pageBack() {
        // Closes this screen.
        finish();
    }
}
