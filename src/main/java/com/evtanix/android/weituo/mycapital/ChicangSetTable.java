/*
 * Shows a drag-sortable, multi-select list of held stocks whose quantity and cost price the user
 * edits in place, with the data kept in the shared stockList that the inner adapter renders.
 * onFinishInflate builds the adapter, and init fills stockList from ChicangDataManager grouped by
 * account. saveChicangSetData copies the text of the rows on screen back into stockList and the
 * data manager; it runs before a drag, on a check-box click and when the page goes to the
 * background, so typed values are kept. Ticking a row's check box collects its stock code in
 * deleteStockList, deleteStock removes those stocks, and a DeleteButtonListener is told when
 * deleting becomes possible or the list empties. parseRuntimeParam appends a stock passed in as an
 * EQBasicStockInfo.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TouchInterceptor;
import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChicangDataManager;
import unnamed.PageLifecycle;
import unnamed.UiManager;
import unnamed.ListUtils;

/**
 * 持仓股票设置列表
 *
 */
public class ChicangSetTable extends TouchInterceptor implements View.OnClickListener,
        TouchInterceptor.OnItemDragListener, TouchInterceptor.OnItemDropListener,
        TouchInterceptor.OnItemRemoveListener, PageLifecycle {

    /**
     * 编辑状态时,删除按钮状态
     * 
     */
    public interface DeleteButtonListener {
        /**
         * 通知删除按钮状态
         * 
         * @param clickable
         *            按钮是否可用
         */
        void notifyDeleteButton(Boolean clickable);

        /**
         * 
         * notifyaddlogo:(添加按钮是否显示). <br/>
         * 
         * @param ok
         *            添加按钮是否显示
         */
        void notifyaddlogo(Boolean ok);
    }

    /**
     * Receives the delete-button and add-logo state; every call site checks it for null, so it may
     * stay unset.
     */
    private DeleteButtonListener deleteButtonListener;

    /**
     * Backing data for the adapter, which reads it directly; init, drop, deleteStock,
     * parseRuntimeParam and saveChicangSetData all change it in place.
     */
    private List<StockListModel> stockList = new ArrayList<StockListModel>();

    private ChicangAdapter adapter;

    /**
     * Stock codes of the rows whose delete box is ticked; getView uses it to restore ticks, and
     * deleteStock matches stockList entries against it by code.
     */
    private List<String> deleteStockList = new ArrayList<String>();

    /**
     * Being an inner class, the adapter reads and changes the table's stockList and
     * deleteStockList directly rather than holding its own copy.
     */
    class ChicangAdapter extends BaseAdapter {
        int layoutId = R.layout.view_chicang_stock_list_item2;

        private String loadingText = getResources().getString(R.string.list_loading);

        /**
         * 
         * addStock:(添加一条股票). <br/>
         * 
         * @param stockItem
         *            <br/>
         */
        public void addStock(StockListModel stockItem) {
            stockList.add(stockItem);
            // Adds to the shared list and notifies the list of the change.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stockList.size();
        }

        @Override
        public Object getItem(int position) {
            return stockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return R.id.text_touchinterceptor_title;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled, and the check-box click listener is
            // attached then because a recycled row already carries it.
            if (convertView == null) {
                convertView = View.inflate(getContext(), layoutId, null);
                ((CheckedTextView) convertView.findViewById(R.id.view_touchinterceptor_removeflag))
                        .setOnClickListener(ChicangSetTable.this);
            }

            // A position past the end of stockList leaves the recycled view unchanged.
            if (stockList.size() > position) {
                StockListModel stockModel = (StockListModel) getItem(position);

                // 股票名称
                TextView stockName = (TextView) convertView.findViewById(R.id.view_touchinterceptor_stockname);
                String strName = stockModel.stockname;
                if ((strName != null) && (strName.length() > 0)) {
                    strName = strName.replaceAll(" ", ""); // 删除名称中的空格

                    // Names longer than five characters are cut to their first three plus "..":
                    // "ABCDEFG" (seven) shows as "ABC..", while a five-character name is kept
                    // whole.
                    int nameLengthToBrief = 5;
                    if (strName.length() > nameLengthToBrief) {
                        strName = strName.substring(0, nameLengthToBrief - 2) + "..";
                    }
                }

                stockName.setText(strName);
                stockName.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                // 股票代码
                TextView stockCode = (TextView) convertView.findViewById(R.id.view_touchinterceptor_stockcode);
                stockCode.setText(stockModel.stockCode);
                stockCode.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color));

                // 持仓数量
                EditText chicang = (EditText) convertView.findViewById(R.id.edit_stockvolume);
                String strChicang = stockModel.chicang;
                // Empty or null values are written as "" so a recycled row does not keep another
                // stock's numbers.
                if (!TextUtils.isEmpty(strChicang)) {
                    chicang.setText(strChicang);
                } else {
                    chicang.setText("");
                }

                // 成本价
                EditText chenben = (EditText) convertView.findViewById(R.id.edit_stockprice);
                String strChenben = stockModel.chenben;
                if (!TextUtils.isEmpty(strChenben)) {
                    chenben.setText(strChenben);
                } else {
                    chenben.setText("");
                }

                // 删除选择框
                CheckedTextView checkedTextView = (CheckedTextView) convertView
                        .findViewById(R.id.view_touchinterceptor_removeflag);

                String stockCodeTemp = stockModel.stockCode;
                // 删除判断 编辑状态处理
                int index = deleteStockList.indexOf(stockCodeTemp);
                // Sets or clears the tick, so a recycled row does not keep the tick of the stock it
                // showed before.
                checkedTextView.setChecked(index >= 0);
                // Drops any focus left inside the reused row, such as in one of its edit boxes.
                convertView.clearFocus();
            }
            return convertView;
        }

        /**
         * Moves one entry by removing it and inserting it at the target index: with A, B, C,
         * moving 0 to 2 gives B, C, A. It notifies even when from equals to.
         */
        private void moveItem(int from, int to) {

            if (from != to) {
                StockListModel item = stockList.remove(from);
                stockList.add(to, item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ChicangAdapter getAdapter() {
        return adapter;
    }

    public ChicangSetTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 
     * Creates a new instance of ChicangSetTable.
     * 
     * @param context
     */
    public ChicangSetTable(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 编辑
        adapter = new ChicangAdapter();
        // The table is its own drop, drag and remove listener, so reordering arrives in drop and
        // drag below.
        setDropListener(this);
        setDragListener(this);
        setRemoveListener(this);
        // 多选模式
        setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // init must run after the adapter exists, since it calls adapter.notifyDataSetChanged.
        init();
        setAdapter(adapter);

        // list的分割线
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
                R.color.list_divide_color)));
        setDividerHeight(1);
        setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
    }

    /**
     * 
     * init:(初始化). <br/>
     * 
     */
    public void init() {
        // The local stockList is the data manager's full list and shadows the field;
        // this.stockList is the one shown.
        ChicangDataManager instance = ChicangDataManager.getInstance();
        List<String> idList = instance.getAccountIdList();
        List<StockListModel> stockList = instance.getStockList();
        // Both lists are emptied first, so a repeat call rebuilds the rows and drops any pending
        // delete selection.
        this.stockList.clear();
        deleteStockList.clear();
        int length = ListUtils.getSize(idList);
        if (length > 0) {
            List<StockListModel> listModels = null;
            // Stocks are appended account by account in idList order, so rows stay grouped by
            // account; with no account ids the list stays empty and no change is notified.
            for (String accoutID : idList) {
                listModels = WeiTuoCalculateUtil.getStocksByAccount(accoutID, stockList);

                this.stockList.addAll(listModels);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Hides the keyboard, then stores the visible rows' edits.
        resetItemViews();
        saveChicangSetData();
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a value of type EQBasicStockInfo adds a stock; a null param or any other value is
        // ignored.
        Object value = param != null ? param.getValue() : null;
        EQBasicStockInfo info = value instanceof EQBasicStockInfo ? (EQBasicStockInfo) value : null;
        if (info != null) {
            ChicangDataManager dataManager = ChicangDataManager.getInstance();
            StockListModel stockModel = new StockListModel();
            stockModel.stockname = info.mStockName;
            stockModel.stockCode = info.mStockCode;
            // The new stock starts with empty quantity and cost price, and is shown only when the
            // data manager's saveStock reports success.
            stockModel.chicang = "";
            stockModel.chenben = "";
            if (dataManager.saveStock(stockModel)) {
                adapter.addStock(stockModel);
            }

        }
    }

    /**
     *
     * saveChicangSetData:(保存持仓信息). <br/>
     *
     *
     */
    public boolean saveChicangSetData() {
        // Builds models from the text of the rows currently on screen only; rows scrolled out of
        // view keep what stockList already holds. It always returns true.
        ChicangDataManager chicangDataManager = ChicangDataManager.getInstance();

        int count = getChildCount();
        int first = getFirstVisiblePosition();

        for (int i = 0; i < count; i++) {
            View vew = getChildAt(i);

            EditText priceEdit = (EditText) vew.findViewById(R.id.edit_stockprice);
            EditText volumeEdit = (EditText) vew.findViewById(R.id.edit_stockvolume);
            TextView nameView = (TextView) vew.findViewById(R.id.view_touchinterceptor_stockname);
            TextView codeView = (TextView) vew.findViewById(R.id.view_touchinterceptor_stockcode);

            String price = priceEdit.getText().toString();
            String volume = volumeEdit.getText().toString();
            String code = codeView.getText().toString();

            String strName = nameView.getText().toString();

            StockListModel stockModel = new StockListModel();
            stockModel.stockname = strName;
            stockModel.stockCode = code;
            stockModel.chicang = volume;
            stockModel.chenben = price;
            stockModel.needRefresh = "1";

            // Child i is adapter position first + i: with first visible position 10, child 2 is
            // position 12. The entry there is replaced by the new model, flagged needRefresh "1",
            // and that model is saved to the data manager.
            int index = first + i;
            if (stockList.size() > index) {
                stockList.remove(index);
            }
            stockList.add(index, stockModel);

            chicangDataManager.saveStock(stockModel);
        }

        return true;
    }

    @Override
    public void remove(int which) {
        // 删除操作，此处不做处理
    }

    @Override
    public void drop(int from, int to) {
        // Checked states are stored by position, so they are moved the same way as the item to
        // keep each tick on its stock: position 0 ticked and dragged to 2 turns [true, false,
        // false] into [false, false, true]. Nothing is moved when no position has a recorded
        // state.
        SparseBooleanArray check = getCheckedItemPositions();
        int itemCount = stockList.size();
        if (check.size() > 0) {// make sure select item is checked in
                               // multiselect mode.else no need
            ArrayList<Boolean> states = new ArrayList<Boolean>(itemCount);

            for (int i = 0; i < itemCount; i++) {
                states.add(i, check.get(i));
            }
            if (from < to) {
                states.add(to, states.remove(from));
            } else {
                states.add(to, states.remove(from));
            }
            for (int i = 0; i < itemCount; i++) {
                check.put(i, states.get(i));
            }
        }
        this.adapter.moveItem(from, to);
    }

    @Override
    public void drag(int arg0, int arg1) {
        // 拖动操作 根据拖动位置重新保存list及持仓信息
        saveChicangSetData();
    }

    @Override
    public void onClick(View v) {
        // 删除动作
        if (v.getId() == R.id.view_touchinterceptor_removeflag && v instanceof CheckedTextView) {
            // The rows' edits are saved and the keyboard hidden before the tick changes.
            saveChicangSetData();
            resetItemViews();
            CheckedTextView textView = (CheckedTextView) v;
            textView.setChecked(!textView.isChecked());
            // The code view found first in the table is replaced by the one in the row whose check
            // box was clicked.
            TextView text = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
            // 取被点击行的股票代码
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (v == child.findViewById(R.id.view_touchinterceptor_removeflag)) {
                    text = (TextView) child.findViewById(R.id.view_touchinterceptor_stockcode);
                }
            }
            // 被选中
            if (textView.isChecked()) {
                // Ticking adds the code and enables the delete button; unticking removes one
                // occurrence and disables the button only once no codes remain.
                deleteStockList.add(text.getText().toString());
                if (deleteButtonListener != null) {
                    deleteButtonListener.notifyDeleteButton(true);
                }
            } else {
                deleteStockList.remove(text.getText().toString());
                if (deleteStockList.size() == 0 && deleteButtonListener != null) {
                    deleteButtonListener.notifyDeleteButton(false);
                }
            }

            // The tick is mirrored into the list's own checked positions at first visible position
            // plus child index, which drop later reorders.
            for (int i = 0; i < getChildCount(); i++) {
                if (v == getChildAt(i).findViewById(R.id.view_touchinterceptor_removeflag)) {
                    setItemChecked(getFirstVisiblePosition() + i, textView.isChecked());
                }
            }
        }
    }

    /**
     * 
     * deleteStock:(删除选择的股票). <br/>
     * 
     */
    public void deleteStock() {
        // With nothing selected the method returns early and the listener is not notified.
        if (deleteStockList == null || deleteStockList.size() <= 0) {
            return;
        }
        for (int i = 0; i < deleteStockList.size(); i++) {
            String stockCodeTemp = deleteStockList.get(i);
            // Each selected code is matched against stockList, and a matching stock is removed
            // both from the data manager and from stockList.
            for (int j = 0; j < stockList.size(); j++) {
                StockListModel info = stockList.get(j);
                if (info.stockCode.equals(stockCodeTemp)) {
                    ChicangDataManager.getInstance().removeStock(info.stockCode);
                    stockList.remove(j);
                }
            }
        }
        // The code list, the list's checked positions and the rows are reset together, so no tick
        // survives the removal.
        deleteStockList.clear();
        clearChoices();
        adapter.notifyDataSetChanged();

        // The delete button is disabled after every delete; the add logo is shown only when no
        // stock remains.
        if (deleteButtonListener != null) {
            deleteButtonListener.notifyDeleteButton(false);
            // 删除清空后，返回添加状态
            if (stockList.size() == 0) {
                deleteButtonListener.notifyaddlogo(true);
            }
        }

    }

    /**
     * Hides the soft keyboard of the view focused in the current activity; does nothing when there
     * is no UiManager or no focused view.
     */
    private void resetItemViews() {
        UiManager manager = MiddlewareProxy.getUiManager();

        if (manager != null) {
            View currentView = manager.getActivity().getCurrentFocus();
            if (currentView != null) {
                InputMethodManager inputManger = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                inputManger.hideSoftInputFromWindow(currentView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 
     * getmDeleteStockList:(获取删除列表). <br/>
     * 
     * @return <br/>
     */
    public List<String> getmDeleteStockList() {
        // Returns the field itself, so changes by a caller affect what deleteStock removes.
        return deleteStockList;
    }

    public void setDeleteButtonListener(DeleteButtonListener deleteButtonListener) {
        this.deleteButtonListener = deleteButtonListener;
    }

}
