/*
 * Shows one heading-and-body pair, inflated from view_kbspoint_introduce_child in every
 * constructor; KBSIntroduceView creates one of these per entry. Text colors are applied each time
 * the view is attached, so the current theme is used. setData() changes the texts only when both
 * strings pass ListUtils.isAllNotEmpty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.ListUtils;

public class KBSIntroduceChildView extends RelativeLayout {
    private ThemeDrawableTextView headView;
    private TextView contentView;

    public KBSIntroduceChildView(Context context) {
        super(context);
        initViews();
    }

    public KBSIntroduceChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KBSIntroduceChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and then added, so the root's XML layout parameters are replaced
        // by this RelativeLayout's defaults.
        View rootView = inflater.inflate(R.layout.view_kbspoint_introduce_child, null);
        addView(rootView);
        headView = findViewById(R.id.dtv_introduce_head);
        contentView = findViewById(R.id.tv_introduce_content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes the head's themed drawable before both texts are recolored for the current
        // theme.
        headView.drawableUpdate();
        headView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    public void setData(String head, String content) {
        // If either string fails the check, both views keep their earlier text.
        if (ListUtils.isAllNotEmpty(new String[]{head, content})) {
            headView.setText(head);
            contentView.setText(content);
        }
    }
}
