/*
 * Lets the user reorder the list sections of one quote page by dragging rows in a
 * DragSortListView. On foreground it applies theme colours and builds a fresh adapter from the
 * order stored in HangQingListOrderManager, keeping a copy as the baseline. Drops edit the
 * adapter's array in place. On background the edited array is compared with the baseline and, if
 * it differs, is saved, reported and the page is flagged as changed. The reset dialog only
 * replaces the adapter's array, so a restored default is saved on the next background like any
 * other edit.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.Arrays;

import unnamed.PageLifecycle;
import unnamed.BottomBarHost;
import unnamed.DialogFactory;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;

/**
 *
 * 设置行情列表顺序的页面
 *
 */
public class HangqingSetListOrderComponent extends LinearLayout implements
        PageLifecycle, BottomBarHost {

    private LinearLayout labelLayout;
    private LinearLayout defaultLayout;

    private ImageView labelImage;
    private TextView labelText;
    private ImageView refreshImage;
    private TextView refreshText;

    private ListOrderAdapter adapter;

    private DragSortListView listView;

    /**
     * 记录当前配置的是哪一个行情页的顺序
     */
    private int pageIndex;

    /**
     * 顺序记录
     */
    private int[] originalOrder;

    public HangqingSetListOrderComponent(Context context) {
        super(context);
    }

    public HangqingSetListOrderComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HangqingSetListOrderComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String onComponentCreateCbasId(String tag) {
        // pageIndex indexes CBASConstants.rankListNames, so it must lie inside that array;
        // pageIndex 0 gives "hangqing_" plus the first name.
        String temp = "hangqing_" + CBASConstants.rankListNames[pageIndex];
        return temp;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be found first, because bindListeners uses defaultLayout.
        initViews();
        bindListeners();
    }

    private void initViews() {
        labelLayout = (LinearLayout) findViewById(R.id.lable_layout);
        labelImage = (ImageView) findViewById(R.id.lable_img);
        labelText = (TextView) findViewById(R.id.lable_text);
        refreshImage = (ImageView) findViewById(R.id.refresh_img);
        refreshText = (TextView) findViewById(R.id.refresh_text);

        listView = (DragSortListView) findViewById(R.id.dragsortlist);
        // Rows draw their own divider view (the holder's divider), so the list divider is removed.
        listView.setDivider(null);

        defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
    }

    private void bindListeners() {
        defaultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefreshDialog();
            }
        });
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {


        // adapter is created in loadListOrder, so this relies on onForeground having run first.
        int[] curOrder = adapter.getOrder();
        // Arrays.equals compares element by element, so dragging a row back to its old place saves
        // and reports nothing.
        if (!Arrays.equals(curOrder, originalOrder)) {
            // 保存排序，显示， 统计
            HangQingListOrderManager.getInstance().updateListOrder(pageIndex, curOrder);
            StatisticsUtil.sendFrameCbasEvent(5700, buildCbasText(curOrder, pageIndex), null,
                    true, null);
            // This sets the flag that collapseIfOrderChanged in PinnedHeaderExpandablePage checks
            // before collapsing all groups and clearing it.
            HangQingListOrderManager.getInstance().setPageOrderChangedTrue(pageIndex);
        }
    }

    @Override
    public void onForeground() {
        // The theme is applied before the list is rebuilt. A new adapter on every foreground shows
        // the stored order rather than any earlier unsaved edits.
        applyTheme();

        loadListOrder();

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
        if (param.getValueType() == 18) {
            // The value is cast to Integer; pageIndex selects both the name tables and the stored
            // order.
            pageIndex = (Integer) param.getValue();
        }
    }

    private void loadListOrder() {
        adapter = new ListOrderAdapter();
        adapter.setPageId(pageIndex);

        int[] orders = HangQingListOrderManager.getInstance().getListOrder(pageIndex);

        // The clone keeps the baseline apart from the array the adapter edits in place; sharing
        // one array would make onBackground always see them equal.
        originalOrder = orders.clone();

        adapter.setOrder(orders);

        listView.setAdapter(adapter);
    }

    /**
     * 恢复默认顺序
     */
    private void resetToDefaultOrder() {
        int[] defaultOrder = HangQingListOrderManager.getInstance().getDefaultOrder(pageIndex);
        // Cloned so that later drags do not alter the array returned by getDefaultOrder.
        int[] order = defaultOrder.clone();

        adapter.setOrder(order);

        // setOrder only swaps the array reference, so the list must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示提示信息
     */
    private void showRefreshDialog() {
        // When isActivityBlocked returns true for the current activity, no dialog is shown.
        boolean isNetwork = NetworkUtils2.isActivityBlocked(MiddlewareProxy.getCurrentActivity());
        if (isNetwork) {
            return;
        }

        Context context = getContext();
        String msg = context.getResources().getString(R.string.hq_refresh_lable_dialog_text);
        final CommonDialog dialog = DialogFactory.createDialog(getContext(),
                msg,
                context.getResources().getString(R.string.button_cancel),
                context.getResources().getString(R.string.button_ok));
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the adapter changes here; nothing is stored until onBackground finds the
                // order differs from the baseline.
                resetToDefaultOrder();
                dialog.dismiss();
                StatisticsUtil.sendCbasEvent("huifumoren", 2389, null, true, null);
            }
        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Expects a non-empty array. With orders {2,0,1} the result is "done." plus name 2, "^", name
     * 0, "^", name 1, using the key table for pageIndex.
     */
    private String buildCbasText(int[] orders, int pageIndex) {
        if (orders == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("done.");
        final String[] indexToName = CBASConstants.groupKeysByType[pageIndex];
        // The loop stops one short so that the last name gets no trailing "^".
        for (int i = 0; i < orders.length - 1; i++) {
            builder.append(indexToName[orders[i]]).append("^");
        }
        builder.append(indexToName[orders[orders.length - 1]]);

        return builder.toString();
    }

    /**
     * 适配器
     */
    class ListOrderAdapter extends BaseAdapter implements DragSortListView.DragDropListener {

        /**
         * This is the same array the component passes in and reads back through getOrder, not a
         * copy.
         */
        private int[] order;

        private int pageId;

        public int[] getOrder() {
            return order;
        }

        public void setOrder(int[] order) {
            this.order = order;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        @Override
        public int getCount() {
            // A null order shows an empty list.
            return order == null ? 0 : order.length;
        }

        @Override
        public Object getItem(int position) {
            return order[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_list_set_order_item, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.item_name_text);
                holder.changeImage = (ImageView) convertView.findViewById(R.id.item_change_order_img);
                holder.divider = convertView.findViewById(R.id.divide);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The name comes from DEFAULT_LIST_STRINGS, indexed by the outer pageIndex and the
            // section id at this position; colours and icon are re-read from the theme on every
            // bind.
            if (order != null && order.length > position) {
                int index = order[position];
                String name = HangQingListOrderManager.DEFAULT_LIST_STRINGS[pageIndex][index];
                holder.nameText.setText(name);
                holder.nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.yyb_text_name_color));
                holder.changeImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.self_move));
                holder.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));
            }

            // Clears any background on the row, including one left on a recycled view.
            convertView.setBackgroundResource(0);
            return convertView;
        }

        @Override
        public void drag(int from, int to) {

        }

        @Override
        public void drop(int from, int to) {
            // Moves one element and shifts the elements between. With {0,1,2,3}, drop(3,1) saves
            // 3, shifts 2 and 1 right and gives {0,3,1,2}.
            if (from != to) {
                if (from > to) {
                    int numToReplace = order[from];
                    while (from > to) {
                        order[from] = order[from - 1];
                        from--;
                    }
                    order[to] = numToReplace;
                } else {
                    // The forward case shifts left instead: with {0,1,2,3}, drop(0,2) gives
                    // {1,2,0,3}.
                    int numToReplace = order[from];
                    while (from < to) {
                        order[from] = order[from + 1];
                        from++;
                    }
                    order[to] = numToReplace;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void remove(int which) {

        }

        class ViewHolder {
            private TextView nameText;
            private ImageView changeImage;
            private View divider;
        }
    }

    /**
     * 切换主题
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        labelLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_bg_color));
        labelImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.light));
        labelText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        refreshImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh));
        refreshText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        // Sets the background of the floating row shown while dragging.
        listView.setFloatViewBackGroundDrawableRes(ThemeManager.getDrawableRes(getContext(), R.drawable.drag_sort_view_bac));
    }
}
