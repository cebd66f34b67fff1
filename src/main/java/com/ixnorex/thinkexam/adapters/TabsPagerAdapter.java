package com.ixnorex.thinkexam.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnorex.thinkexam.fragments.ActiveTest;
import com.ixnorex.thinkexam.fragments.MissedTest;
import com.ixnorex.thinkexam.fragments.UpcomingTest;

/**
 * Pages of MyTest's tabs, in the order MyTest adds them: active, upcoming and missed tests. Each
 * page lists the tests MyTest saved under TEST_DETAIL and, like fragments.CompletedTest, implements
 * MyTest.adapterTestFilter, since MyTest casts the current page to it for its search box. MyTest
 * builds a new adapter on every reload; the pages are then found again by their tags and their
 * views are created anew, so they show the reloaded tests.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final int numOfTabs;

    public TabsPagerAdapter(FragmentManager fragmentManager, int numOfTabs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new UpcomingTest();
            case 2:
                return new MissedTest();
            case 0:
            default:
                return new ActiveTest();
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
