/*
 * Row for a single stock with a text title: it adds a content view to the parent row, shows the
 * item title there with each FULL_EMPTY char replaced by a space and trimmed, and colours the
 * reason detail like the reason data.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.busannocore.R;

public class IndividualNormalItem extends BasicIndividualItem {

    private TextView contentView;

    public IndividualNormalItem(Context context) {
        super(context);
    }

    public IndividualNormalItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndividualNormalItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findTextView(R.id.content);
    }

    /**
     * The reason detail takes the same colour as the data label, for example red for "red"; with
     * no stock reason it falls back to the parent's grey.
     */
    @Override
    protected int getDetailColor() {
        ToutiaoDataModel.PageItem pageItem = getData();
        if (pageItem != null) {
            ToutiaoDataModel.Individual individual = pageItem.getIndividual();
            if (individual != null && individual.getStockReason() != null) {
                return getLabelColor(individual.getStockReason().getDataColor());
            }
        }
        return super.getDetailColor();
    }

    @Override
    protected void bindItem() {
        super.bindItem();
        if (getData() != null) {
            String title = getData().getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Only a non-empty title is cleaned; a null title is passed to setText as it is.
                title = title.replace((char) BasicIndividualItem.FULL_EMPTY, ' ').trim();
            }
            contentView.setText(title);
            // The title always uses the unread colour, whatever the item's read flag.
            contentView.setTextColor(getTextColor(false));
        }
    }
}
