/*
 * Builds one list row of equal-weight cells and fills them from quote data.
 * buildItemViewAndViewHolder inflates the cells and wraps each one in a ZhangfuViewHolder. Each
 * holder maps its views to data column ids, and the row stores the holder array as a keyed tag. An
 * adapter can read that tag and call bindData on each holder with an HQDataModel and a row
 * position. columnsPerRow comes from BankuaiItemView and must be set through setColumnPerRow
 * before building, because both the array size and the loop depend on it.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Set;

import unnamed.StringUtils2;

/**
 * 板块item_view，每个单元格显示板块名、涨幅和涨速。
 */

public class BanKuaiZFItemView extends BankuaiItemView {
    public BanKuaiZFItemView(Context context) {
        super(context);
    }

    public BanKuaiZFItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanKuaiZFItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void buildItemViewAndViewHolder(boolean flag) {
        // The array length equals columnsPerRow. With zero, no cell is inflated, but an empty
        // array is still stored as the tag.
        BanKuaiZFItemView.ZhangfuViewHolder[] bankuaiHolderArray = new BanKuaiZFItemView.ZhangfuViewHolder[columnsPerRow];
        // AbsListView params make the row fill the list's width and wrap the height of its cells.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < columnsPerRow; i++) {
            // Inflating against this row without attaching gives LinearLayout params, so the cast
            // below works. The view is then added by hand with addView.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_bankuai_zhangfu_tablayout_item, this, false);
            LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            // Weight 1 on every cell shares the row's free width equally among them.
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            BanKuaiZFItemView.ZhangfuViewHolder viewHolder = new BanKuaiZFItemView.ZhangfuViewHolder();
            viewHolder.nameView = (TextView) itemView.findViewById(R.id.bankuai_name);
            viewHolder.zhangsuValueView = (DigitalTextView) itemView.findViewById(R.id.bankuai_zhangsu_value);
            viewHolder.zhangfuValueView = (DigitalTextView) itemView.findViewById(R.id.bankuai_zhangfu_value);
            viewHolder.zhangfuLabel = (TextView) itemView.findViewById(R.id.bankuai_zhangfu);
            viewHolder.zhangsuLabel = (TextView) itemView.findViewById(R.id.bankuai_zhangsu);
            viewHolder.rootView = itemView;
            // initValueIds uses the value views as map keys, so it must run after they are
            // assigned. Run earlier, every key would be null and collapse into one entry.
            viewHolder.initValueIds();
            bankuaiHolderArray[i] = viewHolder;
            addView(itemView);

        }

        // The holders are stored under a resource-id key, so callers must read the tag with the
        // same id to get the array back.
        this.setTag(R.id.view_bankuai_kszf_item, bankuaiHolderArray);
    }

    /**
     * 板块view
     * nameView:板块名
     * zhangfuValueView和zhangsuValueView：涨幅或涨速value
     * zhangfuLabel、zhangsuLabel：涨幅或涨速标签
     */

    public static class ZhangfuViewHolder extends BankuaiViewHolder {
        /**
         * These are added on top of the base holder: a second value view and the two captions.
         * nameView, zhangfuValueView and rootView are inherited.
         */
        DigitalTextView zhangsuValueView;
        TextView zhangfuLabel;
        TextView zhangsuLabel;

        /**
         * Copies the text for each mapped column at the given position into its view and formats
         * the two numeric values. It then colours the name with the theme dark text colour and
         * each value with the colour id the data model gives for its column. Both captions get one
         * theme colour. Null data leaves the cell unchanged.
         */
        @Override
        public void bindData(HQDataModel data, int position, Context context, boolean dataChanged) {
            if (data != null) {
                Set<TextView> textViewSet = valueIdMap.keySet();
                for (TextView view : textViewSet) {
                    int columnId = valueIdMap.get(view);
                    String text = data.getValueById(position, columnId);
                    // Only the two numeric values pass through formatValue; the name is shown as
                    // returned.
                    if (view == this.zhangsuValueView || view == this.zhangfuValueView) {
                        text = StringUtils2.formatValue(text, new StringBuffer());
                    }
                    // A key can be null when a findViewById lookup found nothing, so text is set
                    // only on real views.
                    if (view != null) {
                        view.setText(text);
                    }
                }
                nameView.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
                // The map value is auto-unboxed, so this throws unless initValueIds has put this
                // view first.
                int zhangfuColorId = data.getColorById(position, valueIdMap.get(zhangfuValueView));
                int zhangfuColor = HexinUtils.getTransformedColor(zhangfuColorId, context);
                zhangfuValueView.setTextColor(zhangfuColor);

                int colorId = data.getColorById(position, valueIdMap.get(zhangsuValueView));
                int zhangsuColor = HexinUtils.getTransformedColor(colorId, context);
                zhangsuValueView.setTextColor(zhangsuColor);

                int labelColor = ThemeManager.getColor(context, R.color.systemsetting_status_text);
                zhangfuLabel.setTextColor(labelColor);
                zhangsuLabel.setTextColor(labelColor);
            }
        }

        /**
         * Maps each shown view to the column id it reads in bindData. A later put for the same
         * view replaces the earlier id.
         */
        public void initValueIds() {
            valueIdMap.put(nameView, 55);
            valueIdMap.put(zhangfuValueView, 34818);
            valueIdMap.put(zhangsuValueView, 34325);
        }

        @Override
        public void applyVisibility(View root, int visibility) {
            if (root instanceof ViewGroup) {
                nameView.setVisibility(visibility);
                zhangsuValueView.setVisibility(visibility);
                zhangfuValueView.setVisibility(visibility);
                zhangfuLabel.setVisibility(visibility);
                zhangsuLabel.setVisibility(visibility);
            }
        }

    }

}
