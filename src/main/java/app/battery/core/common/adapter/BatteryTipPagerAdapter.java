/*
 * Supplies a view pager with one fragment page per string of the health_tip array resource, read
 * once when the adapter is built. getCount reports the array length. getItem hands the string at
 * the requested position to a new TipPage through its arguments bundle under the key "tip", and
 * the page inflates its layout and shows that string in its text view.
 */
package app.battery.core.common.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quareren.pgf.whze.R;
import com.quareren.pgf.whze.app.App;

/**
 * One page per entry of health_tip.
 */
public class BatteryTipPagerAdapter extends FragmentPagerAdapter {

    public final String[] tips;

    public BatteryTipPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Goes through App.getInstance(), so the application's onCreate must already have set the
        // static instance or this throws a NullPointerException.
        tips = App.getInstance().getResources().getStringArray(R.array.health_tip);
    }

    @Override
    public int getCount() {
        return tips.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TipPage page = new TipPage();
        Bundle args = new Bundle();
        // The key must match the one TipPage reads back; arguments survive the framework
        // recreating the fragment through its no-argument constructor.
        args.putString("tip", tips[position]);
        page.setArguments(args);
        return page;
    }

    public static class TipPage extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_battery_tip, container, false);
            ((TextView) view.findViewById(R.id.tvTip)).setText(requireArguments().getString("tip"));
            return view;
        }
    }
}
