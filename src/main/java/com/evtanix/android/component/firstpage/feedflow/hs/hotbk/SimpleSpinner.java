/*
 * A LinearLayout that behaves like a spinner: it shows the current text and an arrow, and a click
 * opens a PopupWindow of SpinnerItem rows with the selected row checked. curIndex is the only
 * selection state; setCurIndex, row clicks and show all go through updateDisplay to sync the label
 * and the row checks. The window is created on first show with the popHeight of that moment, and
 * later setContents calls rebuild its rows in the same popupContent. show and hide slide and fade
 * the rows and rotate the arrow. The listener gets onSpinnerClick on every spinner click and
 * onItemSelected after a row is picked.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 实现一个简单的Spinner组件,仅限于样式
 */
public class SimpleSpinner extends LinearLayout {

    TextView contentText;
    ImageView arrowView;

    private String[] contents;
    private PopupWindow popupWindow;
    LinearLayout popupContent;

    /**
     * Starts at 0; setContents resets it to 0 when it is past the end of new contents.
     */
    private int curIndex = 0;
    /**
     * onSpinnerClick fires before the popup toggles; onItemSelected fires after curIndex changes
     * and before the hide.
     */
    public interface ItemClickListener{
        void onItemSelected(int index, String item);
        void onSpinnerClick();
    }

    private ItemClickListener itemClickListener;

    /**
     * Set true in show and false at the very start of hide, even when no popup is visible; the
     * click handler toggles on this flag.
     */
    private boolean showing = false;

    RotateAnimation showArrowAnim;
    RotateAnimation hideArrowAnim;
    AnimationSet showAnimation;
    AnimationSet hideAnimation;

    /**
     * Field initialisers run after the superclass constructor, so resources are available. This
     * margin is the horizontal inset of the row label, check icon and divider.
     */
    int itemMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
    /**
     * Read only when the PopupWindow is first created, so setPopHeight after the first show does
     * not resize the existing window.
     */
    int popHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * An inner class, so rows read itemMargin from the enclosing spinner.
     */
    public class SpinnerItem extends RelativeLayout {
        TextView label;
        ImageView checkIcon;
        View divider;
        String text;
        int index;

        boolean selected = false;

        public SpinnerItem(Context context) {
            super(context);
            initViews();
        }

        public SpinnerItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        public SpinnerItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews();
        }

