/*
 * Shows text cut to a set number of lines, with its tail replaced by a clickable end text. When
 * the text overflows, the end text is placed where the last allowed line ends, and the result is
 * laid out again until it fits. Touch handling draws a pressed background on the end span. Clicks
 * on the view go to contentClick unless a span click just happened. setEndText and setTextLines
 * must be called before setDefaultText, which does nothing while the end text is empty.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.spannable;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ScreenUtils;
import unnamed.TouchBackgroundSpan;

public class SpannableEndTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Suffix written over the end of overflowing text. Part or all of it becomes clickable.
     */
    private String endText;
    //显示截取的行数
    private int maxLines = 0;
    //endText文本长度，用于截取
    private int endLength = 0;

    //EndText的字体颜色
    private int endTextColor;
    /**
     * Background drawn on the span when the touch is released; the default 0 is a fully
     * transparent colour.
     */
    private int endBackgroundColor = 0;

    //文字点击高亮背景颜色
    private int endTouchBackgroundColor = 0;
    /**
     * Corner radius passed to both the pressed and the released TouchBackgroundSpan.
     */
    private int endTouchBackgroundRadius = 0;
    /**
     * spanStart and spanEnd hold the bounds of the span pressed on ACTION_DOWN; they go back to -1
     * after release or cancel.
     */
    private int spanStart;
    private int spanEnd;

    /**
     * Set after a span click so the view's own click that follows the same tap is swallowed once
     * in onClick.
     */
    private boolean spanClicked = false;

    public void setTextLines(int textLines) {
        this.maxLines = textLines;
    }

    public SpannableEndTextView(Context context) {
        super(context);
    }

    public SpannableEndTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableEndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultText(String text) {
        setDefaultText(text, null, 0, 0, 0);
    }

    public void setDefaultText(String text, Object normalSpan, int start, int end, int flag) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(endText)) {
            StaticLayout staticLayout = getStaticLayout(text);
            // Text that fits keeps no end text and gets no end span. The movement method is set
            // only when a custom span needs it.
            if (staticLayout.getLineCount() <= maxLines) {
                if (normalSpan != null) {//设置自定义Span
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.setSpan(normalSpan, start, end, flag);
                    setText(ssb);
                    setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    setText(text);
                }
            } else {
                StaticLayout finalStaticLayout = getFinalStaticLayout(staticLayout, text);
                setSpannedText(finalStaticLayout, normalSpan, start, end, flag);
            }
        }
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setEndTextColor(int endTextColor) {
        this.endTextColor = endTextColor;
    }

    public void setEndLength(int endLength) {
        this.endLength = endLength;
    }

    public void setEndBackgroundColor(int endBackgroundColor) {
        this.endBackgroundColor = endBackgroundColor;
    }

    public void setEndTouchBackgroundColor(int endTouchBackgroundColor) {
        this.endTouchBackgroundColor = endTouchBackgroundColor;
    }

    public void setEndTouchBackgroundRadius(int endTouchBackgroundRadius) {
        this.endTouchBackgroundRadius = endTouchBackgroundRadius;
    }

    public StaticLayout getStaticLayout(String text) {
        TextPaint paint = getPaint();
        // Measures against the screen width minus 16dp on each side, not the view's own width, so
        // the line count matches only when the view is laid out at that width.
        int width = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - getResources().getDimensionPixelSize(R.dimen.dp_16) * 2;
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return staticLayout;
    }

    public StaticLayout getFinalStaticLayout(StaticLayout staticLayout, String text) {
        if (staticLayout.getLineCount() > maxLines) {
            int end = staticLayout.getLineEnd(maxLines - 1);//截取maxLines行长度
            int endTextLength = this.endText.length();//endText的长度，保证后面能完全显示endText
            String ellipsisStr = new StringBuilder(text).replace(end - endTextLength,
                    text.length(), endText).toString();
            return getFinalStaticLayout(getStaticLayout(ellipsisStr), ellipsisStr);
        }
        return staticLayout;
    }

    private void setSpannedText(StaticLayout finalStaticLayout, Object normalSpan, int start, int end, int flag) {
        int endTextLength = endText.length();
        // The final layout's text already ends with endText, so this replacement gives the same
        // string. It places the suffix at a known position for the span.
        String charSequence = String.valueOf(finalStaticLayout.getText());
        String ellipsisStr = new StringBuilder(charSequence).replace(charSequence.length() - endTextLength,
                charSequence.length(), endText).toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(ellipsisStr);
        applyEndClickSpan(ssb, ellipsisStr);//添加endText部分的点击Span
        if (normalSpan != null) {// 添加其他地方的自定义Span
            ssb.setSpan(normalSpan, start, end, flag);
        }

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        setText(ssb);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void applyEndClickSpan(SpannableStringBuilder ssb, String ellipsisStr) {
        // An endLength of 0 makes the whole end text clickable, and the new value stays in the
        // field. Otherwise only the last endLength characters are clickable; with a 5-char end
        // text and endLength 2, only its last 2 chars are.
        if (endLength == 0) {
            endLength = endText.length();
        }
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (spanClickListener != null) {
                    spanClickListener.spanClick();
                    // The flag is set only when a listener exists, matching the check in onClick.
                    spanClicked = true;
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the span in endTextColor with no underline.
                ds.setColor(endTextColor);
                ds.setUnderlineText(false);
            }
        }, ellipsisStr.length() - endLength, ellipsisStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first, so link handling and the normal click still happen; the code
        // below only adds the pressed background.
        boolean ret = super.onTouchEvent(event);
        // Defines the touchable area of the spannable
        int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // Turns the touch point into a character offset: subtract the total padding, add the
        // scroll, then find the line and the horizontal offset.
        int offsetX = x - this.getTotalPaddingLeft();
        int offsetY = y - this.getTotalPaddingTop();

        offsetX += getScrollX();
        offsetY += getScrollY();

        Layout layout = this.getLayout();
        int line = layout.getLineForVertical(offsetY);
        int offset = layout.getOffsetForHorizontal(line, offsetX);
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
            Spannable buffer = (Spannable) text;
            // Finds the ClickableSpans covering the touched character; only the first one gets the
            // highlight.
            ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (link.length != 0) {
                ret = true;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        spanStart = buffer.getSpanStart(link[0]);
                        spanEnd = buffer.getSpanEnd(link[0]);
                        if (spanStart > 0 && spanEnd > 0) {
                            // On press, a TouchBackgroundSpan with the touch colour covers the
                            // span's range.
                            buffer.setSpan(new TouchBackgroundSpan(endTextColor, endTouchBackgroundColor, endTouchBackgroundRadius), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The background goes back to endBackgroundColor only when the span is the
                        // one pressed on DOWN. Either way the stored bounds are cleared.
                        if (spanStart > 0 && spanEnd > 0 && spanStart == buffer.getSpanStart(link[0]) && spanEnd == buffer.getSpanEnd(link[0])) {
                            buffer.setSpan(new TouchBackgroundSpan(endTextColor, endBackgroundColor, endTouchBackgroundRadius), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            Selection.removeSelection(buffer);
                            spanStart = -1;
                            spanEnd = -1;
                        } else {
                            spanStart = -1;
                            spanEnd = -1;
                        }
                        break;
                }
            } else {
                // Both branches consume the event, so any non-empty Spannable text keeps receiving
                // the whole gesture.
                ret = true;
            }
        }

        return ret;
    }

    private SpanClickListener spanClickListener;

    public void setSpannableClickListener(SpanClickListener listener) {
        this.spanClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reacts only when this view has the tv_content id; a view with any other id ignores
            // clicks.
            case R.id.tv_content:
                if (spanClickListener != null) {
                    if (spanClicked) {
                        spanClicked = false;
                        return;
                    }
                    spanClickListener.contentClick();
                }
                break;
        }

    }

    /**
     * Lets callers clear or set the one-shot flag from outside.
     */
    public void setSpanClick(boolean spanClicked) {
        this.spanClicked = spanClicked;
    }

    /**
     * spanClick fires for taps on the end span and contentClick for taps elsewhere on the view.
     */
    public interface SpanClickListener {
        void spanClick();

        void contentClick();
    }
}
