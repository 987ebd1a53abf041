/*
 * Restyles the inherited channel strip once its views exist, using the theme colour for the
 * indicator and the selected text, dark grey for the other tabs, and scrolling so that long strips
 * are not squeezed.
 */
package com.drabetro.cloud.fragments;

import android.support.design.widget.TabLayout;

import com.drabetro.cloud.base.ActivityUtils;

/**
 * The news tab of template five: the channel strip in the theme colour.
 */
public class FiveNewsContainers extends NewsContainers {

    @Override
    protected void afterViewInit() {
        int theme = ActivityUtils.getThemeColor(currentActivity);
        tabLayout.setSelectedTabIndicatorColor(theme);
        tabLayout.setTabTextColors(0xFF333333, theme);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
