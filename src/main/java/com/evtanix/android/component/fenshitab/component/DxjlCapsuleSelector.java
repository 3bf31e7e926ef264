/*
 * A two-option capsule selector that creates its two text views in code after inflation and tracks
 * which one is selected. Each view's tag holds its index. A click on the unselected half stores
 * the new index, redraws both halves from the current theme, and then reports the old and new
 * index to the listener.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class DxjlCapsuleSelector extends LinearLayout implements View.OnClickListener {

    public static final int INDEX_CJYD = 0;
    public static final int INDEX_DBWT = 1;

    private TextView cjydView;
    private TextView dbwtView;

    /**
     * Starts at INDEX_CJYD, but colors and backgrounds stay unset until changeTheme or
     * setCurrentIndex runs.
     */
    private int currentIndex = INDEX_CJYD;

    private SelectChangedListener selectChangedListener;


    public DxjlCapsuleSelector(Context context) {
        super(context);
    }

    public DxjlCapsuleSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlCapsuleSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cjydView = new TextView(getContext());
        dbwtView = new TextView(getContext());

        // Both halves share one LayoutParams of dp_80 by dp_28. Unit 0 in setTextSize is
        // TypedValue.COMPLEX_UNIT_PX, so the font_24 pixel value is used as is.
        int textSize = getResources().getDimensionPixelSize(R.dimen.font_24);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_80);

        LinearLayout.LayoutParams lp = new LayoutParams(width, height);
        cjydView.setGravity(Gravity.CENTER);
        cjydView.setText(getResources().getString(R.string.dxjl_cjyd));
        // The tag stores the index as an Integer; onClick reads it back.
        cjydView.setTag(INDEX_CJYD);

        dbwtView.setGravity(Gravity.CENTER);
        dbwtView.setText(getResources().getString(R.string.dxjl_dbwt));
        dbwtView.setTag(INDEX_DBWT);

        cjydView.setTextSize(0, textSize);
        dbwtView.setTextSize(0, textSize);

        cjydView.setOnClickListener(this);
        dbwtView.setOnClickListener(this);

        addView(cjydView, lp);
        addView(dbwtView, lp);

    }

    /**
     * The selected half gets white text and its rounded left or right background; the other half
     * gets gray text and no background. Any index other than INDEX_CJYD is drawn with the DBWT
     * half selected.
     */
    public void changeTheme(){
        int unSelectedColor = getThemeColor(R.color.gray_666666);
        setBackground(getThemeDrawable(R.drawable.capsule_layout_bg));
        if (this.currentIndex == INDEX_CJYD){
            cjydView.setTextColor(Color.WHITE);
            cjydView.setBackground(getThemeDrawable(R.drawable.capsule_left_bg));

            dbwtView.setTextColor(unSelectedColor);
            dbwtView.setBackground(null);
        }
        else {
            cjydView.setTextColor(unSelectedColor);
            cjydView.setBackground(null);

            dbwtView.setTextColor(Color.WHITE);
            dbwtView.setBackground(getThemeDrawable(R.drawable.capsule_right_bg));
        }
    }

    /**
     * Does no range check and does not notify the listener; only clicks do.
     */
    public void setCurrentIndex(int currentIndex) {

        this.currentIndex = currentIndex;
        changeTheme();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onClick(View v) {
        // Example: the current index is 0 and dbwtView (tag 1) is tapped. The index becomes 1, the
        // theme is redrawn, and the listener gets (0, 1). Tapping the half that is already
        // selected does nothing.
        int index = (Integer) v.getTag();

        if(index != currentIndex){
            int oldIndex = this.currentIndex;
            this.setCurrentIndex(index);
            if(selectChangedListener != null){
                selectChangedListener.onSelectChanged(oldIndex,this.currentIndex);
            }
        }
    }


    private int getThemeColor(int coloerId) {
        return ThemeManager.getColor(getContext(), coloerId);
    }


    private Drawable getThemeDrawable(int drawableId) {
        // Maps the id to its themed variant before the drawable is loaded.
        int drawableRes = ThemeManager.getDrawableRes(getContext(), drawableId);
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public void setSelectChangedListener(SelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    public interface SelectChangedListener{
        void onSelectChanged(int oldIndex,int currentIndex);
    }
}
