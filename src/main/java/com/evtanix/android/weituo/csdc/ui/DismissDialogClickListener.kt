/*
 * Provides an OnClickListener that dismisses the CommonDialog passed at construction;
 * showTipDialog attaches it to the dialog's OK button.
 */
package com.evtanix.android.weituo.csdc.ui

import android.view.View
import unnamed.CommonDialog

internal class DismissDialogClickListener(dialog: CommonDialog) : View.OnClickListener {
    private val dialog: CommonDialog

    /**
     * 构造函数
     *
     * @param dialog CommonDialog
     */
    init {
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        this.dialog.dismiss()
    }
}
