/*
 * Fills a RecyclerView list with one row per entry in stockIndexList and draws the row whose
 * position equals selectedIndex in red bold text. onCreateViewHolder and onBindViewHolder forward
 * to createItemViewHolder and bindItemViewHolder, which inflate the row layout and set its text,
 * colour, background and click handler. A tap logs a statistics event, passes the tapped entry to
 * curveUnit.setIndex and then closes the dialog. The list, the selection and the collaborators are
 * fixed at construction.
 */
package com.evtanix.android.component.curve.view.stockindex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CurveBoundaryListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ModuleInfo;
import unnamed.StatisticsUtil;
import unnamed.StockIndexDialog;
import unnamed.ThemeUtils;

public final class StockIndexAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<Integer> stockIndexList;
    /**
     * Compared with row positions, not with the index values in the list, so a value outside
     * 0..size-1 leaves every row unselected.
     */
    private final int selectedIndex;
    private final CurveBoundaryListener curveUnit;
    private final StockIndexDialog dialog;
    private final EQBasicStockInfo stockInfo;
    
    /**
     * Each reference argument goes through Intrinsics.checkNotNullParameter, so a null throws at
     * construction; the list is stored by reference, as passed.
     */
    public StockIndexAdapter(Context context, List<Integer> stockIndexList, int selectedIndex, CurveBoundaryListener curveUnit, StockIndexDialog dialog, EQBasicStockInfo stockInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(stockIndexList, "stockIndexList");
        Intrinsics.checkNotNullParameter(curveUnit, "curveUnit");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(stockInfo, "stockInfo");
        this.context = context;
        this.stockIndexList = stockIndexList;
        this.selectedIndex = selectedIndex;
        this.curveUnit = curveUnit;
        this.dialog = dialog;
        this.stockInfo = stockInfo;
    }
    
    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");
        // attachToRoot is false, so the row takes the parent's layout params without being added
        // to it; RecyclerView attaches the row itself.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_index_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(p0.c\u2026ck_index_item, p0, false)");
        return new ViewHolder(inflate, context);
    }
    
    public void bindItemViewHolder(final ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "p0");
        // A position outside the list returns early and leaves the holder showing whatever it was
        // last bound to.
        if (i < 0 || i >= stockIndexList.size()) {
            return;
        }
        if (viewHolder.getText() != null) {
            // Row text is the name ModuleInfo.getIndexName gives for the stored index value at
            // this position.
            viewHolder.getText().setText(ModuleInfo.getIndexName(stockIndexList.get(i)));
        }
        if (viewHolder.getText() != null) {
            TextView itemView;
            Context context;
            int colorResourceId = 0;
            // Colour and typeface are set on every bind because holders are reused for other
            // positions; with selectedIndex 2, row 2 gets red and bold and every other row gets
            // gray and normal.
            if (i == selectedIndex) {
                itemView = viewHolder.getText();
                context = itemView.getContext();
                colorResourceId = R.color.red_E93030;
            } else {
                itemView = viewHolder.getText();
                context = itemView.getContext();
                colorResourceId = R.color.gray_323232;
            }
            itemView.setTextColor(ThemeUtils.getColor(context, colorResourceId));
            viewHolder.getText().setTypeface(null, i == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        }
        // The selector background goes on the whole row, not just the text view.
        viewHolder.itemView.setBackgroundResource(ThemeUtils.getDrawable(context, R.drawable.selector_stock_index_dialog_item));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read at click time, not captured from i, so a reused holder
                // reports its current row; a position of -1 or one past the end skips logging and
                // setIndex but still closes the dialog.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < stockIndexList.size()) {
                    // Logging happens before setIndex, and both use the same index value.
                    StatisticsUtil.logEvent(1, StatisticsUtil.toCode(stockIndexList.get(adapterPosition)), stockInfo);
                    curveUnit.setIndex(stockIndexList.get(adapterPosition));
                }
                dialog.close();
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewHolder, final int n) {
        return this.createItemViewHolder(viewHolder, n);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindItemViewHolder((ViewHolder)viewHolder, n);
    }
    
    @Override
    public int getItemCount() {
        // The count follows the live list size, which is the same bound the range checks in
        // binding and clicking use.
        return stockIndexList.size();
    }
    
    /**
     * Keeps the row's text view, looked up once at construction so binding does not repeat
     * findViewById; text is null if the layout has no view with that id.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final Context context;
        private final TextView text;
        
        public ViewHolder(final View view, final Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            text = (TextView)view.findViewById(R.id.stock_index_item_text);
        }
        
        public final TextView getText() {
            return text;
        }
    }
}
