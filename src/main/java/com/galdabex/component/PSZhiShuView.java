/*
 * Shows quotes for three indexes in three item views and reports taps on them. request asks the
 * middleware for data using this view's registry id. receive copies the table reply, column by
 * field id, into a new HQDataModel and posts message 0, so updateFromModel redraws the items on
 * the main thread. Items start with placeholder values and are matched to rows by code, so the row
 * order of the reply does not matter. onBackground and onRemove unregister from ReceiverRegistry
 * and drop any queued redraw; onRemove also nulls the views, handler and model.
 */
package com.galdabex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.galdabex.view.PSZhiShuItemView;

import unnamed.ColorResources4;
import unnamed.ColorUtils;
import unnamed.PageLifecycle;
import unnamed.DataStruct;
import unnamed.DataReceiver;
import unnamed.ProjectionPresenterImpl;
import unnamed.ReceiverRegistry;
import unnamed.StringUtils2;

/*
 * 头部三大指数行情视图
 */
public class PSZhiShuView extends LinearLayout implements PageLifecycle, DataReceiver, View.OnClickListener {

    public PSZhiShuItemView shIndexItem;
    public PSZhiShuItemView szIndexItem;
    public PSZhiShuItemView cybIndexItem;
    public HQDataModel mModel = null;
    public ZhiShuItemClickListener itemClickListener ;
    /**
     * Field ids requested for each row, in column order. receive stores field fieldIds[i] in
     * column i and sets model.ids to this array.
     */
    public static final int[] fieldIds    = {55, 10, 34818, 34821, 19, 4, 34338};// 指数字段id

    /**
     * Passed to every item update; reset to the default when the view is inflated.
     */
    public int colorStyle = ColorResources4.defaultColorStyle;
    public static final String[] indexNames = new String[] {"沪指", "深指", "创指"};

    private static final String SH_INDEX = "1A0001";//上证综合指数
    private static final String SZ_INDEX = "399001";//深圳成指
    private static final String CYB_INDEX = "399006";//创业板指

    /**
     * Moves the redraw to the main looper, whichever thread receive runs on; only message 0 is
     * acted on.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateFromModel();
                    break;
                default:
                    break;
            }
        }
    };

    public PSZhiShuView(Context context) {
        super(context);
    }

    public PSZhiShuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSZhiShuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills all three items with their name, code, neutral colour and "--", so they read sensibly
     * before the first reply arrives.
     */
    public final void setDefaultValues(){
        shIndexItem.updateView(indexNames[0],colorStyle,SH_INDEX,"--", ColorResources4.neutralColor,"--","--","--");
        szIndexItem.updateView(indexNames[1],colorStyle,SZ_INDEX,"--", ColorResources4.neutralColor,"--","--","--");
        cybIndexItem.updateView(indexNames[2],colorStyle,CYB_INDEX,"--", ColorResources4.neutralColor,"--","--","--");
    }

    public final void resetColorStyle() {
        colorStyle = ColorResources4.defaultColorStyle;
    }

    /**
     * Needs the inflated children; onFinishInflate calls it before resetColorStyle.
     */
    public final void initViews() {
        shIndexItem = (PSZhiShuItemView)findViewById(R.id.ps_zhi_shu_item_01);
        szIndexItem = (PSZhiShuItemView)findViewById(R.id.ps_zhi_shu_item_02);
        cybIndexItem = (PSZhiShuItemView)findViewById(R.id.ps_zhi_shu_item_03);
        shIndexItem.setOnClickListener(this);
        szIndexItem.setOnClickListener(this);
        cybIndexItem.setOnClickListener(this);
        setDefaultValues();
    }

    /**
     * Forwards a stock only when its name, code and market are all non-empty.
     */
    public final void notifyStockClick(EQBasicStockInfo info){
        if (itemClickListener != null) {
            if (!TextUtils.isEmpty(info.mStockName) && !TextUtils.isEmpty(info.mStockCode) && !TextUtils.isEmpty(info.mMarket)) {
                itemClickListener.onStockInfoClick(info);
            }
        }
    }

