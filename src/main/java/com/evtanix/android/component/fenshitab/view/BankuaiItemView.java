/*
 * Base row view for sector tables: one horizontal LinearLayout of cells, each backed by a
 * BankuaiViewHolder. After setColumnPerRow, buildItemViewAndViewHolder inflates the cells and
 * registers each holder's views against data column ids. It then stores the holder array as a tag
 * on the row. An adapter reads that tag back and calls bindData on each holder with the
 * HQDataModel and row position, which copies texts and colours into the views. BanKuaiZFItemView
 * reuses these holder fields and the columnsPerRow count with a different cell layout.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Set;

import unnamed.StringUtils2;

/**
 * 板块详细页面，table布局，展示多列。
 * 一个cell显示板块名、涨幅和领涨股，每行的cell数由 columnsPerRow 决定。
 */

public class BankuaiItemView extends LinearLayout {
    /**
     * Stays 0 until setColumnPerRow is called, and a build at 0 adds no cells.
     */
    protected int columnsPerRow;

    public BankuaiItemView(Context context) {
        super(context);
    }

    public BankuaiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankuaiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColumnPerRow(int num) {
        columnsPerRow = num;
    }

    /**
     * Each call appends another set of cells, because nothing is removed first, so it should run
     * once per row view. flag chooses where the holder array goes: true stores it under the
     * R.id.view_bankuai_tablayout_item key, false in the plain tag. Readers must use the matching
     * getTag form.
     */
    public void buildItemViewAndViewHolder(boolean flag) {
        BankuaiViewHolder[] bankuaiHolderArray = new BankuaiViewHolder[columnsPerRow];
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int i = 0;

        while (i < this.columnsPerRow) {
            View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_bankuai_tablayout_item, this, false);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            BankuaiViewHolder bankuaiViewHolder = new BankuaiViewHolder();
            bankuaiViewHolder.nameView = (TextView) itemView.findViewById(R.id.bankuai_name);
            bankuaiViewHolder.zhangfuValueView = (DigitalTextView) itemView.findViewById(R.id.bankuai_zhangfu);
            bankuaiViewHolder.lingzhangguNameView = (TextView) itemView.findViewById(R.id.lingzhanggu_name);
            bankuaiViewHolder.rootView = itemView;
            bankuaiViewHolder.splitView = itemView.findViewById(R.id.space_split);
            // These setters key valueIdMap on the views assigned above, so they must follow those
            // assignments. Called earlier, they would map the ids to a null key.
            bankuaiViewHolder.setZhangfuId(34818);
            bankuaiViewHolder.setLingzhangguId(35284);
            bankuaiViewHolder.setNameId(55);
            bankuaiHolderArray[i] = bankuaiViewHolder;
            this.addView(itemView);
            ++i;
        }

        if (flag)
            this.setTag(R.id.view_bankuai_tablayout_item, bankuaiHolderArray);
        else
            this.setTag(bankuaiHolderArray);

    }

    /**
     * Caches one cell's views and the mapping from each view to the column id whose value it
     * shows.
     */
    public static class BankuaiViewHolder {
        TextView nameView;
        TextView lingzhangguNameView;
        DigitalTextView zhangfuValueView;
        /**
         * Keyed by view object. bindData iterates it in no fixed order, which is harmless because
         * each view is written on its own.
         */
        protected HashMap<TextView, Integer> valueIdMap = new HashMap<TextView, Integer>();
        public View rootView;
        View splitView;

        public BankuaiViewHolder() {

        }

        /**
         * Writes each mapped column's text at the given position into its view, formatting only
         * the change value. It colours the two name views from the theme and the change value with
         * the data model's colour for that column. isLast decides the split view: shown with the
         * global background colour for the last cell, gone otherwise. Null data leaves the cell as
         * it was.
         */
        public void bindData(HQDataModel data, int position, Context context, boolean isLast) {
            if (data != null) {
                Set<TextView> textViewSet = valueIdMap.keySet();
                for (TextView view : textViewSet) {
                    int columnId = valueIdMap.get(view);
                    String text = data.getValueById(position, columnId);
                    if (view == this.zhangfuValueView) {
                        text = StringUtils2.formatValue(text, new StringBuffer());
                    }
                    if (view != null) {
                        view.setText(text);
                    }
                }
                nameView.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
                lingzhangguNameView.setTextColor(ThemeManager.getColor(context, R.color.text_light_color));
                // Unboxing this entry throws if setZhangfuId was never called.
                int colorId = data.getColorById(position, valueIdMap.get(zhangfuValueView));

                int color = HexinUtils.getTransformedColor(colorId, context);
                zhangfuValueView.setTextColor(color);
                if (isLast) {
                    splitView.setBackgroundColor(ThemeManager.getColor(context, R.color.global_bg));
                    splitView.setVisibility(View.VISIBLE);
                } else {
                    splitView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Toggles the three content views only when root is a ViewGroup. splitView keeps whatever
         * state bindData gave it.
         */
        public void applyVisibility(View root, int visibility) {
            if (root instanceof ViewGroup) {
                nameView.setVisibility(visibility);
                zhangfuValueView.setVisibility(visibility);
                lingzhangguNameView.setVisibility(visibility);
            }
        }

        /**
         * Uses the current zhangfuValueView as the key, so reassigning that field later leaves the
         * old mapping in place.
         */
        public void setZhangfuId(int zhangfuId) {
            valueIdMap.put(zhangfuValueView, zhangfuId);
        }

        public void setLingzhangguId(int lingzhangguId) {
            valueIdMap.put(lingzhangguNameView, lingzhangguId);
        }

        public void setNameId(int id) {
            valueIdMap.put(nameView, id);
        }
    }
}
