/*
 * Only logs a one-based click event when a deal's nickname is tapped; it opens nothing.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.view.View;

import unnamed.StatisticsUtil;

final class UserClickListener implements View.OnClickListener {
    final int position;

    UserClickListener(int position) {
        this.position = position;
    }

    @Override public final void onClick(View view) {
        StatisticsUtil.sendClickEvent("shouye_transaction.user." + (position + 1), false);
    }
}
