/*
 * Edit page for index lists, where three three-column grids show the user's own indices and the
 * common and special candidates. setOwnList, which needs onFinishInflate to have built the
 * adapters, loads the lists and sizes the grids. The complete button toggles edit mode, attaching
 * drag support to the own grid and putting all three adapters into edit mode. In edit mode a
 * tapped cell is handed across, own to common or special by its type and common or special to own,
 * while outside edit mode a tap closes the page through Callback. Leaving edit mode, or backClose
 * while editing, passes ownList to Callback.onComplete.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.zsedit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnStockAddListener;
import unnamed.StatisticsUtil;
import unnamed.DrawableFactory;

/**
 * 指数编辑
 */
public class ZsEditPage extends ScrollView implements View.OnClickListener {

    /**
     * Height of one grid row, the sum of the dp_40 and dp_8 dimensions, used by updateHeightsTask.
     */
    int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_40)
            + getResources().getDimensionPixelSize(R.dimen.dp_8);

    private RecyclerView myZsRecycler;
    private RecyclerView commonRecycler;
    private RecyclerView specialRecycler;
    ImageView closeView;
    TextView myTitleView;
    TextView completeView;
    TextView clickMoreView;
    TextView commonZsView;
    TextView specialZsView;
    ZsEditRecyclerAdapter myAdapter;
    ZsEditRecyclerAdapter commonAdapter;
    ZsEditRecyclerAdapter specialAdapter;
    ItemTouchHelper itemTouchHelper;
    /**
     * Lists handed to the adapters; updateHeightsTask sizes each grid from the sizes of these
     * fields.
     */
    List<ZsEditUtil.WrapStockInfo> ownList;
    List<ZsEditUtil.WrapStockInfo> commonList;
    List<ZsEditUtil.WrapStockInfo> specialList;
    /**
     * True while the page is in edit mode; only the complete button toggles it.
     */
    boolean editing;

    Callback callback;

    public ZsEditPage(@NonNull Context context) {
        super(context);
    }

    public ZsEditPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZsEditPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myZsRecycler = (RecyclerView) findViewById(R.id.my_zs);
        commonRecycler = (RecyclerView) findViewById(R.id.common_rv);
        specialRecycler = (RecyclerView) findViewById(R.id.special_rv);
        closeView = (ImageView) findViewById(R.id.close);
        myTitleView = (TextView) findViewById(R.id.my_title);
        completeView = (TextView) findViewById(R.id.complete);
        clickMoreView = (TextView) findViewById(R.id.click_more);
        commonZsView = (TextView) findViewById(R.id.common_zs);
        specialZsView = (TextView) findViewById(R.id.special_zs);
        // initAdapters must run here, before setOwnList, because that method writes straight into
        // the adapters.
        initAdapters();
        applyTheme();
        closeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
    }

    private void initAdapters() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3);
        myAdapter = new ZsEditRecyclerAdapter(getContext(), ZsEditUtil.StockType.MyOwn);
        commonAdapter = new ZsEditRecyclerAdapter(getContext(), ZsEditUtil.StockType.Common);
        specialAdapter = new ZsEditRecyclerAdapter(getContext(), ZsEditUtil.StockType.Special);
        // Tapping an own cell in edit mode sends it back to the common or special grid according
        // to its type; the boolean returned is whatever that adapter's addStock reports.
        myAdapter.setListener(new OnStockAddListener() {
            @Override
            public boolean addStock(ZsEditUtil.WrapStockInfo stockInfo) {
                if (editing) {
                    requestHeightUpdate();
                    return stockInfo.type == ZsEditUtil.StockType.Common ? commonAdapter.addStock(stockInfo) : specialAdapter.addStock(stockInfo);
                } else {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return false;
                }
            }
        });
        // Common cells move into the own grid in edit mode; outside edit mode any tap closes the
        // page and reports false.
        commonAdapter.setListener(new OnStockAddListener() {
            @Override
            public boolean addStock(ZsEditUtil.WrapStockInfo stockInfo) {
                if (editing) {
                    requestHeightUpdate();
                    return myAdapter.addStock(stockInfo);
                } else {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return false;
                }
            }
        });
        // Special cells follow the same rule as common ones and are added to the own grid.
        specialAdapter.setListener(new OnStockAddListener() {
            @Override
            public boolean addStock(ZsEditUtil.WrapStockInfo stockInfo) {
                if (editing) {
                    requestHeightUpdate();
                    return myAdapter.addStock(stockInfo);
                } else {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return false;
                }
            }
        });
        myZsRecycler.setLayoutManager(gridLayoutManager);
        myZsRecycler.setAdapter(myAdapter);
        commonRecycler.setLayoutManager(gridLayoutManager1);
        commonRecycler.setAdapter(commonAdapter);
        specialRecycler.setAdapter(specialAdapter);
        specialRecycler.setLayoutManager(gridLayoutManager2);
        // The drag callback belongs to myAdapter, so only the own grid can be reordered, and only
        // once attachTouchHelper runs on entering edit mode.
        ZsEditRecyclerAdapter.ItemTouchHelperCallback mCallback = myAdapter.new ItemTouchHelperCallback();
        itemTouchHelper = new ItemTouchHelper(mCallback);
    }

    private void applyTheme() {
        closeView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.zs_edit_close));
        myTitleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        completeView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        completeView.setBackground(DrawableFactory.createDrawable(
                GradientDrawable.RECTANGLE,
                getResources().getDimensionPixelSize(R.dimen.dp_2),
                ThemeManager.getColor(getContext(), R.color.red_E93030),
                2));
        clickMoreView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        commonZsView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        specialZsView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
    }

    /**
     * Removing and reposting collapses several requests into one run and defers it past the
     * current call, so in the add listeners, which call this before addStock, the heights are
     * computed after that add.
     */
    private void requestHeightUpdate() {
        removeCallbacks(updateHeightsTask);
        post(updateHeightsTask);
    }

    Runnable updateHeightsTask = new Runnable() {
        @Override
        public void run() {
            // Rows are the ceiling of size over 3: seven items give ceil(2.33) = 3 rows, so the
            // grid is 3 × itemHeight tall, and a null list gives 0. Layout params are reset only
            // when the height changes, avoiding a needless relayout.
            int executeLine = ownList != null ? (int) Math.ceil(ownList.size() / 3f) : 0;
            int targetHeight = executeLine * itemHeight;
            ViewGroup.LayoutParams layoutParams = myZsRecycler.getLayoutParams();
            if (targetHeight != layoutParams.height) {
                layoutParams.height = targetHeight;
                myZsRecycler.setLayoutParams(layoutParams);
            }

            int executeLine1 = commonList != null ? (int) Math.ceil(commonList.size() / 3f) : 0;
            int targetHeight1 = executeLine1 * itemHeight;
            ViewGroup.LayoutParams layoutParams1 = commonRecycler.getLayoutParams();
            if (targetHeight1 != layoutParams1.height) {
                layoutParams1.height = targetHeight1;
                commonRecycler.setLayoutParams(layoutParams1);
            }

            int executeLine2 = specialList != null ? (int) Math.ceil(specialList.size() / 3f) : 0;
            int targetHeight2 = executeLine2 * itemHeight;
            ViewGroup.LayoutParams layoutParams2 = specialRecycler.getLayoutParams();
            if (targetHeight2 != layoutParams2.height) {
                layoutParams2.height = targetHeight2;
                specialRecycler.setLayoutParams(layoutParams2);
            }
        }
    };

    private void detachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(null);
    }

    private void attachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(myZsRecycler);
    }

    public void show() {

    }

    public void dismiss() {

    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * codes and names are parallel lists; a null or a size mismatch returns without touching the
     * current lists. Common and special lists are reloaded from ZsEditUtil on each call, and names
     * are merged between them and the own list before all three adapters are filled.
     */
    public void setOwnList(List<String> codes, List<String> names) {
        if (codes == null || names == null) {
            return;
        }
        if (codes.size() != names.size()) {
            return;
        }
        List<ZsEditUtil.WrapStockInfo> ds = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            ds.add(ZsEditUtil.WrapStockInfo.create(null, null, codes.get(i), names.get(i)));
        }
        ownList = ds;

        commonList = ZsEditUtil.getCommonStocks();
        specialList = ZsEditUtil.getSpecialStocks();

        ZsEditUtil.mergeStockNames(ownList, commonList);
        ZsEditUtil.mergeStockNames(ownList, specialList);

        myAdapter.setStockList(ownList);
        commonAdapter.setStockList(commonList);
        specialAdapter.setStockList(specialList);
        requestHeightUpdate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (callback != null) {
                    callback.onClose();
                }
                break;
            case R.id.complete:
                // Reporting happens before the toggle, so editing still tells which face of the
                // button was tapped: ok when leaving edit mode, edit when entering it.
                if (editing) {
                    StatisticsUtil.reportClick("hushen_zhishu_edit.ok", false);
                    reportCloseEvent();
                } else {
                    StatisticsUtil.reportClick("hushen_zhishu_edit.edit", false);
                }
                // Both branches flip editing; the only difference is that leaving edit mode with a
                // callback set also delivers ownList to onComplete.
                if (editing && callback != null) {
                    editing = !editing;
                    callback.onComplete(ownList); /*数据更改*/
                } else {
                    editing = !editing;
                }
                if (editing) {
                    attachTouchHelper();
                } else {
                    detachTouchHelper();
                }
                myAdapter.setEditMode(editing);
                commonAdapter.setEditMode(editing);
                specialAdapter.setEditMode(editing);
                // The button shows the complete label while editing and the edit label otherwise.
                completeView.setText(editing ? R.string.zs_edit_complete : R.string.zs_edit_edit);
                break;
            default:
                break;
        }
    }

    /**
     * Delivers ownList when the page is closed while still editing, but leaves editing unchanged;
     * the close event is reported only when none of the three adapters' isClicked returns true.
     */
    public void backClose() {
        if (editing && callback != null) {
            callback.onComplete(ownList);
        }
        if (!myAdapter.isClicked()
                && !commonAdapter.isClicked()
                && !specialAdapter.isClicked()) {
            reportCloseEvent();
        }
    }

    /**
     * Joins the current own codes with '^', so codes A, B and C give the event suffix A^B^C; a
     * null or empty list leaves the event name ending in "close.".
     */
    private void reportCloseEvent(){
        List<ZsEditUtil.WrapStockInfo> stockInfos = myAdapter.getStockList();
        StringBuilder sb = new StringBuilder();
        if (stockInfos != null) {
            for (int i = 0; i < stockInfos.size(); i++) {
                sb.append(stockInfos.get(i).mStockCode);
                if (i != stockInfos.size() - 1){
                    sb.append('^');
                }
            }
        }
        StatisticsUtil.reportClick("hushen_zhishu_edit.close." + sb.toString(), false);
    }

    /**
     * onClose is called from the close button and from taps outside edit mode; onComplete receives
     * ownList when editing ends or when backClose runs while editing.
     */
    public interface Callback {

        void onClose();

        void onComplete(List<ZsEditUtil.WrapStockInfo> stockCodes);

    }

}
