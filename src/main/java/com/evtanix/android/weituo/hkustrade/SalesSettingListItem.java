/*
 * A checkable list row showing a broker user's display name, with the checked state kept in a
 * field and mirrored into a CheckedTextView.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo2;

public class SalesSettingListItem extends LinearLayout implements Checkable {
    private Object userInfoModel;
    /**
     * The state reported to Checkable callers; the CheckedTextView only mirrors it.
     */
    private boolean checked = false;
    /**
     * Set in onFinishInflate, so setChecked or toggle before inflation finishes would dereference
     * null.
     */
    private CheckedTextView checkedTextView;

    public SalesSettingListItem(Context context) {
        super(context);
    }

    public SalesSettingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckedView();
    }

    private void updateCheckedView() {
        checkedTextView.setChecked(isChecked());
    }

    @Override
    protected void onFinishInflate() {
        // The check drawable is attached before super.onFinishInflate, so the view is complete by
        // the time inflation finishes.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.btn_check);
        checkedTextView = (CheckedTextView) findViewById(R.id.view_sales_check);
        checkedTextView.setCheckMarkDrawable(drawable);
        super.onFinishInflate();
    }

    public void setWeituoUserInfoModel(AccountInfo2 model) {
        if (model != null) {
            // A null model is ignored, so the previous model and label stay.
            userInfoModel = model;
            ((TextView) findViewById(R.id.sales_item_text)).setText(((AccountInfo2)userInfoModel).displayName);
        }
    }

    @Override
    public void toggle() {
        // Flips the field and then updates the view, so a repeated toggle returns to the original
        // state.
        checked = !checked;
        updateCheckedView();
    }

}
