/*
 * A collapsible strip that shows three items filled from a registered data request. The host calls
 * sendRequest to store the block, market and field ids. Once all three are set, request registers
 * a subscription. receive parses each incoming StuffTableStruct with fieldIds and posts updateView
 * to the UI thread, which caches the parsed items for click handling. Tapping the expand area
 * toggles the expanded flag: opening calls reSequest and closing calls removeRequest. Tapping an
 * item jumps to its detail, and tapping the more area jumps to the frame set through
 * setGoToFrameParames.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;
import unnamed.RequestIdHelper;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringList;

/**
 * <p>
 * Description:
 * 港美股板块显示的横条View
 * </p>
 */

public class GangMeiGuBanKuaiLayout extends LinearLayout implements View.OnClickListener, DataReceiver{
    private final static String TAG = GangMeiGuBanKuaiLayout.class.getSimpleName();

    private TextView titleText, moreText;
    private ImageView expandFlag, moreFlag;
    private RelativeLayout expandLayout;
    private LinearLayout moreLayout, bankuaiContainer;
    private View divideBottom;

    private HQDataModel dataModel;
    private int[] fieldIds;

    /**
     * Starts true, so the first setExpand call from initListeners draws the expanded state.
     */
    private boolean expanded = true;
    private int marketType = -1;
    private int blockId = -1;
    /**
     * Holds the instance id of the current subscription; -1 means request has not obtained one
     * yet.
     */
    private int requestId = -1;
    /**
     * Both jump values stay at -1 until setGoToFrameParames is called, and gotoMoreFrame does
     * nothing while either is -1.
     */
    private int gotoFrameId  = -1;
    private int gotoParam = -1;

    private String extraParam = "";
    private String cbasPreStr = "";

    /**
     * Three item views bound in bindViews; updateView and onClick both rely on this fixed length
     * of 3.
     */
    private GangMeiGuBanKuaiItem[] bankuaiItems = new GangMeiGuBanKuaiItem[3];
    /**
     * Parallel to bankuaiItems. updateView fills it, and gotoBankuaiDetail reads it, so entries
     * stay null until the first update arrives.
     */
    private GangMeiGuBanKuaiItem.BanKuaiData[] itemDatas = new GangMeiGuBanKuaiItem.BanKuaiData[3];

    /**
     * When false, setExpand leaves the bottom divider's visibility as it was.
     */
    private boolean hideDivideWhenClose = true;


    public GangMeiGuBanKuaiLayout(Context context) {
        super(context);
    }

    public GangMeiGuBanKuaiLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuBanKuaiLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before initListeners, because initListeners and initTheme
        // dereference them.
        bindViews();
        initListeners();
    }

    private void initListeners() {
        expandLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        initTheme();

        // Called with false so that the initial state is drawn without requesting data or
        // reporting a statistic.
        setExpand(false);

    }

    private void setExpand(boolean sendCbas){
        if (expanded) {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand));
            moreFlag.setVisibility(VISIBLE);
            moreText.setVisibility(VISIBLE);
            bankuaiContainer.setVisibility(VISIBLE);
        } else {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
            moreFlag.setVisibility(GONE);
            moreText.setVisibility(GONE);
            bankuaiContainer.setVisibility(GONE);
        }
        if (hideDivideWhenClose){
            // With the default setting, the divider is visible only while expanded.
            divideBottom.setVisibility(expanded ? VISIBLE : GONE);
        }

        // Only the tap path passes true, so only a user toggle starts or stops the data
        // subscription and reports the open or close statistic.
        if (sendCbas){
            if (expanded){
                reSequest();
            } else {
                removeRequest();
            }
            StatisticsUtil.reportClick(1, cbasPreStr + (expanded ? ".open" : ".close"),
                    null, true);
        }
    }

    private void bindViews() {
        divideBottom = findViewById(R.id.divide_bottom);
        bankuaiItems[0] = (GangMeiGuBanKuaiItem) findViewById(R.id.bankuai_first);
        bankuaiItems[0].setOnClickListener(this);
        bankuaiItems[1] = (GangMeiGuBanKuaiItem) findViewById(R.id.bankuai_second);
        bankuaiItems[1].setOnClickListener(this);
        bankuaiItems[2] = (GangMeiGuBanKuaiItem) findViewById(R.id.bankuai_third);
        bankuaiItems[2].setOnClickListener(this);
        expandFlag = (ImageView) findViewById(R.id.expand_flag);
        moreFlag = (ImageView) findViewById(R.id.more_flag);
        titleText = (TextView) findViewById(R.id.bankuai_title);
        moreText = (TextView) findViewById(R.id.more_text);
        bankuaiContainer = (LinearLayout) findViewById(R.id.bankuai_layout);
        expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
    }

    public void initTheme(){
        moreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.color_999999_8e8e8e));
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_tips));
        moreFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        if (expanded){
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand));
        } else {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        }
        divideBottom.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));

        // Re-applies the last cached model so the items pick up the new theme; before any data
        // arrives the model is null and updateView ignores it.
        updateView(dataModel);
    }
    @Override
    public void receive(DataStruct data) {
        // Any other DataStruct type is ignored. Parsing runs on the calling thread, and only the
        // view update is posted.
        if (data instanceof StuffTableStruct) {
            final HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, fieldIds);
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    updateView(model);
                }
            });
        }
    }

    @Override
    public void request() {
        // Does nothing until sendRequest has supplied the market, the block and a non-null
        // fieldIds.
        if (marketType == -1 || blockId == -1 || fieldIds == null) {
            return;
        }
        // Releases the previous instance id before taking a new one, so repeated calls keep one id
        // alive.
        if (requestId != -1) {
            RequestIdHelper.removeInstanceId(requestId);
        }
        requestId = RequestIdHelper.getInstanceId(GangMeiGuBanKuaiLayout.this);
        // Only registers the request; unlike reSequest, it does not build and send one
        // immediately.
        RequestBuilder2.getRegister()
                .addRequest(blockId, marketType, requestId, extraParam);
    }

    /***
     * 重新请求
     */
    public void reSequest(){
        // Used when the strip is reopened: it registers the request like request does and also
        // sends it at once through the builder.
        requestId = RequestIdHelper.getInstanceId(GangMeiGuBanKuaiLayout.this);
        RequestBuilder2.getRegister().addRequest(blockId, marketType, requestId, extraParam);
        RequestBuilder2.getBuilder().addRequest(blockId, marketType, requestId, extraParam).send();
    }

    public void updateView(HQDataModel dataModel) {
        // The model needs at least three rows of values and colors. A shorter or null model leaves
        // the current display and cache untouched. With five rows, only the first three are shown.
        if (dataModel != null && dataModel.values.length >= bankuaiItems.length
                && dataModel.colors.length >= bankuaiItems.length) {
            Logger2.debug("GANGMEIGU", TAG + " -- updateView");
            // Cached so that initTheme can redraw after a theme change.
            this.dataModel = dataModel;
            for (int i = 0; i < bankuaiItems.length; i++) {
                String[] values = dataModel.values[i];
                int[] colors = dataModel.colors[i];
                // Each row supplies columns 3, 0, 1, 4 and 2 of its values, plus color column 1,
                // to the item constructor in that order, so each row needs at least five values
                // and two colors.
                itemDatas[i] = new GangMeiGuBanKuaiItem.BanKuaiData(values[3], values[0],
                        values[1], values[4], values[2], colors[1]);
                bankuaiItems[i].setData(itemDatas[i]);
            }
        }

    }

    public void sendRequest(int blockId, int marketType, int[] fieldIds, String extraParam) {
        this.blockId = blockId;
        this.marketType = marketType;
        this.extraParam = extraParam;
        // Stores all parameters before calling request, whose guard checks them.
        this.fieldIds = fieldIds;
        request();
    }

    public void removeRequest() {
        Logger2.debug("GANGMEIGU", TAG + " -- removeRequest: " + requestId);
        // Removes the registration and releases the instance id; requestId keeps its old value
        // afterwards.
        RequestBuilder2.getRegister().removeRequest(blockId, marketType, requestId);
        RequestIdHelper.removeInstanceId(requestId);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Any view other than the expand and more areas is checked
        // against the three items.
        if (v == expandLayout){
            expanded = !expanded;
            setExpand(true);
        } else if (v == moreLayout) {
            gotoMoreFrame();
        } else {
            for (int i = 0; i < bankuaiItems.length; i++) {
                if (bankuaiItems[i] == v){
                    gotoBankuaiDetail(i);
                    return;
                }
            }
        }
    }

    private void gotoBankuaiDetail(int index) {
        GangMeiGuBanKuaiItem.BanKuaiData itemData = itemDatas[index];
        // Jumps only when that item has received data with non-empty getPrice and getCode values;
        // a tap before the first update is ignored.
        if (itemData != null && !TextUtils.isEmpty(itemData.getPrice()) && !TextUtils.isEmpty(itemData.getCode())) {

            TitleLabelList titleLabelList = new TitleLabelList();
            StringList StringList = new StringList();
            StringList StringList1 = new StringList();
            StringList StringList2 = new StringList();
            // Builds three parallel lists over all three cached items, so the saved title list
            // holds every item, with the tapped one marked by setSelectedIndex.
            for (GangMeiGuBanKuaiItem.BanKuaiData bd : itemDatas) {
                StringList.append(bd.getName());
                StringList1.append(bd.getCode());
                StringList2.append(bd.getPrice());
            }
            titleLabelList.setSelectedIndex(index);
            titleLabelList.setNames(StringList);
            titleLabelList.setCodes(StringList1);
            titleLabelList.setMarkets(StringList2);
            // The same-market flag is computed from the third list, the one passed to setMarkets.
            titleLabelList.setSameMarket(HexinUtils.isAllSameMarketIdInList(StringList2));
            MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);
            ActionRequest actionRequest = ActionFactory.create(2281,
                    itemData.getPrice());
            // The statistic key ends in the 1-based position, so the second item reports
            // cbasPreStr + ".2".
            StatisticsUtil.reportJump(cbasPreStr + "." + (index + 1), 2205, null, true, null);
            EQBasicStockInfo info = new EQBasicStockInfo(itemData.getName()
                    , itemData.getCode(), itemData.getPrice());
            EQGotoParam param = new EQGotoParam(1, info);
            // Wraps the item's name, code and price in a stock info, which goes into the goto
            // parameter attached to the action.
            param.setUsedForAll();
            actionRequest.setParam(param);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    private void gotoMoreFrame() {
        // The more jump reports the key cbasPreStr + ".0" and passes gotoParam to the target frame
        // as an Integer.
        if (gotoFrameId != -1 && gotoParam != -1){
            StatisticsUtil.reportJump(cbasPreStr + ".0", gotoFrameId, null,
                    true, null);
            Action2 action = new ActionRequest(1, gotoFrameId);
            EQGotoParam param = new EQGotoParam(40,
                    Integer.valueOf(gotoParam));
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    public void setGoToFrameParames(int frameId, int param){
        this.gotoFrameId = frameId;
        this.gotoParam = param;
    }

    public void setTitle(String text){
        titleText.setText(text);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void setCbasPreStr(String cbasPreStr) {
        this.cbasPreStr = cbasPreStr;
    }

    public void setHideDivideWhenClose(boolean hide){
        this.hideDivideWhenClose = hide;
    }

}
