/*
 * A flipper that shows text notices one at a time, sliding them vertically. init reads styled
 * attributes once: flip interval, animation duration, single-line flag, text size and alignment.
 * setWithList stores the list and setView builds one TextView per notice, each tagged with its
 * index, which getPosition reads and click callbacks pass on. startNowFlipping flips only when
 * there are two or more notices.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;
import unnamed.UnitConverter;

/**
 * 上下滚动切换显示文字的控件
 */
public class VerticalScrollTextView extends NewViewFlipper {
    private Context context;

    /**
     * Holds the caller's list as passed to setNotices; the list is not copied.
     */
    private List<? extends CharSequence> notices; // 需要展示的文字信息

    /**
     * True only when attribute 0 is present; only then are the loaded animations given
     * animDuration.
     */
    private boolean durationSet = false;

    private int flipInterval = 3000;

    public static final int INTERVAL = 3000;

    public static final int ANIMDURATION = 500;

    private int animDuration = ANIMDURATION;

    /**
     * Opaque white in ARGB.
     */
    private int textColor = 0xFFFFFFFF;

    private int textSize;

    private boolean singleLine = false;

    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    private OnItemClickListener itemClickListener; // 点击事件

    public interface OnItemClickListener {
        public void onItemClick(int position, TextView textView);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // Assumes one TextView child per notice, which holds after setWithList has rebuilt the
        // views.
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                TextView child = (TextView) getChildAt(i);
                child.setTextColor(this.textColor);
            }
        }
    }

    /**
     * 读取自定义属性
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (notices == null) {
            notices = new ArrayList<CharSequence>();
        }
        // 设置自定义的风格属性
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                ResourceIds.ColumnDragableTableStyleable.VerticalScrollTextViewStyle, defStyle, 0);
        // Indices into the styleable array as used here: 2 is the interval, 0 the duration, 3
        // single line, 5 text size and 1 alignment.
        flipInterval = a.getInteger(2, flipInterval);
        durationSet = a.hasValue(0);
        // 是否单行显示
        int spannableCount;
        singleLine = a.getBoolean(3, false);
        animDuration = a.getInteger(0, animDuration);
        if (a.hasValue(5)) {
            textSize = (int) a.getDimension(5, textSize);
            // Converted from pixels to sp because TextView.setTextSize(float) takes sp.
            textSize = UnitConverter.pxToSp(context, textSize);
        }
        // 设置文本对齐方式
        spannableCount = a.getInt(1, 0);
        // Values other than 0 to 2 keep the default left, vertically centred gravity.
        switch (spannableCount) {
        case 0:
            gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            break;
        case 1:
            gravity = Gravity.CENTER;
            break;
        case 2:
            gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            break;
        }

        a.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 设置newsText
     */
    public void setWithList(List<? extends CharSequence> charSequences) {
        setNotices(charSequences);
        setView();
    }

    /**
     * Each call replaces the old TextViews with a new one for every notice; empty or null notices
     * leave none.
     */
    public void setView() {
        // Old views are removed before the empty check, so an empty or null list clears the
        // display.
        removeAllViews();
        if (notices == null || notices.size() == 0) {
            return;
        }

        setAnimations();

        for (int i = 0; i < notices.size(); i++) {
            // Final copies let the click listener report this row's own index and view.
            final int index = i;
            CharSequence text = notices.get(index);
            final TextView textView = createTextView(text, index);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index, textView);
                    }
                }
            });
            addView(textView);
        }
    }

    /**
     * 是否开启自动切换
     */
    public void startNowFlipping() {
        // With null notices the flipping state is left as it is.
        if (notices != null) {
            if (notices.size() > 1) {
                startFlipping();
            } else {
                stopFlipping();
            }
        }
    }

    /**
     * 设置上下走的动画
     */
    private void setAnimations() {
        Animation in = AnimationUtils.loadAnimation(context, R.anim.fenshi_dstx_verticalscrolltextview_in);
        if (durationSet) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.fenshi_dstx_verticalscrolltextview_out);
        if (durationSet) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    /**
     * 创建一条文字对应的TextView
     */
    private TextView createTextView(CharSequence text, int index) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setSingleLine(singleLine);
        // getPosition reads this tag to report the current notice.
        tv.setTag(Integer.valueOf(index));
        // Forces a single line regardless of the attribute-based call above, which the end
        // ellipsis relies on.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public int getPosition() {
        // Returns 0 when nothing is shown or the current view has no tag.
        if (getCurrentView() == null || getCurrentView().getTag() == null) {
            return 0;
        }
        return (Integer) getCurrentView().getTag();
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }
}
