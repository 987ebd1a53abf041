/*
 * Adapts fragments to a pager through FragmentPagerAdapter, which calls getItem only for a page it
 * does not already hold. getItem hands off to getFragment, so a subclass overrides either one.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of fragments, each one made and added only when its page is first shown or prepared
 * (FragmentPagerAdapter keeps it afterwards). Subclasses give the page's fragment by overriding
 * getFragment or getItem, plus getCount and getPageTitle.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The fragment of a page; by default getFragment's. */
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /** The fragment of a page, for subclasses that do not override getItem. */
    public Fragment getFragment(int position) {
        // Answers null unless overridden, so a subclass that overrides neither method gives its
        // pages no fragment.
        return null;
    }
}
