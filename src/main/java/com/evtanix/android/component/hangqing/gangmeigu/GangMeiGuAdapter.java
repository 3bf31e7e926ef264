/*
 * Feeds rows to a RecyclerView from an HQDataModel window, using one view type for the whole list:
 * 0 inflates the common item and 1 inflates the AH item. In showAll mode the list is totalSize
 * long and rows outside the loaded window get shared blank arrays. Otherwise only the loaded rows
 * appear, and the last row shows a more label. Taps reach rows through dispatchScrollTouch, which
 * finds the row under the touch and reports an item or more click to the ListContract.Callback;
 * before an item click it saves a title label list of the loaded rows.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ListContract;
import unnamed.TitleLabelList;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StringList;

public class GangMeiGuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /** 0: common item layout, 1: AH item layout */
    private int viewType = 0;
    private ListContract.Callback listener;

    /**
     * Chooses between the full totalSize list and the loaded rows only. setShowAll does not notify
     * the list, so callers must trigger a rebind.
     */
    private boolean showAll;

    public GangMeiGuAdapter(Context context, ListContract.Callback listener) {
        this.context = context;
        this.listener = listener;

        // Field initializers run before the constructor body, so emptyStrings already holds 15
        // nulls here, and this loop turns them into empty strings.
        for(int i = 0; i < emptyStrings.length; i++) {
            emptyStrings[i] = "";
        }
    }

    private HQDataModel data;
    /**
     * Blank row data shared by every row outside the loaded window; ensureEmptyStrings and
     * ensureEmptyColors grow these arrays but never shrink them.
     */
    private String[] emptyStrings = new String[15];
    private int[] emptyColors = new int[15];


    /**
     * Every position reports the same type, so a setViewType change affects all rows once the list
     * rebinds.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        if(viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.ganggu_ah_item_layout, null);
            result = new AhViewHolder(view);
        } else if(viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.gangmeigu_common_item_layout, null);
            result = new CommonViewHolder2(view);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CommonViewHolder2) {
            bindCommonItem((CommonViewHolder2) viewHolder, position);
        } else if(viewHolder instanceof AhViewHolder) {
            bindAhItem((AhViewHolder) viewHolder, position);
        }
    }

    /**
     * Uses the loaded window whether or not showAll is set. Example: startRow 20 and rows 30 cover
     * positions 20 to 49, so position 25 reads values[5], while position 5 gets the blank arrays.
     */
    private void bindAhItem(AhViewHolder viewHolder, int position) {
        int startRow = data.startRow;
        int endRow = data.startRow + data.rows - 1;

        int size = data.ids.length;

        if(position >= startRow && position <= endRow) {
            int dataIndex = position - startRow;
            viewHolder.ahItem.setData(data.values[dataIndex], data.colors[dataIndex]);
        } else {
            viewHolder.ahItem.setData(ensureEmptyStrings(size), ensureEmptyColors(size));
        }

        // The explanation shows only on position 0, and only until the ah_tips_show preference
        // becomes true.
        if(position == 0 && !SharedPrefsHelper.getBoolean("_sp_hexin_hangqing", "ah_tips_show", false)) {
            viewHolder.ahItem.setExplainVisibility(View.VISIBLE);
        } else {
            viewHolder.ahItem.setExplainVisibility(View.GONE);
        }
    }

    private void bindCommonItem(CommonViewHolder2 viewHolder, int position) {
        // The current horizontal offset goes to each row's setData; it is 0 when the callback has
        // no scroll view.
        int scrollX = 0;
        if(listener.getScrollView() == null) {
            scrollX = 0;
        } else {
            scrollX = listener.getScrollView().getScrolledX();
        }

        if(showAll) {
            int startRow = data.startRow;
            int endRow = data.startRow + data.rows - 1;

            int size = data.ids.length;

            if(position >= startRow && position <= endRow) {
                int dataIndex = position - startRow;
                viewHolder.commonItem.setData(data.values[dataIndex], data.colors[dataIndex], size, scrollX);
            } else {
                viewHolder.commonItem.setData(ensureEmptyStrings(size), ensureEmptyColors(size), size, scrollX);
            }

            viewHolder.commonItem.moreTv.setVisibility(View.GONE);
        } else {
            // Without showAll, positions index values directly, so position 0 reads values[0]
            // whatever startRow is.
            viewHolder.commonItem.setData(data.values[position], data.colors[position], data.ids.length, scrollX);
            if(position == getItemCount() - 1) {
                viewHolder.commonItem.moreTv.setVisibility(View.VISIBLE);
                viewHolder.commonItem.moreTv.setTextColor(ThemeUtils.getColor(context, R.color.yyb_text_name_color));
            } else {
                viewHolder.commonItem.moreTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list; otherwise the count is totalSize in showAll mode and rows
        // in the other mode.
        return data == null ? 0 : (showAll ? data.totalSize : data.rows);
    }

    public void setData(HQDataModel model) {
        this.data = model;
        notifyDataSetChanged();
    }

    class CommonViewHolder2 extends RecyclerView.ViewHolder {

        private GangMeiGuCommonItem commonItem;

        CommonViewHolder2(View commonView) {
            super(commonView);
            this.commonItem = (GangMeiGuCommonItem) commonView;
        }
    }

    class AhViewHolder extends RecyclerView.ViewHolder {
        private GangGuAHItem ahItem;

        AhViewHolder(@NonNull View ahView) {
            super(ahView);
            this.ahItem = (GangGuAHItem) ahView;

        }
    }


    /**
     * Builds names, codes and market ids from the loaded rows, reading different column ids for
     * view types 0 and 1, and selects the row whose code matches the clicked stock. If several
     * rows match, the last one wins; if none matches, index 0 is selected.
     */
    private void saveStockInfoList(EQBasicStockInfo info) {
        TitleLabelList list = new TitleLabelList();
        StringList names = new StringList();
        StringList codes = new StringList();
        StringList marketIdList = new StringList();

        int selectedIndex = 0;
        for(int i = 0; i < data.rows; i++) {
            names.add(data.getValueById(i, viewType == 0 ? 55 : 35354));
            String code = data.getValueById(i, viewType == 0 ? 4 : 35350);
            codes.add(code);
            if(TextUtils.equals(code, info.mStockCode)) {
                selectedIndex = i;
            }
            marketIdList.add(data.getValueById(i, viewType == 0 ? 34338 : 35353));
        }
        list.setSelectedIndex(selectedIndex);
        list.setNames(names);
        list.setCodes(codes);
        list.setMarketIds(marketIdList);

        // The saved list also records whether every market id in it is the same.
        boolean equaleMarketId = HexinUtils.isAllSameMarketIdInList(marketIdList);
        list.setAllSameMarket(equaleMarketId);

        MiddlewareProxy.saveTitleLabelListStruct(list);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Taps are dropped when the row has no stock info or its market or code is empty. Otherwise
     * the list is saved first and the callback is told second.
     */
    private void handleItemClick(int position, View itemView) {
        EQBasicStockInfo stockInfo = null;
        if(itemView instanceof GangMeiGuCommonItem) {
            stockInfo = ((GangMeiGuCommonItem) itemView).stockInfo;
        } else if(itemView instanceof GangGuAHItem) {
            stockInfo = ((GangGuAHItem) itemView).stockInfo;
        }

        if(stockInfo == null) {
            return;
        }

        if(TextUtils.isEmpty(stockInfo.mMarket) || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }

        saveStockInfoList(stockInfo);
        listener.onItemClick(stockInfo, position);
    }

    /**
     * Walks the visible rows and maps each adapter position to a child by subtracting the first
     * visible position. Only the first row whose vertical bounds contain eventY is handled, and
     * then the method returns.
     */
    public void dispatchScrollTouch(float touchX, float eventY) {
        if(listener.getScrollView() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) listener.getScrollView().getLayoutManager();

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        for(int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View itemView = layoutManager.getChildAt(i - firstVisibleItem);
            if(itemView == null) {
                continue;
            }
            int top = itemView.getTop();
            int bottom = itemView.getBottom();
            if(top <= eventY && eventY <= bottom) {
                // In collapsed mode, row maxVisibleRows-1 checks its more label. While the label
                // is visible, a tap below its top calls onMoreClick, and any other tap is an item
                // click. Example: item top 900 and label top 80 make eventY 990 a more click and
                // 950 an item click.
                if(!showAll && i == maxVisibleRows - 1) {
                    if(itemView instanceof GangMeiGuCommonItem) {
                        GangMeiGuCommonItem commonItem = (GangMeiGuCommonItem) itemView;
                        TextView moreTv = commonItem.moreTv;
                        if(moreTv.getVisibility() == View.VISIBLE && moreTv.getTop() + itemView.getTop() < eventY) {
                            listener.onMoreClick();
                        } else {
                            handleItemClick(i, itemView);
                        }
                    } else {
                        handleItemClick(i, itemView);
                    }
                } else if(i == 0 && itemView instanceof GangGuAHItem) {
                    GangGuAHItem ahItem = (GangGuAHItem) itemView;
                    ImageView closeExplain = ahItem.closeExplain;
                    if(closeExplain.getVisibility() == View.VISIBLE && closeExplain.getBottom() >= eventY) {
                        if(closeExplain.getLeft() <= touchX) {
                            ahItem.closeExplain();
                        }
                    } else {
                        handleItemClick(i, itemView);
                    }
                } else {
                    handleItemClick(i, itemView);
                }
                return;
            }
        }
    }

    private int maxVisibleRows = 10;
    public void setMaxVisibleRows(int maxVisibleRows) {
        this.maxVisibleRows = maxVisibleRows;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Grows only when asked for more than it holds, so the array returned can be longer than size.
     * Example: size 20 replaces the 15-slot array with 20 empty strings, and a later size 10
     * returns that same 20-slot array.
     */
    private String[] ensureEmptyStrings(int size) {
        if(size > emptyStrings.length) {
            emptyStrings = new String[size];
            for(int i = 0; i < emptyStrings.length; i++) {
                emptyStrings[i] = "";
            }
        }
        return emptyStrings;
    }

    /**
     * New int arrays are zero-filled, so blank rows get color 0 in every slot.
     */
    private int[] ensureEmptyColors(int size) {
        if(size > emptyColors.length) {
            emptyColors = new int[size];
        }
        return emptyColors;
    }
}
