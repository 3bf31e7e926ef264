/*
 * Shows a summary of one row (a name and a change value) from a table fetched for the current
 * stock, and opens a popup list of all rows when the header is tapped. request() sends a text
 * request through MiddlewareProxy. receive() gets the table back and, on the UI thread, copies the
 * rows named by columnIds into values and colors, which feed both the summary and the list
 * adapter. A row click opens that row's stock through an action, and the popup also toggles the
 * tagged gradient view owned by DXJLViewPagerLayer. setmStockInfo sets the stock and cancels the
 * in-flight request when the stock changes.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogParams;
import unnamed.GuanLianAdapter;
import unnamed.KeyboardPopup;
import unnamed.MarketUtils;
import unnamed.PopupCancelListener;
import unnamed.PopupDismissListener;
import unnamed.PopupShareListener;
import unnamed.RequestBuilder2;
import unnamed.RequestHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class GuanLianLayer extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener
        , DataReceiver {


    /**
     * Table row ids read in receive(). Their order fixes the meaning of values[i]: index 0 is the
     * name, 1 the change text and color, 2 the stock id and 3 the market id used on row click.
     */
    private static final int[] columnIds = new int[]{55, 34818, 4, 34338, 48};
    GuanLianAdapter adapter;
    /**
     * Indexed as [column][row], so values[c][r] is the text of column c for list row r, and colors
     * holds the matching int rows. Both stay null until the first table arrives.
     */
    String[][] values;
    int[][] colors;
    LinearLayout listContainer;
    TextView changeValueText;
    TextView stockNameText;
    TextView moreText;
    View headerLayer;
    ImageView moreImage;
    ListView listView;
    View bottomDivider;
    TextView changeLabel;

    public GuanLianLayer(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.guanlian_bankuai_layout, null);
        addView(root);
        moreText = (TextView) root.findViewById(R.id.more);
        // Looked up on this layer, which now contains root, rather than on root; it becomes the
        // click target that opens the popup.
        headerLayer = findViewById(R.id.mGuanlian_layer);
        moreImage = (ImageView) root.findViewById(R.id.more_img);
        stockNameText = (TextView) root.findViewById(R.id.stockname);
        stockNameText.setText("--");
        changeValueText = (TextView) root.findViewById(R.id.zfValue);
        stockNameText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dxjl_guanlian_bankuai_stock));
        moreText.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dxjl_guanlian_bankuai_text));
        // mStockInfo is still null during construction, so this call sends nothing; the first real
        // request comes from request(info).
        request();
        listView = new ListView(context);
        listView.setCacheColorHint(0);//ListView创建的时候颜色设为透明
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        createListContainer();
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(ThemeManager.getColor(context, R.color.item_background));
        headerLayer.setOnClickListener(this);

        changeLabel = (TextView) root.findViewById(R.id.zf);
        changeLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_time_txt_color));
    }

    /**
     * Builds the popup content: a header row of column titles, inflated from the list-item layout,
     * followed by the list. Because the header sits outside the ListView, list positions map
     * straight to table row indexes in onItemClick. When the header has no layout params, new ones
     * of height dp_35 are created.
     */
    View createListContainer() {
        listContainer = new LinearLayout(getContext());
        listContainer.setOrientation(LinearLayout.VERTICAL);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_dxjl_list_item, null);
        TextView timeText = (TextView) header.findViewById(R.id.txt_time);
        TextView stockNameTxt = (TextView) header.findViewById(R.id.txt_show_stock_name);
        TextView typeTxt = (TextView) header.findViewById(R.id.txt_show_type_name);
        TextView valueTxt = (TextView) header.findViewById(R.id.txt_show_value);
        bottomDivider = header.findViewById(R.id.bottom_divider);
        timeText.setText(getResources().getString(R.string.guanlianbankuai));
        stockNameTxt.setText(getResources().getString(R.string.zhangfu));
        typeTxt.setText(getResources().getString(R.string.zhangsu));
        valueTxt.setText(getResources().getString(R.string.chengfengu));
        stockNameTxt.setGravity(Gravity.RIGHT);
        typeTxt.setGravity(Gravity.RIGHT);

        timeText.setTextColor(getContext().getResources().getColor(R.color.zx_bar_edittext_textColor));
        stockNameTxt.setTextColor(getContext().getResources().getColor(R.color.zx_bar_edittext_textColor));
        typeTxt.setTextColor(getContext().getResources().getColor(R.color.zx_bar_edittext_textColor));
        valueTxt.setTextColor(getContext().getResources().getColor(R.color.zx_bar_edittext_textColor));
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        if (params != null) {
            params.height = getResources().getDimensionPixelSize(R.dimen.dp_35);

        } else {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_35));
        }

        header.setLayoutParams(params);
        bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        listContainer.addView(header);
        listContainer.addView(listView);
        listContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
        return listContainer;
    }

    @Override
    public void receive(DataStruct data) {
        // Data of any other type is ignored.
        if (data instanceof StuffTableStruct) {
            final StuffTableStruct table = (StuffTableStruct) data;
            // The table is handled inside post, so fields and views are touched on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    int length = columnIds.length;
                    // Both arrays are rebuilt on each response with one slot per entry of
                    // columnIds, so rows from the previous stock are replaced.
                    values = new String[length][];
                    colors = new int[length][];
                    for (int i = 0; i < length; i++) {
                        values[i] = table.getStringRow(columnIds[i]);
                        colors[i] = table.getIntRow(columnIds[i]);

                    }
                    // A table without string rows hides the whole layer; a later table that has
                    // rows shows it again.
                    if (table.getStringRows() == null) {
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                        if (values == null || values.length <= 1 || colors == null || colors.length <= 1) {
                            return;
                        }

                        // The summary shows only the first row: values[0][0] as the name and
                        // values[1][0] as the change, colored through transColor of colors[1][0].
                        if (values[0] != null && values[0].length > 0) {
                            stockNameText.setText(values[0][0]);
                        }
                        if (values[1] != null && values[1].length > 0) {
                            changeValueText.setText(values[1][0]);
                        }
                        if (colors[1] != null && colors[1].length > 0) {
                            changeValueText.setTextColor(DXJLFenshiHead.transColor(colors[1][0]));
                        }
                        // The adapter exists only after the popup has been opened once; before
                        // that the new arrays wait until onClick hands them over.
                        if (adapter != null) {
                            adapter.setData(values, colors);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            });


        }
    }


    /**
     * Sets the stock, cancelling any pending request for a different one, and then sends a fresh
     * request.
     */
    public void request(EQBasicStockInfo info) {
        setmStockInfo(info);
        request();

    }

    public void setmStockInfo(EQBasicStockInfo mStockInfo) {
        // A pending request is cancelled only when a stock was already set and differs from the
        // new one; the first assignment and the same stock both keep it.
        if (this.mStockInfo != null) {
            if (!this.mStockInfo.isSameStockInfo(mStockInfo)) {
                cancelRequest();
            }
        }

        this.mStockInfo = mStockInfo;
    }

    /**
     * Uses the same function id and offset as request(), so it targets that request, and then
     * unregisters this layer as a receiver.
     */
    private void cancelRequest() {
        int functionId = 2235;
        int offset = 1213;
        RequestBuilder2.getInstance().cancelRequest(functionId, offset, RequestHelper.getInstanceId(this));
        RequestHelper.removeReceiver(this);
    }

    @Override
    public void request() {
        // With no stock, nothing is sent. A stock in a special market hides the layer instead of
        // requesting.
        if ((mStockInfo != null)) {
            if (MarketUtils.isSpecialMarket(mStockInfo.mMarket)) {
                setVisibility(View.GONE);
            } else {
                String mStockCode = mStockInfo.mStockCode;
                if (mStockCode == null || "".equals(mStockCode)) {
                    return;
                }
                // The body is CRLF-separated lines: an empty first line, then mb=1, then
                // stockcode=C, with marketcode=M appended only when the market id is valid.
                String request = "\r\n" +
                        "mb=1\r\n" +
                        "stockcode=" + mStockCode;
                if (mStockInfo.isMarketIdValiable()) {
                    request += "\r\n" + "marketcode=" + mStockInfo.mMarket;
                }
                // Queues the request under the same ids that cancelRequest() uses, then flushes
                // the buffer.
                MiddlewareProxy.addRequestToBuffer(2235, 1213, RequestHelper.getInstanceId(this),
                        request);
                MiddlewareProxy.requestFlush(false);
            }
        }


    }

    public EQBasicStockInfo mStockInfo;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        moreImage.setImageResource(R.drawable.blue_down);
        String name = values[0][position];
        String stockId = values[2][position];
        String marketId = values[3][position];
        ActionRequest action = ActionFactory.createAction(2205, marketId);
        EQBasicStockInfo info = new EQBasicStockInfo(name, stockId, marketId);
        action.setParam(new EQGotoParam(1, info));
        action.setJumpFlag(true);
        reportExpand(position, action.getFrameId(), stockId);
        MiddlewareProxy.executorAction(action);

    }

    /**
     * The event id is the tab prefix plus .expand. plus the 1-based position, so position 0
     * reports prefix.expand.1; the action's frame id and the stock id are sent as parameters.
     */
    private void reportExpand(int position, int typeId, String stockId) {
        String pageHead = DXJLTab.getStatisticsPrefix(DXJLTab.currentType);
        final String eventId = pageHead + ".expand." + (position + 1);
        StatParam param = new StatParam();
        param.setTypeId(String.valueOf(typeId));
        param.setStockCode(stockId);
        StatisticsUtil.sendClickWithParam(1, eventId, true, null, param);
    }

    /**
     * onClick checks isShowing rather than null, so a dismissed popup still held here counts as
     * closed.
     */
    KeyboardPopup popupWindow;

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).setVisibility(GONE);
        } else {
            DialogParams p = new DialogParams(listContainer);
            listContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
            bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
            // receive() applies data through post, so the reply runs after this method has
            // assigned the new adapter and reaches the new list.
            request();
            StatisticsUtil.sendClick(1, "expand", null);
            adapter = new GuanLianAdapter();
            listView.setAdapter(adapter);
            listView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
            adapter.setData(values, colors);
            listView.setDividerHeight(0);
            Rect parentRect = new Rect();
            headerLayer.getWindowVisibleDisplayFrame(parentRect);
            int[] location = new int[2];
            // The gradient's parent is the FrameLayout holding the fenshi chart, and its position
            // in the window sizes the popup.
            View gradientView = (View) getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).getParent();
            gradientView.getLocationInWindow(location);
            // space between the bottom of the gradient's container and the bottom of the root view
            int h = getRootView().getHeight() - location[1] - gradientView.getHeight();
            // h becomes the popup's bottom margin: for example, a root height of 1920 with the
            // container top at 500 and a height of 800 gives h = 1920 - 500 - 800 = 620. The
            // cancel, dismiss and second share listeners all reset the arrow and hide the
            // gradient.
            popupWindow = KeyboardPopup.builder(getContext()).setParams(p).setCancelable(true).setShareListener(new PopupShareListener() {
                @Override
                public void onShare(KeyboardPopup popupWindow) {
                    if (GuanLianLayer.this.popupWindow != null && GuanLianLayer.this.popupWindow.isShowing()) {
                        GuanLianLayer.this.popupWindow.dismiss();
                        GuanLianLayer.this.popupWindow = null;
                    }
                    GuanLianLayer.this.moreImage.setImageResource(R.drawable.blue_down);
                }
            }).setMarginBottom(h).setCancelListener(new PopupCancelListener() {
                @Override
                public void onCancel(KeyboardPopup popupWindow) {
                    GuanLianLayer.this.moreImage.setImageResource(R.drawable.blue_down);
                    getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).setVisibility(View.GONE);
                }
            }).setDismissListener(new PopupDismissListener() {
                @Override
                public void onDismiss(KeyboardPopup popupWindow) {
                    GuanLianLayer.this.moreImage.setImageResource(R.drawable.blue_down);
                    getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).setVisibility(View.GONE);
                }
            }).setShareListener(new PopupShareListener() {
                @Override
                public void onShare(KeyboardPopup popupWindow) {
                    GuanLianLayer.this.moreImage.setImageResource(R.drawable.blue_down);
                    getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).setVisibility(View.GONE);
                }
            }).setFocusable(true).setBackgroundColorRes(getColorId()).setMaskColorRes(R.color.transparent).setAnimStyle(0)
                    .build();
            adapter.setPopupWindow(popupWindow);
            popupWindow.show();
            moreImage.setImageResource(R.drawable.blue_up);
            // The gradient is shown 300 ms after the popup opens rather than at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG).setVisibility(View.VISIBLE);
                }
            }, 300);
        }

    }

    /**
     * Theme 1 selects the night background; any other value uses the day one.
     */
    private int getColorId() {
        return ThemeManager.getCurrentTheme() == 1 ? R.color.item_background_night : R.color.item_background;
    }

    /**
     * Does nothing until a stock is set. It re-requests, makes the arrow icon and the gradient
     * match whether the popup is still showing, and hides the layer again for a special market.
     */
    public void onForeground() {
        if (mStockInfo != null) {
            request();
            // The gradient lives in another view's subtree, so it is found by tag from the root
            // and may be null.
            View gradient = getRootView().findViewWithTag(DXJLViewPagerLayer.GRADIENT_LAYER_TAG);
            if (popupWindow != null && popupWindow.isShowing()) {
                moreImage.setImageResource(R.drawable.blue_up);
                if (gradient != null) {
                    gradient.setVisibility(VISIBLE);
                }

            } else {
                moreImage.setImageResource(R.drawable.blue_down);
                if (gradient != null) {
                    gradient.setVisibility(GONE);
                }
            }
            if(MarketUtils.isSpecialMarket(mStockInfo.mMarket)){
                setVisibility(GONE);
            }
        }
    }

    /**
     * Only the receiver is removed; the popup and views are left as they are.
     */
    public void onBackground() {
        RequestHelper.removeReceiver(this);
    }

    public void onRemove() {
        RequestHelper.removeReceiver(this);
    }

}
