/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no package registry serves.
 * Written from this app's callers.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap moved the selection to this tab. */
    void onTabSelect(int position);

    /** A tap hit the tab that was already selected. */
    void onTabReselect(int position);
}
