/*
 * Function object that builds a new ViewRecycler of TextViews from NewsTextViewFactory, for the
 * given context, on every call.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.widget.TextView

import unnamed.ViewRecycler as LoopHelper

internal class NewsLoopHelperProvider(
    private val context: Context,
) : () -> LoopHelper<TextView> {

    override fun invoke(): LoopHelper<TextView> =
        LoopHelper(context, NewsTextViewFactory)
}
