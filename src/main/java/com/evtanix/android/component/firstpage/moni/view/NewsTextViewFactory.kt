/*
 * Creates the text views used for news rows: at most two lines, vertically centered, ending with
 * an ellipsis when clipped, with a fixed pixel text size and wider padding on the right than on
 * the left.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtanix.plat.monitrade.R

import unnamed.ViewRecycler as LoopViews

internal object NewsTextViewFactory : LoopViews.ViewFactory {
    override fun create(ctx: Context): AppCompatTextView = AppCompatTextView(ctx).apply {
        maxLines = 2
        gravity = Gravity.CENTER_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources
                .getDimensionPixelOffset(R.dimen.font_28).toFloat()
        )

        setPadding(
            resources.getDimensionPixelSize(R.dimen.dp_8),
            0, resources.getDimensionPixelSize(R.dimen.dp_24), 0
        )
    }
}
