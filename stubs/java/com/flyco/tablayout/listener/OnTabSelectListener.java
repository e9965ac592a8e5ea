// Stand-in for FlycoTabLayout (not served by any registry): only the members this app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** onTabSelect: another tab was tapped. */
    void a(int position);

    /** onTabReselect: the current tab was tapped again. */
    void b(int position);
}
