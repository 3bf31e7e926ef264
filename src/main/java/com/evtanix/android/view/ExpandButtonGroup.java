/*
 * Builds a horizontal row of equal-width buttons from a text array and an optional icon array, and
 * reports taps by position through OnFunctionClickListener. The arrays must be set through the
 * setters before init creates the views. initTheme then colors whatever init built. Each button is
 * a horizontal LinearLayout holding an optional icon, a label and, on every button except the
 * last, a 1px divider. Containers, labels and dividers are kept in lists, so initTheme can restyle
 * them and onClick can map a tapped container back to its index.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandButtonGroup extends LinearLayout implements View.OnClickListener {
    private String[] buttonTexts;

    private int[] buttonImages;

    /**
     * Filled by init in creation order. These lists stay null until init first gets past its
     * guards, and initTheme and onClick check for that.
     */
    private List<TextView> buttonTextViews;

    private List<ViewGroup> buttonContainers;

    private List<View> dividerViews;

    private OnFunctionClickListener functionClickListener;

    public ExpandButtonGroup(Context context) {
        super(context);
    }

    public ExpandButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandButtonGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        int count = getChildCount();
        // Nothing is built unless both arrays are set, even when no icons are wanted. Nothing is
        // rebuilt once the group has any child, so later calls return early.
        if (buttonTexts == null || buttonImages == null) {
            return;
        }
        if (count > 0) {
            return;
        }
        else {
            if (buttonContainers == null) {
                buttonContainers = new ArrayList<ViewGroup>();
                buttonTextViews = new ArrayList<TextView>();
                dividerViews = new ArrayList<View>();
            }
            else {
                buttonContainers.clear();
                buttonTextViews.clear();
                dividerViews.clear();
            }
        }

        int imageViewSize = getResources().getDimensionPixelSize(
                R.dimen.cc_image_chicun_smaller);
        int buttonContainerPadding = getResources().getDimensionPixelSize(
                R.dimen.button_container_padding);
        int dividerMargin = getResources().getDimensionPixelSize(
                R.dimen.button_container_margin);
        for (int index = 0; index < buttonTexts.length; index++) {
            LinearLayout buttonContainer = new LinearLayout(
                    HexinApplication.getInstance());
            // A width of 0 with weight 1 splits the row evenly: four buttons each get a quarter of
            // it.
            LayoutParams buttonContainerParams = new LayoutParams(0,
                    LayoutParams.MATCH_PARENT);
            buttonContainer.setPadding(buttonContainerPadding,
                    buttonContainerPadding, buttonContainerPadding,
                    buttonContainerPadding);
            buttonContainerParams.weight = 1f;
            buttonContainer.setOrientation(HORIZONTAL);
            // Icons are only shown when every text has a matching image
            if (buttonTexts.length == buttonImages.length) {
                ImageView icon = new ImageView(HexinApplication.getInstance());
                icon.setImageResource(buttonImages[index]);
                // Icon and label each have width 0 and weight 1, so they split the container's
                // free width in half.
                LayoutParams iconParams = new LayoutParams(0, imageViewSize);
                iconParams.weight = 1f;
                iconParams.gravity = Gravity.CENTER;
                icon.setLayoutParams(iconParams);
                buttonContainer.addView(icon);
            }
            TextView textView = new TextView(HexinApplication.getInstance());
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            params.gravity = Gravity.CENTER;
            textView.setText(buttonTexts[index]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_dp_smaller));
            textView.setLayoutParams(params);
            buttonTextViews.add(textView);
            buttonContainer.addView(textView);
            // The last button gets no divider, so n buttons have n-1 dividers.
            if (index != buttonTexts.length - 1) {
                View divider = new View(getContext());
                // The divider is 1px wide and is inset from the top and bottom by dividerMargin.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                        1, LayoutParams.MATCH_PARENT);
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                dividerParams.setMargins(0, dividerMargin, 0,
                        dividerMargin);
                divider.setLayoutParams(dividerParams);
                dividerViews.add(divider);
                buttonContainer.addView(divider);

            }
            // The container takes the click rather than the label, so onClick can find it in
            // buttonContainers.
            buttonContainer.setOnClickListener(this);
            buttonContainer.setLayoutParams(buttonContainerParams);
            buttonContainers.add(buttonContainer);
            addView(buttonContainer);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Colors are resolved once per call. Each list that init has not yet created is skipped.
     */
    public void initTheme() {
        final int strokeColor = ThemeManager.getColor(getContext(),
                R.color.list_divide_color);
        final int textColor = ThemeManager.getColor(getContext(),
                R.color.text_dark_color);
        int backgroundRes = ThemeManager.getDrawableRes(getContext(),
                R.drawable.cc_function_button_bg);
        if (buttonContainers != null) {
            for (int index = 0; index < buttonContainers.size(); index++) {
                buttonContainers.get(index).setBackgroundResource(backgroundRes);
            }
        }
        if (buttonTextViews != null) {
            for (int index = 0; index < buttonTextViews.size(); index++) {
                buttonTextViews.get(index).setTextColor(textColor);
            }
        }
        if (dividerViews != null) {
            for (int index = 0; index < dividerViews.size(); index++) {
                dividerViews.get(index).setBackgroundColor(strokeColor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (buttonContainers != null && functionClickListener != null) {
            // indexOf gives the position at which init added the container. A view not in the list
            // would give -1.
            int index = buttonContainers.indexOf(v);
            functionClickListener.onFunctionClick(index);
        }
    }

    /**
     * Only stores the array references and builds nothing. init must run afterwards, and it builds
     * only while the group has no children.
     */
    public void setButtonGroupTextAndImg(String[] buttonGroupText,
            int[] buttonGroupImg) {
        buttonImages = buttonGroupImg;
        buttonTexts = buttonGroupText;
    }

    public void setButtonGroupText(String[] buttonGroupText) {
        buttonTexts = buttonGroupText;
    }

    public void setButtonGroupImg(int[] buttonGroupImg) {
        buttonImages = buttonGroupImg;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        functionClickListener = listener;
    }

    public static interface OnFunctionClickListener {
        void onFunctionClick(int index);
    }

}
