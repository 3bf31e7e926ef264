package unnamed

import android.view.View

/**
 * A list row whose columns after a fixed first column slide sideways with the list's header: the
 * list moves every row's sliding view and, when the finger lifts, lets the row snap to a column.
 */
interface Slidable {
    /** Width of the column that does not slide. */
    val fixedViewWidth: Int

    /** The view that slides, or null before the row is laid out. */
    val slidingView: View?

    fun onSliding(dx: Int)

    /** Where the sliding view should rest for the offset dx (a column boundary), -1 when unknown. */
    fun onPreIdle(dx: Int): Int

    fun allowToSlid(): Boolean
}