        private void initViews(){
            // 初始化label
            label = new TextView(getContext());
            // Uses pixel units so the font_28 dimension is applied as-is.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_28));

            label.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams labelLp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            labelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelLp.addRule(CENTER_VERTICAL);
            labelLp.leftMargin = itemMargin;
            addView(label,labelLp);

            // 初始化check
            checkIcon = new ImageView(getContext());
            LayoutParams checkLp = new LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dp_16),
                    getResources().getDimensionPixelOffset(R.dimen.dp_16));
            checkLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkLp.addRule(RelativeLayout.CENTER_VERTICAL);
            checkLp.rightMargin = itemMargin;
            addView(checkIcon, checkLp);

            // 添加分割线
            divider = new View(getContext());
            LayoutParams dividerLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dividerLp.leftMargin = itemMargin;
            dividerLp.rightMargin = itemMargin;
            divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_grid_divider_color));
            addView(divider, dividerLp);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        void setItemText(String text) {
            this.text = text;
            updateViews();
        }

        void updateViews() {
            label.setText(text);
            // Selected rows get the red text and a visible check; other rows get dark text and a
            // check that takes no space.
            label.setTextColor(ThemeManager.getColor(getContext(), selected ? R.color.red_E93030 : R.color.text_dark_color));
            if (selected) {
                checkIcon.setVisibility(VISIBLE);
                checkIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.check_on));
            } else {
                checkIcon.setVisibility(GONE);
            }
            // The divider colour is re-read on each update, so rows pick up the current theme.
            divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_grid_divider_color));
        }

        void setItemSelected(boolean selected) {
            this.selected = selected;
            updateViews();
        }
    }

    public SimpleSpinner(Context context) {
        super(context);
    }

    public SimpleSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 创建子控件
        contentText = findViewById(com.evtanix.busannocore.R.id.content);
        arrowView = (ImageView) findViewById(R.id.arrow);
        // Each click toggles the popup according to the showing flag.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onSpinnerClick();
                }
                if (showing) {
                    hide(true);
                } else {
                    show();
                }
            }
        });
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * There is no range check: updateDisplay indexes contents[curIndex], so contents must be set
     * and the index must be within them.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        updateDisplay();
    }

    public int getPopHeight() {
        return popHeight;
    }

    public void setPopHeight(int popHeight) {
        this.popHeight = popHeight;
    }

    public void setContents(String[] contents) {
        // Null or empty arrays are ignored and the previous contents stay.
        if (contents == null || contents.length == 0) {
            // 否则直接忽略
            return;
        }
        this.contents = contents;
        // For example, curIndex 4 with three new contents falls back to 0.
        if (curIndex >= this.contents.length) {
            curIndex = 0;
        }
        // Rows are rebuilt only once the popup exists; otherwise the first show builds them.
        if (popupContent != null) {
            buildPopup();
        }
        contentText.setText(contents[curIndex]);
        contentText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_small));
    }

    public ItemClickListener getItemClick() {
        return itemClickListener;
    }

    public void setItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void show() {
        // Does nothing while the popup is already visible or no contents are set. The popup
        // window is built only once; contents set later rebuild its rows.
        if (contents != null && (popupWindow == null || !popupWindow.isShowing())) {
            showing = true;
            if (popupWindow == null) {
                // 创建popupWindow
                popupWindow = new PopupWindow(buildPopup(), LayoutParams.MATCH_PARENT, popHeight);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                popupWindow.setAnimationStyle(com.horcrux.svg.R.anim.fade_in);
            }
            updateDisplay();
            // The x offset of -getLeft() shifts the popup left by the spinner's offset in its
            // parent, lining it up with the parent's left edge.
            popupWindow.showAsDropDown(this, -getLeft(), 0);
            if (showAnimation == null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

                // Moves the rows from one own-height above to their place while fading in, over
                // 200 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);


                showAnimation = new AnimationSet(true);
                showAnimation.addAnimation(alphaAnimation);
                showAnimation.addAnimation(translateAnimation);
                showAnimation.setDuration(200);
            }
            // 播放动画
            popupContent.startAnimation(showAnimation);

            if (showArrowAnim == null) {
                // 箭头播放动画
                showArrowAnim = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                showArrowAnim.setDuration(200);
                showArrowAnim.setFillAfter(true);
            }
            arrowView.startAnimation(showArrowAnim);
        }
    }

    public void hide(boolean animate) {
        // Cleared before the early return, so the flag ends up false even when nothing is
        // dismissed.
        showing = false;
        if (popupWindow==null || !popupWindow.isShowing()) {
            return;
        }
        if (hideAnimation==null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);

            hideAnimation = new AnimationSet(true);
            hideAnimation.addAnimation(alphaAnimation);
            hideAnimation.addAnimation(translateAnimation);
            hideAnimation.setDuration(200);
        }

        // 播放动画
        popupContent.startAnimation(hideAnimation);
        // With animate, dismissal waits 200 ms, the length of hideAnimation, so the slide-up can
        // play; otherwise the window closes at once.
        if (animate) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 200);
        } else {
            popupWindow.dismiss();
        }

        if (hideArrowAnim==null) {
            // 箭头播放动画
            hideArrowAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The arrow turns back over 100 ms and stays in place through fillAfter.
            hideArrowAnim.setDuration(100);
            hideArrowAnim.setFillAfter(true);
        }
        arrowView.startAnimation(hideArrowAnim);
    }

    public String getCurText(){
        // Returns null when there are no contents or the index is out of range.
        if (curIndex>= 0 && contents!=null && curIndex < contents.length) {
            return contents[curIndex];
        }
        return null;
    }

    private View buildPopup() {
        // Returns null without contents; show checks contents first, so the window is never
        // created from null.
        if (contents==null||contents.length==0) {
            return null;
        }
        // The same LinearLayout is reused, since an existing PopupWindow still holds it as its
        // content.
        if (popupContent != null){
            popupContent.removeAllViews();
        } else {
            popupContent = new LinearLayout(getContext());
        }
        popupContent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_44));
        lp.gravity = Gravity.CENTER_VERTICAL;
        for (int i =0; i< contents.length; i++) {
            // Each row's check follows curIndex at build time.
            SpinnerItem item = createItem(i, contents[i], i == curIndex);
            item.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
            popupContent.addView(item, lp);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click stores the choice, refreshes the label and checks, notifies the
                    // listener, then hides with animation.
                    curIndex = position;
                    updateDisplay();
                    if (itemClickListener!=null){
                        itemClickListener.onItemSelected(position, contents[position]);
                    }
                    hide(true);
                }
            });
        }
        // 背后的popwindow点击会hide
        popupContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        return popupContent;
    }

    /**
     * 根据索引更新spinner显示
     */
    void updateDisplay(){
        // Needs contents to be set and curIndex to be within them.
        contentText.setText(contents[curIndex]);
        contentText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        if (popupContent!=null&& popupContent.getChildCount()>0){
            for (int i=0;i<popupContent.getChildCount();i++){
                // The cast holds because buildPopup adds only SpinnerItem rows to popupContent.
                SpinnerItem item = (SpinnerItem) popupContent.getChildAt(i);
                item.setItemSelected(i == curIndex);
            }
        }
    }

    private SpinnerItem createItem(int index, String text, boolean selected){
        // Text is set before the selection, and both call updateViews, so the row starts out fully
        // styled.
        SpinnerItem item = new SpinnerItem(getContext());
        item.setItemText(text);
        item.setItemSelected(selected);
        item.setIndex(index);
        return item;
    }
}
