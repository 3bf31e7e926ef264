/*
 * Maps each view type of the cleared-stocks list to a layout and a holder, using two switches that
 * must stay in step. createView inflates the layout for a type, and createViewHolder wraps that
 * view in the matching holder. Types 2 to 7 each have their own pair; any other type, including 1,
 * gets the mingxi layout and MingxiViewHolder. The type 5 holder is the nested class, which casts
 * its root view to StockTitleView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.StockTitleView;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.MingxiViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.QingCangBaseViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.StockGroupViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.StockItemViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.TimeGroupViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.TimeItemViewHolder;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.TimeTitleViewHolder;
import com.evtanix.plat.monitrade.R;

/**
 * Views and holders of the cleared-stocks list by view type (the holders' own numbers): 1 summary,
 * 2 month-mode header, 3 month, 4 stock row of a month, 5 stock-mode header, 6 stock group, 7 stock
 * row of a group. The stock-mode header's holder is written here, like TimeTitleViewHolder.
 */
public final class ViewHolderFactory {
    private ViewHolderFactory() {
    }

    public static View createView(Context context, int viewType, ViewGroup parent) {
        int layout;
        switch (viewType) {
            case 2: layout = R.layout.qingcang_multi_layout_time_title; break;
            case 3: layout = R.layout.qingcang_multi_item_time_group; break;
            case 4: layout = R.layout.qingcang_multi_item_time_item; break;
            case 5: layout = R.layout.qingcang_multi_layout_gup_title; break;
            case 6: layout = R.layout.qingcang_multi_item_gup_group; break;
            case 7: layout = R.layout.qingcang_multi_item_gup_item; break;
            default: layout = R.layout.qingcang_multi_item_mingxi; break;
        }
        // Passing the parent gives the root its layout params; false leaves the adding of the view
        // to the list itself.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public static QingCangBaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 2: return new TimeTitleViewHolder(view);
            case 3: return new TimeGroupViewHolder(view);
            case 4: return new TimeItemViewHolder(view);
            // Works only with the view createView inflated for type 5, because the holder casts
            // itemView to StockTitleView; any other view would throw a ClassCastException.
            case 5: return new StockTitleHolder(view);
            case 6: return new StockGroupViewHolder(view);
            case 7: return new StockItemViewHolder(view);
            default: return new MingxiViewHolder(view);
        }
    }

    /** The stock-mode header row (type 5): StockTitleView showing the stock sort. */
    private static final class StockTitleHolder extends QingCangBaseViewHolder {
        StockTitleHolder(View view) {
            super(view);
            // Records type 5 so the holder reports the same number that createView used.
            setViewType(5);
        }

        @Override
        public void initViews() {
            ((StockTitleView) itemView).init();
        }

        @Override
        public void applyTheme() {
            ((StockTitleView) itemView).initTheme();
        }

        /**
         * The wrapper's data for this row must be a TimeTitleData, or the cast throws.
         */
        @Override
        public void bindData(ListItemWrapper wrapper) {
            ((StockTitleView) itemView).updateStatus((TimeTitleData) wrapper.getData());
        }
    }
}
