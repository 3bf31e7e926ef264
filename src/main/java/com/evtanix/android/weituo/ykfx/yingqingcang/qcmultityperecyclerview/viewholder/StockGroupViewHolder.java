/*
 * Shows a collapsible group header with a name, a formatted count line and a coloured amount. The
 * arrow's tag holds the expand state: 1 means expanded and 2 means collapsed. bindData sets the
 * tag from the data. A click flips the tag, stores the new state in ExpandStateManager under the
 * group name and reports a click event. The arrow icon itself changes only on the next bind.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.ExpandStateManager;
import unnamed.ListItemWrapper;
import unnamed.ListUtils;
import unnamed.StatisticsUtil;
import unnamed.StockGroupData;
import unnamed.ThemeUtils;

public class StockGroupViewHolder extends QingCangBaseViewHolder implements View.OnClickListener {

    private TextView stockNameView;

    private ImageView arrowView;

    private TextView countView;

    private TextView amountView;

    private View dividerView;

    /**
     * Holds the group's name rather than a code. It is the key under which clicks store the expand
     * state.
     */
    private String stockCode;

    public StockGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        setViewType(6);
    }

    @Override
    public void initViews() {
        dividerView = itemView.findViewById(R.id.divider);
        stockNameView = itemView.findViewById(R.id.qc_gup_stock_name);
        arrowView = itemView.findViewById(R.id.qc_gup_group_expand_status);
        countView = itemView.findViewById(R.id.qc_gup_stock_qccj);
        amountView = itemView.findViewById(R.id.qc_gup_group_jine);

        // Marks the amount view with true under the id_qingcang_need_hide_jine key, for code that
        // reads that tag. Its height is set to one pixel less than dp_56.
        amountView.setTag(R.id.id_qingcang_need_hide_jine, true);
        amountView.getLayoutParams().height =
                amountView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_56) - 1;

        itemView.setOnClickListener(this);
        // The click handler unboxes this tag as an int, so it must never be null here. A tag that
        // is already present is kept.
        if (arrowView.getTag() == null) {
            arrowView.setTag(2);
        }
    }

    @Override
    public void applyTheme() {
        itemView.setBackgroundColor(ThemeUtils.getColor(itemView.getContext(), R.color.white_FFFFFF));
        stockNameView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_323232));
        countView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_999999));
        dividerView.setBackgroundColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_EEEEEE));

        // Style 3 also writes the default_value text, so the amount shows that placeholder until
        // bindData runs.
        setColorStyle(itemView.getContext(), amountView, 3);
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        StockGroupData data = (StockGroupData) wrapper.getData();
        updateArrow(data.isExpanded());
        stockNameView.setText(data.getName());
        stockCode = data.getName();
        arrowView.setTag(data.isExpanded() ? 1 : 2);

        countView.setText(String.format(Locale.getDefault(), "\u6e05\u4ed3%s\u6b21",
                String.valueOf(data.getCount())));
        amountView.setText(ListUtils.formatMoney(data.getAmount()));
        // This must run after setText, because a missing amount (style 3) replaces the formatted
        // money with the default_value text.
        setNumberColor(amountView.getContext(), amountView, data.getAmount());
    }

    @Override
    public void onClick(View view) {
        String pageId = null;
        // Example: a collapsed group has tag 2. A click sets the tag to 1, records the name as
        // expanded and reports the gupzhankai page id.
        switch ((int) arrowView.getTag()) {
            case 1:

                arrowView.setTag(2);
                ExpandStateManager.getInstance().setExpanded(stockCode, false);
                pageId = "jiaoyi_chaxun_yiqingcang_agu.gupshouqi";
                break;
            case 2:

                arrowView.setTag(1);
                ExpandStateManager.getInstance().setExpanded(stockCode, true);
                pageId = "jiaoyi_chaxun_yiqingcang_agu.gupzhankai";
                break;
            default:
                break;
        }
        StatisticsUtil.reportClick(1, pageId, null, false);
    }

    /**
     * When expanded, the up arrow shows and the divider is hidden; INVISIBLE keeps its space. When
     * collapsed, the down arrow and the divider show.
     */
    private void updateArrow(boolean isExpanded) {
        if (isExpanded) {

            arrowView.setImageResource(ThemeUtils.getThemeDrawable(arrowView.getContext(), R.drawable.arrow_up_qc));
            dividerView.setVisibility(View.INVISIBLE);
        } else {

            arrowView.setImageResource(ThemeUtils.getThemeDrawable(arrowView.getContext(), R.drawable.arrow_down_qc));
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
