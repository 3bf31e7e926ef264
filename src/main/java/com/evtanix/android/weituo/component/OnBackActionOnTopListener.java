package com.evtanix.android.weituo.component;

/** Told when the back action reaches the top page. */
public interface OnBackActionOnTopListener {
    void onBackAction();
}
