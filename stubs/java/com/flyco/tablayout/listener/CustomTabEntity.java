/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no package registry serves.
 * Written from this app's callers: a tab's title and its selected/unselected icon resource ids.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** The tab's title, or null for an icon-only tab. */
    String getTabTitle();

    /** Drawable id shown while the tab is selected, or 0 for none. */
    int getTabSelectedIcon();

    /** Drawable id shown while the tab is not selected, or 0 for none. */
    int getTabUnselectedIcon();
}
