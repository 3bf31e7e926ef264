/*
 * Checkbox whose label can contain clickable spans. A finger lift on a span runs that span instead
 * of toggling the box; any other touch behaves as a normal checkbox.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

public class CheckBoxClickableSpan extends FixedCheckBox {

    private MovementMethod movementMethod;

    public CheckBoxClickableSpan(Context context) {
        super(context);
        initGravity();
    }

    public CheckBoxClickableSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGravity();
    }

    public CheckBoxClickableSpan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGravity();
    }

    private void initGravity() {
        // Keeps the label text aligned to the top, which matters when the text wraps over several
        // lines.
        setGravity(Gravity.TOP);
        movementMethod = LinkMovementMethod.getInstance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Only the finger-up event goes to LinkMovementMethod, which checks for a ClickableSpan
        // under that point and runs it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // movementMethod is assigned at construction, so spans get the tap before the toggle.
            if (movementMethod != null && isEnabled()) {
                // text could contain a span
                if ((getText() instanceof Spannable) && getLayout() != null) {
                    Spannable buffer = (Spannable) getText();
                    handled = movementMethod.onTouchEvent(this, buffer, event);
                }
            }
        }
        // When a span handled the tap, super is skipped, so the box keeps its checked state.
        return !handled ? super.onTouchEvent(event) : handled;
    }
}
