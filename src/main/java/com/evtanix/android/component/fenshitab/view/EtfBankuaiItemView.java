/*
 * Row view for an ETF sector table: a horizontal LinearLayout of equal-weight cells, each wrapped
 * in an EtfBankuaiViewHolder. Each holder records which data column id each of its value views
 * shows. setColumnPerRow must come first, since the holder array and loop use it.
 * buildItemViewAndViewHolder then stores the holder array in the plain tag for the caller to
 * fetch.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

public class EtfBankuaiItemView extends LinearLayout {
    /**
     * Zero until setColumnPerRow is called; a build at zero stores an empty holder array.
     */
    private int columnsPerRow;

    public EtfBankuaiItemView(Context context) {
        super(context);
    }

    public EtfBankuaiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtfBankuaiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColumnPerRow(int num) {
        columnsPerRow = num;
    }

    /**
     * Appends cells on every call, as nothing is removed first, so it should run once per row.
     */
    public void buildItemViewAndViewHolder() {
        EtfBankuaiViewHolder[] bankuaiHolderArray = new EtfBankuaiViewHolder[columnsPerRow];
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int i = 0;

        while (i < this.columnsPerRow) {
            // Inflated against this row without attaching, so the params are LinearLayout params
            // and can take the weight below.
            View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_etf_bankuai_tablayout_item, this, false);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            EtfBankuaiViewHolder bankuaiViewHolder = new EtfBankuaiViewHolder();
            bankuaiViewHolder.nameView = (TextView) itemView.findViewById(R.id.bankuai_name);
            bankuaiViewHolder.lingzhangguNameView = (TextView) itemView.findViewById(R.id.lingzhanggu_name);
            bankuaiViewHolder.zhangfuValueView = (DigitalTextView) itemView.findViewById(R.id.lingzhanggu_zhangfu);
            bankuaiViewHolder.xianjiaValueView = (DigitalTextView) itemView.findViewById(R.id.lingzhanggu_xianjia);
            bankuaiViewHolder.rootView = itemView;
            bankuaiViewHolder.splitView = itemView.findViewById(R.id.space_split);
            // The setters key valueIdMap on the views assigned above, so they must run after those
            // assignments. nameView gets no column id here.
            bankuaiViewHolder.setLingzhangguId(55);
            bankuaiViewHolder.setZhangfuId(34818);
            bankuaiViewHolder.setXianjiaId(10);
            bankuaiHolderArray[i] = bankuaiViewHolder;
            this.addView(itemView);
            ++i;
        }
        this.setTag(bankuaiHolderArray);
    }

    /**
     * Holds one cell's views and the mapping from view to column id. Each setter overwrites the id
     * stored for its view.
     */
    public static class EtfBankuaiViewHolder {
        TextView nameView;
        TextView lingzhangguNameView;
        DigitalTextView xianjiaValueView;
        DigitalTextView zhangfuValueView;
        private Map<TextView, Integer> valueIdMap = new HashMap<TextView, Integer>();
        public View rootView;
        View splitView;

        public void setXianjiaId(int xianjiaId) {
            valueIdMap.put(xianjiaValueView, xianjiaId);
        }

        public void setZhangfuId(int zhangfuId) {
            valueIdMap.put(zhangfuValueView, zhangfuId);
        }

        public void setLingzhangguId(int lingzhangguId) {
            valueIdMap.put(lingzhangguNameView, lingzhangguId);
        }

    }
}
