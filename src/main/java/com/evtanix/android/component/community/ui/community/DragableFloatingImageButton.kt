/*
 * A floating image button that the user can drag around inside its parent's padded content area.
 * onLayout records the size of that area. onTouchEvent tracks raw screen coordinates from the DOWN
 * event and turns the gesture into a drag once the finger moves farther than the touch slop. From
 * then on it moves the view by each delta, clamped through clampX and clampY. While a drag lasts,
 * events are consumed so the button does not act on them; otherwise they go to the normal button
 * handling.
 */
package com.evtanix.android.component.community.ui.community

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton

class DragableFloatingImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {
    /**
     * Pixels the finger must travel from the last recorded point before a press becomes a drag;
     * assigned in init from the system's scaled paging slop.
     */
    private val touchSlop: Int
    private var dragging = false
    private var parentWidth = 0
    private var parentHeight = 0
    private var lastRawX = 0f
    private var lastRawY = 0f
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Inner size of the parent, which the clamps use as bounds; both stay 0 until the first
        // layout. Example: a parent width of 1080 with 24 padding on each side gives 1032.
        parentWidth = (parent as ViewGroup).width - (parent as ViewGroup).paddingStart -
                (parent as ViewGroup).paddingEnd
        parentHeight = (parent as ViewGroup).height - (parent as ViewGroup).paddingTop -
                (parent as ViewGroup).paddingBottom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                dragging = false
                // Keeps the parent from taking over the following MOVE events, so a scrolling
                // container cannot steal the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                lastRawX = x
                lastRawY = y
            }
            // Moves are handled only once a parent size is known or a drag is already under way.
            MotionEvent.ACTION_MOVE -> if (parentHeight > 0 || parentWidth > 0 || dragging) {
                val dx = x - lastRawX
                val dy = y - lastRawY
                // Straight-line distance, truncated to an int; dx 3 and dy 4 give 5.
                val distance = Math.sqrt(dx.toDouble() * dx + dy.toDouble() * dy).toInt()
                if (distance > touchSlop) {
                    dragging = true
                    // A drag is no long press: the pending one is cancelled.
                    cancelLongPress()
                }
                if (dragging) {
                    // With an area width of 1032, a button width of 132, x 950 and dx 20, the
                    // result 970 is clamped to 900.
                    val translationX = clampX(dx + this.x)
                    val translationY = clampY(dy + this.y)
                    this.x = translationX
                    this.y = translationY
                    // The last point moves only while dragging, so before a drag starts the
                    // distance is measured from the DOWN point.
                    lastRawX = x
                    lastRawY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                // dragging is reset before the return, so the superclass still gets this UP;
                // clearing the pressed state first keeps a finished drag from being handled as a
                // released press.
                if (dragging) {
                    isPressed = false
                }
                dragging = false
            }
        }
        return dragging || super.onTouchEvent(event)
    }

    /**
     * Keeps x within 0 to parentWidth minus width; if the view is wider than the area, the first
     * check makes a negative x become 0.
     */
    private fun clampX(x: Float): Float {
        var x = x
        if (x < 0) {
            x = 0f
        } else if (x > parentWidth - width) {
            x = (parentWidth - width).toFloat()
        }
        return x
    }

    private fun clampY(y: Float): Float {
        var y = y
        if (y < 0) {
            y = 0f
        } else if (y > parentHeight - height) {
            y = (parentHeight - height).toFloat()
        }
        return y
    }

    companion object {
        const val TAG = "DragFloatingActionButton"
    }

    /**
     * touchSlop is a val, so it must be assigned here; enabling long click gives the drag a
     * pending long press to cancel.
     */
    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledPagingTouchSlop
        isLongClickable = true
    }
}
