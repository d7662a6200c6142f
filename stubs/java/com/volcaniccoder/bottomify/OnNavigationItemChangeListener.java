package com.volcaniccoder.bottomify;

/** Part of the Bottomify stand-in: told when another item of the bar becomes active. */
public interface OnNavigationItemChangeListener {
    void onNavigationItemChanged(BottomifyNavigationView.NavigationItem navigationItem);
}
