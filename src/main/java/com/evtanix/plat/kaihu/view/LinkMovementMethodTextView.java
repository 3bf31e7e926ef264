/*
 * A TextView that handles taps on ClickableSpan text through one shared touch listener and passes
 * other touch events to the listener the caller supplied. setOnTouchListener stores the caller's
 * listener in the view and installs the shared ClickableSpanTouchListener. installTouchHandler
 * installs the shared listener without changing the stored one. The shared listener keeps no
 * per-view state: it reads the layout, text and stored listener from the view it is called for.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class LinkMovementMethodTextView extends TextView {
    public LinkMovementMethodTextView(Context context) {
        super(context);
    }

    public LinkMovementMethodTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMovementMethodTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View.OnTouchListener userTouchListener;

    @Override
    // keeps the caller's listener and installs the shared span listener instead
    public void setOnTouchListener(View.OnTouchListener l) {
        userTouchListener = l;
        super.setOnTouchListener(ClickableSpanTouchListener
                .getInstance());
    }

    // always stores the text as editable
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Editable is a Spannable, so the listener's instanceof Spannable check passes for any
        // text set here, plain strings included.
        super.setText(text, BufferType.EDITABLE);
    }

    // installs the shared span listener without replacing the caller's listener
    public void installTouchHandler() {
        super.setOnTouchListener(ClickableSpanTouchListener
                .getInstance());
    }

    static class ClickableSpanTouchListener implements OnTouchListener {
        private static ClickableSpanTouchListener sharedInstance;

        /**
         * Created lazily on first use and shared by every instance.
         */
        public static ClickableSpanTouchListener getInstance() {
            if (sharedInstance == null) {
                sharedInstance = new ClickableSpanTouchListener();
            }
            return sharedInstance;
        }

        private ClickableSpanTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            TextView widget = (TextView) v;
            // Clearing the movement method leaves span taps to this listener alone, so a
            // LinkMovementMethod doesn't also act on the same touch.
            if (widget.getMovementMethod() != null) {
                widget.setMovementMethod(null);
            }
            Layout layout = widget.getLayout();
            CharSequence text = widget.getText();
            if (layout != null && text instanceof Spannable
                    && (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN)) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates. For example, a touch at x 50
                // with total left padding 16 and no scroll becomes x 34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                // getOffsetForHorizontal snaps to the nearest character, so without this check a
                // tap past the end of a short line would hit its last span.
                if (x <= layout.getLineWidth(line)) {
                    ClickableSpan[] spans = ((Spannable) text).getSpans(
                            offset, offset, ClickableSpan.class);
                    // Returning true on DOWN keeps the gesture coming to this view. The click
                    // fires only on UP, and the first span at the offset is used.
                    if (spans.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            spans[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            // Touches that miss every span, including MOVE and CANCEL, go to the caller's listener
            // if one was set.
            if (v instanceof LinkMovementMethodTextView) {
                LinkMovementMethodTextView textViewMovement =
                        (LinkMovementMethodTextView) v;
                if (textViewMovement.userTouchListener != null) {
                    return textViewMovement.userTouchListener.onTouch(v, event);
                }
            }
            return false;
        }
    }
}
