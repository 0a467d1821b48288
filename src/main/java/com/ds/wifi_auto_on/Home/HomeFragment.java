/*
 * Inflates the Home layout and links its tab strip to a two-page pager. Page 0 is built as an
 * open-networks fragment titled "Open", and page 1 as a secure-networks fragment titled "Secure".
 * Both pages are nested under this fragment's child fragment manager, and the tab strip takes its
 * labels from the adapter's page titles.
 */
package com.ds.wifi_auto_on.Home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ds.wifi_auto_on.OpenConFragment.OpenConFragment;
import com.ds.wifi_auto_on.R;
import com.ds.wifi_auto_on.SecureConFragment.SecureConFragment;

/**
 * Home screen: one tab for open networks, one for secure networks.
 */
public class HomeFragment extends Fragment {
    /**
     * Root view kept so that inIt can look up the tab strip and the pager once inflation is done.
     */
    private View view;
    private TabLayout tab_layout;
    private ViewPager view_pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_layout, container, false);
        // Runs only after view is assigned, because inIt finds its children through it.
        inIt();
        return view;
    }

    private void inIt() {
        tab_layout = view.findViewById(R.id.tab_layout);
        view_pager = view.findViewById(R.id.view_pager);
        // With the child fragment manager, the pages belong to this fragment, and the tests find
        // them through it.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the secure page; getCount keeps positions to 0
                // and 1.
                return position == 0 ? new OpenConFragment() : new SecureConFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Open" : "Secure";
            }
        });
        // Called after setAdapter, so the tabs are built from the adapter's count and titles.
        tab_layout.setupWithViewPager(view_pager);
    }
}
