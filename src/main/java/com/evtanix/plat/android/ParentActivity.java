/*
 * Adds to TranStatusParentActivity a public Menu slot that callers can store and read.
 */
package com.evtanix.plat.android;

import android.view.Menu;

public class ParentActivity extends TranStatusParentActivity {
    public Menu menu = null;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}
