/*
 * Builds a three-segment selector in code. After inflation it creates three equally sized,
 * centered text views for the INDEX_HU, INDEX_SHEN and INDEX_CHUANG entries, tags each with its
 * index, and makes itself their click listener. A click on a segment other than the current one
 * stores the new index, restyles the segments through initTheme, and then reports the old and new
 * index to the SelectChangedListener. Segment colors and backgrounds are applied only by
 * initTheme, so no segment is highlighted until it is first called.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class DpBidYDCapsule extends LinearLayout implements View.OnClickListener{
    /**
     * Segment indices; they are also the tag values on the text views and the positions passed to
     * listeners. The chart layout uses them to index its stock-code and market-name arrays.
     */
    public static final int INDEX_HU = 0;
    public static final int INDEX_SHEN = 1;
    public static final int INDEX_CHUANG = 2;

    private TextView huTextView;
    private TextView shenTextView;
    private TextView chuangTextView;

    /**
     * Starts at INDEX_HU and changes only through onClick.
     */
    private int currentIndex = 0;
    private SelectChangedListener selectChangedListener;

    public DpBidYDCapsule(Context context){
        super(context);
    }
    public DpBidYDCapsule(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDCapsule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.huTextView = new TextView(getContext());
        this.shenTextView = new TextView(getContext());
        this.chuangTextView = new TextView(getContext());

        // getDimensionPixelSize already returns pixels, so setTextSize below uses COMPLEX_UNIT_PX;
        // the default unit would scale the size a second time.
        int textSize = getResources().getDimensionPixelSize(R.dimen.font_28);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_80);

        // One LayoutParams instance is shared by all three children, so each gets the same fixed
        // width and height and the capsule is three widths wide.
        LayoutParams layoutParams = new LayoutParams(width, height);

        this.huTextView.setGravity(Gravity.CENTER);
        this.huTextView.setText(getResources().getString(R.string.szzs_short_name));
        // The tag is stored as a boxed Integer, and onClick unboxes it with an int cast, so these
        // tags must stay Integer values.
        this.huTextView.setTag(INDEX_HU);

        this.shenTextView.setGravity(Gravity.CENTER);
        this.shenTextView.setText(getResources().getString(R.string.szcz_short_name));
        this.shenTextView.setTag(INDEX_SHEN);

        this.chuangTextView.setGravity(Gravity.CENTER);
        this.chuangTextView.setText(getResources().getString(R.string.cyb_short_name));
        this.chuangTextView.setTag(INDEX_CHUANG);

        this.huTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.shenTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.chuangTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        this.huTextView.setOnClickListener(this);
        this.shenTextView.setOnClickListener(this);
        this.chuangTextView.setOnClickListener(this);

        // Insertion order sets left-to-right order, which must match the indices, because
        // initTheme gives index 0 the left-end drawable and index 2 the right-end drawable.
        addView(this.huTextView, layoutParams);
        addView(this.shenTextView, layoutParams);
        addView(this.chuangTextView, layoutParams);
    }

    //初始化主题
    public void initTheme(){

        // Sets the capsule background, then gives the selected segment white text and a
        // highlighted background while the other two get primaryColor text and no background. The
        // two end segments use drawables (capsule_left_bg, capsule_right_bg), while the middle one
        // is a plain primaryColor fill. Any index outside 0..2 leaves the segments untouched.
        int primaryColor = resolveColor(R.color.red_E93030);

        int bg = resolveDrawable(R.drawable.capsule_layout_bg_red);
        this.setBackgroundResource(bg);

        switch (currentIndex) {
            //点击上证指数,更改ui
            case INDEX_HU:
                this.huTextView.setTextColor(Color.WHITE);
                this.shenTextView.setTextColor(primaryColor);
                this.chuangTextView.setTextColor(primaryColor);
                this.huTextView.setBackgroundResource(resolveDrawable(R.drawable.capsule_left_bg));
                this.shenTextView.setBackground(null);
                this.chuangTextView.setBackground(null);
                break;
            //点击深证成指，更改ui
            case INDEX_SHEN:
                this.huTextView.setTextColor(primaryColor);
                this.shenTextView.setTextColor(Color.WHITE);
                this.chuangTextView.setTextColor(primaryColor);

                this.huTextView.setBackground(null);
                this.shenTextView.setBackgroundColor(primaryColor);
                this.chuangTextView.setBackground(null);
                break;
            //点击创业板指,更改ui
            case INDEX_CHUANG:
                this.huTextView.setTextColor(primaryColor);
                this.shenTextView.setTextColor(primaryColor);
                this.chuangTextView.setTextColor(Color.WHITE);

                this.huTextView.setBackground(null);
                this.shenTextView.setBackground(null);
                this.chuangTextView.setBackgroundResource(resolveDrawable(R.drawable.capsule_right_bg));
                break;
            default:
                break;
        }
    }

    //监听函数
    @Override
    public void onClick(View view) {
        // Re-clicking the current segment does nothing and fires no callback. oldPosition is saved
        // before setCurrentIndex overwrites currentIndex, and the listener runs after initTheme,
        // so the new styling is already in place. For example, with index 0 selected, tapping the
        // third segment sets currentIndex to 2 and calls onSelectChanged(0, 2).
        int index = (int) view.getTag();
        if(index != currentIndex) {
            int oldPosition = currentIndex;
            setCurrentIndex(index);
            if(selectChangedListener != null){
                selectChangedListener.onSelectChanged(oldPosition, currentIndex);
            }
        }
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    /**
     * Private and reached only from onClick, so the index always comes from one of the three tags
     * and is not range-checked.
     */
    private void setCurrentIndex(int index){
        currentIndex = index;
        initTheme();
    }

    private int resolveColor(int colorId){
        return ThemeUtils.getThemeColor(getContext(), colorId);
    }

    /**
     * Returns a drawable resource id for the current theme, not a Drawable, which is why callers
     * pass it to setBackgroundResource.
     */
    private int resolveDrawable(int drawableId){
        return ThemeUtils.getThemeDrawableRes(getContext(), drawableId);
    }

    /**
     * Receives the previous and the new segment index after the selection has changed.
     */
    public interface SelectChangedListener{
        void onSelectChanged(int oldPosition, int newPosition);
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops notifications.
     */
    public void setSelectChangedListener(SelectChangedListener listener){
        selectChangedListener = listener;
    }
}
