/*
 * A list row for a column head that can be added, with a name, an optional subtitle, an add button
 * and a divider. bindViews looks up the child views after inflation, and setContent then fills
 * them. Views that are empty are hidden, and the button switches between an added state and an add
 * state.
 */
package com.evtanix.android.component.selfhead.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class SelfHeadAddItem extends RelativeLayout {
    private TextView nameView;
    private TextView subView;
    private TextView addButton;
    private View dividerView;

    public SelfHeadAddItem(Context context) {
        super(context);
    }

    public SelfHeadAddItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHeadAddItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * addButton is set only in bindViews, so this must be called after inflation.
     */
    public void setAddBtnClickListener(OnClickListener data) {
        addButton.setOnClickListener(data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Protected so subclasses can look up extra children after calling this.
     */
    protected void bindViews(){
        nameView = findViewById(R.id.sha_item_name);
        subView = findViewById(R.id.sha_item_sub);
        addButton = findViewById(R.id.sha_item_add);
        dividerView = findViewById(R.id.sha_item_divider);
    }

    public void setContent(String title, String subTitle, boolean isExist, boolean showDivider) {
        // Null and empty subtitles are both hidden with GONE, so they take no space.
        if (TextUtils.isEmpty(subTitle)) {
            subView.setVisibility(View.GONE);
        } else {
            subView.setVisibility(View.VISIBLE);
            subView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            subView.setText(subTitle);
        }
        if (TextUtils.isEmpty(title)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            nameView.setText(title);
        }
        // When hidden, the divider keeps its size but is drawn transparent.
        if (showDivider) {
            dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        } else {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        // In the added state the label turns grey and the icon is cleared, removing any icon set
        // by an earlier add-state call on the same view.
        if (isExist) {
            addButton.setText("已添加");
            addButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            addButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            addButton.setText("添加");
            // The icon resource is resolved through ThemeUtils before the drawable is loaded.
            int icon = ThemeUtils.getDrawableRes(getContext(), R.drawable.she_add_list_btn);
            Drawable left = ContextCompat.getDrawable(getContext(), icon);
            addButton.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            addButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        }
    }
}