    /**
     * Walks every row of the latest model and updates the item whose code matches. Rows with other
     * codes are ignored, and an item with no row in the reply keeps its previous values. The
     * change and percentage fields go through StringUtils2.formatValue, and the colour of field 10
     * tints the item.
     */
    public void updateFromModel(){
        if (mModel != null) {
            final int rows = mModel.rows;
            for (int i = 0; i < rows; i++) {
                String stockCode = mModel.getValueById(i, 4);//股票代码
                String price = mModel.getValueById(i, 10);//当前指数
                String marketID = mModel.getValueById(i, 34338);//市场ID
                String priceChg = StringUtils2.formatValue(mModel.getValueById(i, 34821), new StringBuffer());
                String pricePer = StringUtils2.formatValue(mModel.getValueById(i, 34818), new StringBuffer());
                String zhsg = mModel.getValueById(i, 19);
                int color = ColorUtils.toColor(mModel.getColorById(i, 10));
                if (SH_INDEX.equals(stockCode)) {
                    shIndexItem.updateView(indexNames[0], colorStyle, stockCode,price, color, priceChg, pricePer, zhsg);
                    shIndexItem.setMarketId(marketID);
                } else if (SZ_INDEX.equals(stockCode)) {
                    szIndexItem.updateView(indexNames[1],colorStyle,stockCode, price, color, priceChg, pricePer,zhsg);
                    szIndexItem.setMarketId(marketID);
                } else if (CYB_INDEX.equals(stockCode)) {
                    cybIndexItem.updateView(indexNames[2],colorStyle, stockCode,price, color, priceChg, pricePer,zhsg);
                    cybIndexItem.setMarketId(marketID);
                }
            }
        }
    }

    public int OnNotifyProcess(String fromViewName) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * Drops any queued redraw and unregisters from the receiver registry.
     */
    @Override
    public void onBackground() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        ReceiverRegistry.unregister(this);
    }

    /**
     * Does the same as onBackground, then releases the listener, handler, model and item views, so
     * the view is not meant to be used after this.
     */
    @Override
    public void onRemove() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        ReceiverRegistry.unregister(this);
        itemClickListener = null;
        handler = null;
        mModel = null;
        shIndexItem = null;
        szIndexItem = null;
        cybIndexItem = null;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * If the listener is a ProjectionPresenterImpl, its popup is dismissed first, even when the
     * click yields no stock. The tapped item is found by view id, and its stock info is forwarded
     * through notifyStockClick.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener instanceof ProjectionPresenterImpl) {
            ((ProjectionPresenterImpl)itemClickListener).dismissPop();
        }
        EQBasicStockInfo stockInfo = null;
        switch (v.getId()) {
            case R.id.ps_zhi_shu_item_01:
                stockInfo = shIndexItem.getStockInfo();
                break;
            case R.id.ps_zhi_shu_item_02:
                stockInfo = szIndexItem.getStockInfo();
                break;
            case R.id.ps_zhi_shu_item_03:
                stockInfo = cybIndexItem.getStockInfo();
                break;
        }
        if (stockInfo != null) {
            notifyStockClick(stockInfo);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        resetColorStyle();
    }

    /**
     * Ignores anything but a StuffTableStruct. Builds a value matrix and a colour matrix, each
     * rows × fieldIds.length. A field whose values or colours are missing leaves that column null
     * (values) or 0 (colours) in every row. For example, a reply with 3 rows gives two 3×7 arrays.
     * model.cols comes from the reply, not from fieldIds. The new model replaces mModel before the
     * message is sent, so the handler draws the newest reply.
     */
    public void receive(DataStruct containerMessage) {
        if(!(containerMessage instanceof StuffTableStruct)) return;
        if (fieldIds == null) return;
        StuffTableStruct result = (StuffTableStruct) containerMessage;
        int rows = result.getRow();
        int cols = result.getCol();
        int colSize = fieldIds.length;
        int[][] mDataColor = new int[rows][colSize];
        String[][] mStringData = new String[rows][colSize];
        for (int i = 0; i < colSize && i < fieldIds.length; i++) {
            int reqID = fieldIds[i];
            String[] values = result.getData(reqID);
            int[] colors = result.getDataColor(reqID);

            if (values == null || colors == null){
                continue;
            }
            for (int j = 0; j < rows; j++) {
                mStringData[j][i] = values[j];
                mDataColor[j][i] = colors[j];
            }
        }
        HQDataModel model = new HQDataModel();
        model.ids = fieldIds;
        model.rows = rows;
        model.cols = cols;
        model.values = mStringData;
        model.colors = mDataColor;
        this.mModel = model;
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void request() {
        MiddlewareProxy.request(9001, 1201, ReceiverRegistry.getRequestId(this), "");
    }

    public void setZhiShuItemClickListener(ZhiShuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called for a tapped index item whose stock info has a name, code and market.
     */
    public interface ZhiShuItemClickListener{
        void onStockInfoClick(EQBasicStockInfo stockInfo);
    }
}
