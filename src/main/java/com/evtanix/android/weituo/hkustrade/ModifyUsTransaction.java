/*
 * Runs the screen for changing an existing overseas (US/HK) order: it loads the original order,
 * fills the inputs from it, and sends buy or sell requests marked as modifications. PageRequester
 * fetches the original order page and posts it as what 0. The handler then parses it into
 * orderParams, restores the inputs, rebuilds the price-type selector and applies the order type.
 * Quote pushes reach receive as what 1, and each one refreshes the stock view and re-runs the
 * fillPriceForTypeN methods. UsStuffRequester fetches a trading table that arrives as what 11. All
 * UI work is posted through handler10 with a `what` code, and orderTypeCode, orderMode and
 * orderParams are the state shared by these paths.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.hkustrade.view.OverseaTradePage;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.NetworkUtils;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;
import unnamed.TransactionDialogHelper;
import unnamed.RuntimeDataManager;
import unnamed.RequestManager;
import unnamed.StockInfoFetcher;
import unnamed.DataStruct;
import unnamed.QuoteData;
import unnamed.WarningMessage;
import unnamed.ErrorMessage;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 美港股改单界面
 */
public class ModifyUsTransaction extends UsTransaction {

    //订单类型
    private static final String[] orderTypeNames = new String[]{"买入", "卖出", "卖空", "空单补回"};
    /**
     * 当前选中的item index
     */
    private int selectedIndex = -1;
    /**
     * Created lazily by request() or by the title-bar refresh. It unregisters itself after each
     * response, so every refresh calls request() on it again.
     */
    private PageRequester pageRequest;
    /**
     * Created lazily, like pageRequest. It also unregisters itself after each response, and its
     * results arrive as what 11.
     */
    private UsStuffRequester usStuffRequest;
    /**
     * Every network callback posts here instead of touching views directly. The no-argument
     * Handler binds to the Looper of the thread that constructs this view.
     */
    private ModifyUsTransaction.UiMessageHandler handler10 = new ModifyUsTransaction.UiMessageHandler();

    /**
     * Holds the original order's values as raw strings, filled by parseAvailableVolume. They seed
     * the price, stop price and quantity fields and the validation switches.
     */
    private ModifyUsTransaction.OrderParams orderParams = new ModifyUsTransaction.OrderParams();
    /**
     * Compared against orderTypeCode, which the selector can change, to decide which stored value
     * still applies. For example, a type-4 original keeps its trigger in price rather than
     * stopPrice.
     */
    private String orderMode;//改单的原始单类型


    public ModifyUsTransaction(Context context) {
        super(context);
    }


    public ModifyUsTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ModifyUsTransaction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 解析页面中含有的可改单参数
     */
    private void parseAvailableVolume(QuoteData data) {
        // Each field is copied only when its id is present, so a missing id keeps the previous
        // value. A numeric value at or below zero is replaced with "0", so "-1.5" becomes "0". A
        // non-numeric value is kept as it came.
        if (orderParams == null) {
            orderParams = new ModifyUsTransaction.OrderParams();
        }
        if (data.getValueById(2126) != null) {
            orderParams.quantity = data.getValueById(2126);//委托数量
            if (StringUtils2.isNumeric(orderParams.quantity) && (Double.parseDouble(orderParams.quantity) <= 0)) {
                orderParams.quantity = "0";
            }
        }
        if (data.getValueById(2127) != null) {
            orderParams.price = data.getValueById(2127);//通用价格
            if (StringUtils2.isNumeric(orderParams.price) && (Double.parseDouble(orderParams.price) <= 0)) {
                orderParams.price = "0";
            }
        }
        if (data.getValueById(3638) != null) {
            orderMode = data.getValueById(3638);
            // Seeding orderTypeCode with the original type lets updatePanbieSelector select the
            // matching entry, and lets the matching fillPriceForTypeN method act on the next
            // refresh.
            orderTypeCode = orderMode;//原始单类型
        }
        if (data.getValueById(4007) != null) {
            orderParams.stopPrice = data.getValueById(4007);//止损价
            if (StringUtils2.isNumeric(orderParams.stopPrice) && (Double.parseDouble(orderParams.stopPrice) <= 0)) {
                orderParams.stopPrice = "0";
            }
        }
        if (data.getValueById(4010) != null) {
            orderParams.tradeType = data.getValueById(4010);//交易类型
        }
        if (data.getValueById(4011) != null) {
            orderParams.priceType = data.getValueById(4011);//价格类型
        }
        // The selector list is rebuilt only when a price-type value exists. Otherwise the list
        // from an earlier parse stays in place.
        if (orderParams.priceType != null) {
            panbieList = parsePanbieJson(orderParams.priceType);
        }

        // Unlike the fields above, these two are overwritten without a presence check and may
        // become null. applyValidationSwitches treats null or empty as "leave the switch as it
        // is".
        orderParams.outsideTradeFlag = data.getValueById(4008);//盘外可交易
        orderParams.beforeCancelFlag = data.getValueById(4009);//当日后/当日有效
    }

    /**
     * 设置盘外可交易标识和当日后/当日有效
     */
    private void applyValidationSwitches() {
        // "1" checks the allowed or before-cancel option, and any other non-empty value checks the
        // opposite option of the pair. An empty flag changes nothing, so the user's choice
        // survives.
        if (orderParams != null) {
            if (!TextUtils.isEmpty(orderParams.outsideTradeFlag)) {
                if (TextUtils.equals(orderParams.outsideTradeFlag, "1")) {
                    validationView.getmUsValidationOutsideTradeAllowed().setChecked(true);
                } else {
                    validationView.getmUsValidationOutsideTradeNotAllowed().setChecked(true);
                }
            }
            if (!TextUtils.isEmpty(orderParams.beforeCancelFlag)) {
                if (TextUtils.equals(orderParams.beforeCancelFlag, "1")) {
                    validationView.getmUsValidationBeforeCancel().setChecked(true);
                } else {
                    validationView.getmUsValidationOnlyToday().setChecked(true);
                }
            }
        }

    }

    /**
     * 订单类型为5时设置改单价格
     */
    @Override
    protected void fillPriceForType5() {
        // Picks the sources from the original type. For original 4, the price falls back to the
        // base price and the stop comes from orderParams.price. For original 2, the stop falls
        // back to its default. Otherwise both come from orderParams.
        String price = null;
        if ("5".equals(orderTypeCode)) {

            String stopPrice;
            if (TextUtils.equals("4", orderMode)) {
                stopPrice = orderParams.price;//止损价从通用价格获取
            } else if (TextUtils.equals("2", orderMode)) {
                stopPrice = null;
            } else {//其他价格从止损价获取价格
                stopPrice = orderParams.stopPrice;
            }

            // A type-4 original stores its trigger in the generic price field, so that value is
            // used as the stop above and is not reused as the limit price here.
            if (!TextUtils.equals("4", orderMode)) {
                price = orderParams.price;
            }

            // The price and the stop price are each taken from the original order, or else from
            // the base price. A non-numeric value leaves its field unchanged.
            if (orderParams != null && !TextUtils.isEmpty(price)) {
                if (StringUtils2.isNumeric(price)) {
                    setGaiDanPriceContentText(price);
                }
            } else if (TextUtils.isEmpty(price)) {
                //设置成默认价格
                String basePrice = getZhisunBasePrice();
                if (StringUtils2.isNumeric(basePrice)) {
                    setGaiDanPriceContentText(basePrice);
                }
            }
            // An empty stop price is derived from the base price: times 1.08 for a buy and times
            // 0.92 for a sell. For example, base 10.00 on a buy gives about 10.8, which
            // formatPrice then formats.
            if (!TextUtils.isEmpty(stopPrice)) {
                if (StringUtils2.isNumeric(stopPrice)) {
                    setGaiDanZhiSunContentText(stopPrice);
                }
            } else {
                //设置成默认价格
                String basePrice = getZhisunBasePrice();
                if (StringUtils2.isNumeric(basePrice)) {
                    double zsPrice;
                    // For A50-enabled stock info, the base price is used unchanged as the stop,
                    // with no 8% offset.
                    if (HexinUtils.isSupportA50Transaction(stockInfo)) {
                        zsPrice = Double.parseDouble(basePrice);
                    } else {
                        if (isBuy) {
                            zsPrice = Double.parseDouble(basePrice) * 1.08D;
                        } else {
                            zsPrice = Double.parseDouble(basePrice) * 0.92D;
                        }
                    }
                    setGaiDanZhiSunContentText(String.valueOf(zsPrice));
                }
            }
        }
    }


    /**
     * 订单类型为6时设置改单价格
     */
    @Override
    protected void fillPriceForType6() {
        // The original price is reused when it is present and numeric. An empty price falls back
        // to setEightPercentPrice, and a non-numeric one leaves the field unchanged.
        if ("6".equals(orderTypeCode)) {
            if (orderParams != null && !TextUtils.isEmpty(orderParams.price)) {
                if (StringUtils2.isNumeric(orderParams.price)) {
                    setGaiDanPriceContentText(orderParams.price);
                }
            } else if (TextUtils.isEmpty(orderParams.price)) {
                setEightPercentPrice();
            }
        }
    }


    /**
     * 订单类型为7时设置改单价格
     */
    @Override
    protected void fillPriceForType7() {
        String price = null;
        // The original price is reused only when the current type equals the original type.
        // Switching to 7 from another type calls setDifferentPrice. A type-7 original with an
        // empty price leaves the field unchanged.
        if ("7".equals(orderTypeCode)) {
            //从通用价格获取
            if (orderParams == null || !TextUtils.equals(orderTypeCode, orderMode)
                    || TextUtils.isEmpty(orderParams.price)) {
                if (!TextUtils.equals(orderTypeCode, orderMode)) {
                    setDifferentPrice();
                }

            } else {
                if (!TextUtils.isEmpty(orderParams.price)) {
                    if (StringUtils2.isNumeric(orderParams.price)) {
                        price = orderParams.price;
                        setGaiDanPriceContentText(price);
                    }
                }

            }
        }
    }


    /**
     * 订单类型为2时设置改单价格
     */
    @Override
    protected void fillPriceForType2() {
        String price;
        // For a type-4 original, the stored price is a trigger, so the field falls back to the
        // base price instead. Otherwise a numeric original price is shown.
        if ("2".equals(orderTypeCode)) {
            //从通用价格获取
            if (TextUtils.equals("4", orderMode)) {
                price = null;
            } else {
                price = orderParams.price;
            }

            if (orderParams == null || TextUtils.isEmpty(price)) {
                //设置成默认
                if (TextUtils.isEmpty(price)) {
                    String basePrice = getZhisunBasePrice();
                    if (StringUtils2.isNumeric(basePrice)) {
                        setGaiDanPriceContentText(basePrice);
                    }
                }
            } else {
                if (StringUtils2.isNumeric(price)) {
                    setGaiDanPriceContentText(price);
                }
            }
        }
    }


    /**
     * 订单类型为4时设置改单价格
     */
    @Override
    protected void fillPriceForType4() {
        // The price comes from stopPrice when the original was type 5, is empty for an original
        // type 2, and comes from price otherwise. An empty value falls back to the base price
        // times 1.08 for a buy or 0.92 for a sell, so base 20 on a sell gives 18.4.
        if ("4".equals(orderTypeCode)) {
            String price;
            if (TextUtils.equals("5", orderMode)) {
                price = orderParams.stopPrice;
            } else if (TextUtils.equals("2", orderMode)) {
                price = null;
            } else {
                price = orderParams.price;
            }

            if (orderParams != null && !TextUtils.isEmpty(price)) {
                if (StringUtils2.isNumeric(price)) {
                    setGaiDanPriceContentText(price);
                }
            } else if (TextUtils.isEmpty(price)) {
                //设置成默认
                String basePrice = getZhisunBasePrice();
                if (StringUtils2.isNumeric(basePrice)) {
                    double gdprice;
                    if (HexinUtils.isSupportA50Transaction(stockInfo)) {
                        gdprice = Double.parseDouble(basePrice);
                    } else {
                        if (isBuy) {
                            gdprice = Double.parseDouble(basePrice) * 1.08D;
                        } else {
                            gdprice = Double.parseDouble(basePrice) * 0.92D;
                        }
                    }
                    setGaiDanPriceContentText(String.valueOf(gdprice));
                }
            }
        }
    }


    /**
     * 设置改单价格
     */
    private void setGaiDanPriceContentText(String price) {
        // Double.parseDouble throws NumberFormatException on non-numeric text, which is why every
        // caller checks StringUtils2.isNumeric first.
        double gdprice = Double.parseDouble(price);
        String priceText = formatPrice(gdprice);
        setPriceContentText(priceText);
    }


    /**
     * 设置改单止损价
     */
    private void setGaiDanZhiSunContentText(String price) {
        double gdprice = Double.parseDouble(price);
        String priceText = formatPrice(gdprice);

        // The watcher is detached while the app writes the stop price and re-attached afterwards,
        // so stopPriceWatcher does not react to this programmatic change.
        zhisunPriceEdit.removeTextChangedListener(stopPriceWatcher);
        setZhiSunPriceContentText(priceText);
        zhisunPriceEdit.addTextChangedListener(stopPriceWatcher);
    }


    @Override
    protected void updatePanbieSelector() {//盘别下拉框
        // The current tag, which is null on the first pass, is swapped for the list entry whose
        // code matches orderTypeCode. With neither, it falls through to the "2" default.
        PanbieItem panbie = (PanbieItem) panbieSelectLayout.getTag();
        // An empty or null list disables the selector. A non-empty list may replace the tag with
        // the entry whose code equals orderTypeCode; when several match, the last one wins.
        if (panbieList != null && panbieList.length > 0) {
            int len = panbieList.length;
            if (orderTypeCode != null) {
                for (int i = 0; i < len; i++) {
                    PanbieItem item = panbieList[i];
                    if (orderTypeCode.equals(item.code)) {
                        panbie = panbieList[i];
                    }
                }

            }
            // With a single entry there is nothing to choose from, so the arrow and the click
            // handler are removed and only its name is shown.
            if (len == 1) {
                //隐藏下拉箭头，点击事件消失，单独显示标题
                dropdownArrow.setVisibility(View.INVISIBLE);
                panbieSelectLayout.setOnClickListener(null);//去除点击事件
            } else {
                panbieSelectLayout.setOnClickListener(this);
                dropdownArrow.setVisibility(View.VISIBLE);
            }
        } else {
            panbieSelectLayout.setOnClickListener(null);//去除点击事件
            dropdownArrow.setVisibility(View.INVISIBLE);
        }
        // When neither a tag nor a list match exists, a "2" (普通限价) entry is built so orderTypeCode
        // is never left without a selected entry.
        if (panbie == null) {
            panbie = new PanbieItem();
            panbie.code = "2";
            panbie.name = "普通限价";
            dropdownArrow.setVisibility(View.INVISIBLE);

        }
        // orderTypeCode is overwritten with the chosen code, so the fillPriceForTypeN calls that
        // follow act on the entry shown, not on a stale value.
        orderTypeCode = panbie.code;
        panbieTypeText.setText(panbie.name);
        panbieSelectLayout.setTag(panbie);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Looks up the title bar's right-hand area and its refresh icon by the view ids 3000 and
        // 3001, and attaches the manual refresh handler.
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct ts = builder.build(getContext());
        RelativeLayout rightLayout = (RelativeLayout) ts.getContentView().findViewById(3000);
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner animation only starts when the network is up and the stock code is
                // valid. All requests below are queued whether or not it starts.
                dataLoaded = false;
                refreshIcon2.clearAnimation();
                if (NetworkUtils.isNetworkAvailable()) {
                    String code = stockCodeEdit.getText().toString();
                    boolean valid = isValidText(code);
                    if (valid) {
                        refreshIcon2.startAnimation(refreshAnimation2);
                    }
                }
                // Pending page requests are cleared before the quote requests are queued, and a
                // single requestFlush sends them together.
                MiddlewareProxy.clearRequestPageList();
                if (stockView != null && stockInfo != null) {
                    stockView.setStockInfo(stockInfo);
                    stockView.addRequestToRealdataBuff();
                }

                if (stockDataView != null && stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                    stockDataView.addRequestToBuffer(stockInfo);
                }
                MiddlewareProxy.requestFlush(false);

                if (usStuffRequest == null) {
                    usStuffRequest = new ModifyUsTransaction.UsStuffRequester();
                }

                usStuffRequest.request();

                // Re-fetches the amount for the current side, then re-requests the original order
                // page, whose what 0 reply re-parses orderParams.
                if (isBuy) {
                    requestBuyData();
                } else {
                    requestSellData();
                }
                if (pageRequest == null) {
                    pageRequest = new ModifyUsTransaction.PageRequester();
                }
                if (pageRequest != null) {
                    pageRequest.request();
                }

            }
        });

        //刷新图标
        refreshIcon2 = (ImageView) ts.getContentView().findViewById(3001);
        refreshAnimation2 = builder.createRefreshAnimation();
        // Each fillPriceForTypeN returns at once unless orderTypeCode equals its own code, so at
        // most one of these calls writes a field.
        fillPriceForType4();
        fillPriceForType2();
        fillPriceForType5();
        fillPriceForType6();
        fillPriceForType7();
        return ts;
    }

    @Override
    public void requestAvailableAmount() {
        // 获取可以买入和可以卖出
        if (isBuy) {
            // Page 3316 is used for a buy and 3317 for a sell. Both sides send the text from
            // getBuyRequestText.
            MiddlewareProxy.request(3316,
                    22009, RequestManager.currentRequestId(this), getBuyRequestText());

        } else {
            MiddlewareProxy.request(3317,
                    22009, RequestManager.currentRequestId(this), getBuyRequestText());
        }
    }

    /**
     * 轮询时对用户已填入的数据进行保存
     */
    private void restoreSavedInputs() {
        // Re-applies the saved code and the original price, quantity and stop price after a poll
        // rebuilds the inputs. Non-numeric prices are skipped to avoid parse errors.
        if (savedStockCode != null) {
            stockCodeEdit.setText(savedStockCode);
        }

        if (orderParams != null) {
            if (!TextUtils.isEmpty(orderParams.price) && StringUtils2.isNumeric(orderParams.price)) {
                //价格
                setGaiDanPriceContentText(orderParams.price);
            }

            restoreQuantityText();
            if (!TextUtils.isEmpty(orderParams.stopPrice) && StringUtils2.isNumeric(orderParams.stopPrice)) {
                setGaiDanZhiSunContentText(orderParams.stopPrice);
            }
        }
    }

    private void restoreQuantityText() {
        if (orderParams != null && !TextUtils.isEmpty(orderParams.quantity)) {
            // The caret is moved to the end of the text so typing continues after the restored
            // quantity.
            getVolumeInput().setText(orderParams.quantity);
            //光标到最后位置
            getVolumeInput().setSelection(getVolumeInput().getText().toString().length());
        }
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        // The list index is kept for PageRequester, which sends it as "index=". The stock info is
        // replaced only when its code is valid.
        if (param.getExtraValue("index") instanceof Integer) {
            selectedIndex = ((Integer) param.getExtraValue("index")).intValue();
        }

        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            EQBasicStockInfo info = (EQBasicStockInfo) value;
            if (info.isStockCodeValiable()) {
                stockInfo = info;
            }
        }
        if (orderParams != null && stockInfo != null) {
            // Reads the trade type from the "jylx" extra, defaulting to "". updateButtonVisibility
            // compares it against orderTypeNames.
            orderParams.tradeType = stockInfo.getMoreParamValue("jylx", "");
        }

        onRuntimeParamParsed();
    }

    @Override
    public void receive(DataStruct data) {
        // Quotes are dropped while paused. Error 3047 goes to what 9, and any other error goes to
        // what 2. Warning 3049 goes to what 10, and other warnings are ignored.
        onResponseReceived();
        if (data instanceof QuoteData) {
            if (!paused) {
                QuoteData qData = (QuoteData) data;
                Message m = new Message();
                m.what = 1;
                m.obj = qData;
                if (handler10 != null) {
                    handler10.sendMessage(m);
                }
            }
        } else if (data instanceof ErrorMessage) {
            //出错
            ErrorMessage errorMsg = (ErrorMessage) data;
            int errorId = errorMsg.getCode();
            Message m = new Message();
            switch (errorId) {

                case 3047:
                    m.what = 9;
                    m.obj = errorMsg;
                    if (handler10 != null) {
                        handler10.sendMessage(m);
                    }
                    break;

                default:
                    m.what = 2;
                    m.obj = errorMsg;
                    if (handler10 != null) {
                        handler10.sendMessage(m);
                    }
                    break;
            }

        } else if (data instanceof WarningMessage) {
            WarningMessage warningMsg = (WarningMessage) data;
            int warningId = warningMsg.getCode();
            Message m = new Message();
            switch (warningId) {
                case 3049:
                    m.what = 10;
                    m.obj = warningMsg;
                    if (handler10 != null) {
                        handler10.sendMessage(m);
                    }
                default:
                    break;
            }

        }
    }

    @Override
    public void request() {
        // Without an account, login is requested and nothing is sent. Otherwise the original-order
        // page and the trading table are requested, and tradeInfo stays null until what 11
        // arrives.
        if (MiddlewareProxy.getCurrentAccount() == null) {
            requireLogin();
        } else {
            dataLoaded = false;
            if (usStuffRequest == null) {
                usStuffRequest = new ModifyUsTransaction.UsStuffRequester();
            }
            if (pageRequest == null) {
                pageRequest = new ModifyUsTransaction.PageRequester();
            }
            pageRequest.request();
            tradeInfo = null;
            usStuffRequest.request();

            // There are three cases. With a code and a market, quotes are requested and what 3
            // fills the card. With a missing market, the info is fetched over HTTP with
            // pendingAction 1 so that request() runs again. Without stock info, the page is
            // cleared.
            if ((stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode) && !TextUtils.isEmpty(stockInfo.mMarket))) {
                refreshStockInfoType();//刷新股票信息类型
                stockView.setStockInfo(stockInfo);
                stockView.setVisibility(View.VISIBLE);
                stockView.addRequestToRealdataBuff();
                stockDataView.clearData();
                stockDataView.addRequestToBuffer(stockInfo);
                Message m = new Message();
                m.what = 3;
                m.obj = stockInfo.mStockCode;
                // arg1 carries the order quantity once: mWTOrderNum is reset to 0 so a later
                // request() does not re-apply it. The value -1 tells applyQueryResult to read
                // "stockvolumnDouble" instead.
                if (stockInfo instanceof EQBasicStockInfo && stockInfo.mWTOrderNum > 0) {
                    m.arg1 = stockInfo.mWTOrderNum;
                    stockInfo.mWTOrderNum = 0;
                } else {
                    if (stockInfo instanceof EQBasicStockInfo) {
                        String vstr = stockInfo.getMoreParamValue("stockvolumnDouble", "");
                        if (!TextUtils.isEmpty(vstr) && StringUtils2.isNumeric(vstr)) {
                            m.arg1 = -1;
                        }
                    }
                }
                if (handler10 != null) {
                    handler10.sendMessage(m);
                }

            } else if (stockInfo != null && TextUtils.isEmpty(stockInfo.mMarket)) {
                pendingAction = 1;
                getStockInfoByHttp();
            } else {
                clear();
            }

        }
    }

    @Override
    protected void getStockInfoByHttp() {
        // This object is passed as the fetcher's callback, so the resolved stock info is expected
        // back in dispathStockInfo.
        StockInfoFetcher fetcher = new StockInfoFetcher();
        fetcher.setCallback(this);
        fetcher.fetch(stockInfo);
    }

    @Override
    public void dispathStockInfo(EQBasicStockInfo info) {
        // Null info is ignored. Info still lacking a market is also dropped, so request() is not
        // re-entered into its HTTP-fetch branch again.
        if (info == null) {
            return;
        }
        if (info.mMarket != null) {
            stockInfo = info;
            switch (pendingAction) {
                case 1:
                    request();
                    break;
            }
        }
    }

    @Override
    protected void refreshStockView() {
        // A name set elsewhere takes precedence over the name carried in stockInfo.
        if (!TextUtils.isEmpty(stockName)) {
            stockNameView.setText(stockName);
        } else if (stockInfo != null) {
            stockNameView.setText(stockInfo.mStockName);
        }

        refreshMaxTradeAmount();


        updateInputViews();

        // The lot label is shown only for an integer lot size above 1. For example, "100" gives
        // "每手100股". This method does not hide the label otherwise.
        if (!TextUtils.isEmpty(lotSize) && StringUtils2.isInteger(lotSize)) {
            int lotSizeValue = Integer.parseInt(lotSize);
            if (lotSizeValue > 1) {
                changeValueView.setVisibility(View.VISIBLE);
                changeValueView.setText("每手" + lotSize + "股");
            }
        }
        // Prices are re-filled on every quote refresh. As in getTitleStruct, only the method whose
        // type matches orderTypeCode writes.
        fillPriceForType2();
        fillPriceForType4();
        fillPriceForType5();
        fillPriceForType6();
        fillPriceForType7();
        updateTradeViews();

        //股票卖出时，需要适配展示当前可卖数量
        if (availableQuantity != null && !isBuy) {
            // For sells, the available quantity is parsed as a double. A negative value hides the
            // label, while zero or more shows it.
            maxVolume = Double.parseDouble(availableQuantity);
            if (maxVolume >= 0) {
                updateAvailableText();
                getAvailableTextView().setVisibility(View.VISIBLE);
            } else {
                getAvailableTextView().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void updateInputViews() {
        super.updateInputViews();
        restoreQuantityText();
    }

    private void updateButtonVisibility() {
        // The trade type is matched against the Chinese names. 卖空 and 空单补回 show the
        // new-transaction button instead of submit, and 买入 and 卖出 do the reverse. Any other value
        // leaves both buttons as they are.
        if (TextUtils.equals(orderTypeNames[2], orderParams.tradeType)
                || TextUtils.equals(orderTypeNames[3], orderParams.tradeType)) {
            if (!newTransactionButton.isShown()) {
                newTransactionButton.setVisibility(View.VISIBLE);
            }
            if (submitButton.isShown()) {
                submitButton.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(orderTypeNames[0], orderParams.tradeType)
                    || TextUtils.equals(orderTypeNames[1], orderParams.tradeType)) {
                if (newTransactionButton.isShown()) {
                    newTransactionButton.setVisibility(View.GONE);
                }
                if (!submitButton.isShown()) {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void updateControlVisibility() {
        // A50-enabled stock info hides the validation panel entirely. Otherwise the first entry
        // matching orderTypeCode with non-empty flags decides which switches show.
        if (panbieList != null && panbieList.length > 0) {

            if (HexinUtils.isSupportA50Transaction(stockInfo) && validationView != null) {
                validationView.setVisibility(View.GONE);
            } else {
                if (validationView != null) {
                    validationView.setVisibility(View.VISIBLE);
                }
                for (PanbieItem item : panbieList) {
                    if (item != null && TextUtils.equals(item.code, orderTypeCode)
                            && validationView != null && !TextUtils.isEmpty(item.validationFlags)) {

                        String vflag = item.validationFlags;
                        // For HK, the second-to-last flag character is forced to '0' when the
                        // string is longer than 2, so "1111" becomes "1101".
                        if (!TextUtils.isEmpty(marketType) && TextUtils.equals(marketType, "HK")
                                && !TextUtils.isEmpty(vflag) && vflag.length() > 2) {
                            char[] cht = vflag.toCharArray();
                            cht[cht.length - 2] = '0';
                            vflag = new String(cht);
                        }

                        validationView.controlAllViewsVisibility(vflag);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected String buildBuySellRequest(boolean isBuy) {
        // Appends "isModify=1" after the parent's request text so the order is sent as a
        // modification rather than a new order.
        String request = super.buildBuySellRequest(isBuy);
        StringBuilder builder = new StringBuilder();
        builder.append(request);
        builder.append("isModify=1\n");//区分买卖改单
        return builder.toString();
    }

    @Override
    public void onForeground() {
        // Button visibility is set before the parent's foreground handling runs.
        updateButtonVisibility();
        super.onForeground();
    }

    @Override
    public void onClick(View v) {
        // Submit sends operation code 0 for a buy or 1 for a sell. The new-transaction button
        // sends code 3 for a buy or 2 for a sell, matching the branches in submitOrder.
        OverseaTradePage.VolumeNotice volumeNotice = new OverseaTradePage.VolumeNotice();
        Message msg = new Message();
        if (v == submitButton) {
            submitOrder(volumeNotice, msg, isBuy ? tradeOperationCodes[0] : tradeOperationCodes[1]);
        } else if (v == newTransactionButton) {//新建买入或卖出
            submitOrder(volumeNotice, msg, isBuy ? tradeOperationCodes[3] : tradeOperationCodes[2]);
        } else if (v == priceSubView) {
            lowerOrderPrice();
        } else if (v == priceAddView) {
            raiseOrderPrice();
        } else if (v == volumeSubView) {
            decreaseVolume();
        } else if (v == volumeAddView) {
            increaseVolume();
        } else if (v == zhisunSubButton) {//止损-
            lowerPrice();
        } else if (v == zhisunAddButton) {//止损+
            raisePrice();
        } else if (v == panbieSelectLayout) {//下拉框被点击
            // For HK, the list is filtered first, and the menu opens only when the filter returns
            // a list.
            if (!TextUtils.isEmpty(marketType) && TextUtils.equals(marketType, "HK")) {
                PanbieItem[] panbieItems = filterPanbieList(panbieList);
                if (panbieItems != null) {
                    showPanbieMenu(panbieItems, v);
                    hideKeyboardIfMany(panbieItems);
                }
            } else {
                showPanbieMenu(panbieList, v);
                hideKeyboardIfMany(panbieList);
            }

        }
    }

    private void raisePrice() {
        // The step comes from getUpStep for the current stop price. For HK, a result above 10000
        // or below 0.011 keeps the old price. The text is formatted to the precision of the step.
        String priceStr = zhisunPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(priceStr)) {
            zhisunPriceEdit.requestFocus();
            double price = Double.parseDouble(priceStr);
            double step = getUpStep(price);
            double tempPrice = price + step;
            if ("HK".equals(marketType)) {
                if (!(tempPrice <= 10000.00
                        && tempPrice >= 0.011)) {
                    tempPrice = price;
                }
            }
            String tempString = getPriceFormat("" + step).format(tempPrice);
            // When a step crosses from below 1.00 to exactly 1.00, one trailing character is
            // dropped from a formatted text of at least 4 characters, so a three-decimal text such
            // as "1.000" becomes "1.00".
            if (tempPrice == 1.00 && price < 1.00 && tempString.length() >= 4) {
                tempString = tempString.substring(0, tempString.length() - 1);
            }
            zhisunPriceEdit.setText(tempString);

            Editable etext = zhisunPriceEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }

        }
    }

    private void lowerPrice() {
        // For HK, a result above 9990 or below 0.009 keeps the old price. Other markets only
        // require a result above zero, so 0.01 minus a 0.01 step stays at 0.01.
        String priceStr = zhisunPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(priceStr)) {
            zhisunPriceEdit.requestFocus();
            double price = Double.parseDouble(priceStr);
            double step = getDownStep(price);
            double tempPrice = price - step;
            if ("HK".equals(marketType)) {
                if (!(tempPrice <= 9990.00
                        && tempPrice >= 0.009)) {
                    tempPrice = price;
                }
            } else {
                if (!(tempPrice > 0)) {
                    tempPrice = price;
                }
            }
            zhisunPriceEdit.setText(getPriceFormat("" + step).format(tempPrice));

            Editable etext = zhisunPriceEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }
        }
    }

    private void increaseVolume() {
        // Runs only when both the volume and the lot size are digits. It adds one lot, and a
        // result of 100000000000 or more keeps the old volume, so 99999999990 plus 100 is
        // unchanged.
        String volStr = volumeEdit.getText().toString();
        if (!TextUtils.isEmpty(volStr)
                && !TextUtils.isEmpty(lotSize)
                && TextUtils.isDigitsOnly(volStr)
                && TextUtils.isDigitsOnly(lotSize)) {
            volumeEdit.requestFocus();
            long vol = Long.parseLong(volStr);
            long tempVol = vol + Integer.parseInt(lotSize);
            if (tempVol >= 100000000000L) {
                tempVol = vol;
            }
            volumeEdit.setText(tempVol + "");
            Editable etext = volumeEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }
        }
    }

    private void decreaseVolume() {
        // Subtracts one lot and floors the result at 0, so volume 50 with lot 100 becomes 0.
        String volStr = volumeEdit.getText().toString();
        if (!TextUtils.isEmpty(volStr)
                && !TextUtils.isEmpty(lotSize)
                && TextUtils.isDigitsOnly(volStr)
                && TextUtils.isDigitsOnly(lotSize)) {
            volumeEdit.requestFocus();
            long vol = Long.parseLong(volStr);
            long tempVol = vol - Integer.parseInt(lotSize);
            if (tempVol <= 0) {
                tempVol = 0;
            }
            volumeEdit.setText(tempVol + "");
            Editable etext = volumeEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }

        }
    }

    private void raiseOrderPrice() {
        // Uses the same HK bounds and 1.00 trimming as raisePrice, but type 6 always steps by a
        // fixed 0.1 instead of the tiered step.
        String priceStr = orderPriceEdit.getText().toString();
        if (priceStr != null && !"".equals(priceStr)) {
            orderPriceEdit.requestFocus();
            double price = Double.parseDouble(priceStr);
            double step = getUpStep(price);
            if ("6".equals(orderTypeCode)) {
                step = 0.1;
            }
            double tempPrice = price + step;
            if ("HK".equals(marketType)) {
                if (!(tempPrice <= 10000.00
                        && tempPrice >= 0.011)) {
                    tempPrice = price;
                }
            }
            String tempString = getPriceFormat("" + step).format(tempPrice);
            if (tempPrice == 1.00 && price < 1.00 && tempString.length() >= 4) {
                tempString = tempString.substring(0, tempString.length() - 1);
            }
            orderPriceEdit.setText(tempString);

            Editable etext = orderPriceEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }
        }
    }


    private void lowerOrderPrice() {
        // Same bounds as lowerPrice. Type 6 steps down by a fixed 0.1.
        String priceStr = orderPriceEdit.getText().toString();
        if (priceStr != null && !"".equals(priceStr)) {
            orderPriceEdit.requestFocus();
            double price = Double.parseDouble(priceStr);
            double step = getDownStep(price);

            if ("6".equals(orderTypeCode)) {
                step = 0.1;
            }

            double tempPrice = price - step;
            if ("HK".equals(marketType)) {
                if (!(tempPrice <= 9990.00
                        && tempPrice >= 0.009)) {
                    tempPrice = price;
                }
            } else {
                if (!(tempPrice > 0)) {
                    tempPrice = price;
                }
            }
            orderPriceEdit.setText(getPriceFormat("" + step).format(tempPrice));

            Editable etext = orderPriceEdit.getText();
            if (etext != null) {
                String editText = etext.toString();
                if (editText != null) {
                    Selection.setSelection(etext, editText.length());
                }
            }
        }
    }


    @Override
    protected void submitOrder(OverseaTradePage.VolumeNotice volumeNotice, Message msg, String type) {
        // An empty stock code posts what 4 with a notice of type 0 instead of sending anything.
        // Otherwise the operation code is stored in transactionCode, the statistics event and the
        // code are recorded, and the side's request is built.
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
        String code = stockCodeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            volumeNotice.type = 0;
            volumeNotice.content = getResources().getString(com.evtanix.plat.monitrade.R.string.stock_input_first);
            msg.what = 4;
            msg.obj = volumeNotice;
            if (handler10 != null) {
                handler10.sendMessage(msg);
            }
        } else {
            transactionCode = type;
            if (isBuy) {
                if (tradeOperationCodes[0].equals(type)) {//买入提交
                    StatisticsUtil.log("weituodingdan", "mairutijiao");
                } else if (tradeOperationCodes[3].equals(type)) {//新建买入
                    StatisticsUtil.log("weituodingdan", "kongdanbuhui");
                }

                RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                if (manager != null) {
                    manager.recordBuy(code);
                }
                requestBuy();
            } else {
                if (tradeOperationCodes[1].equals(type)) {//卖出提交
                    StatisticsUtil.log("weituodingdan", "maichutijiao");
                } else if (tradeOperationCodes[2].equals(type)) {//新建卖出
                    StatisticsUtil.log("weituodingdan", "maikongtijiao");
                }

                RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                if (manager != null) {
                    manager.recordSell(code);
                }
                requestSell();
            }
        }
    }

    @Override
    protected void requestBuy() {
        // A null request text sends nothing. Otherwise the text is handed to formatVolume for
        // buys, while requestSell hands it to parseDecimal.
        String buyRequest = buildBuySellRequest(true);
        if (buyRequest != null) {
            formatVolume(buyRequest);
        }
    }

    @Override
    protected void requestSell() {
        String sellRequest = buildBuySellRequest(false);
        if (sellRequest != null) {
            parseDecimal(sellRequest);
        }
    }


    @Override
    public void onRemove() {
        // Both helpers are unregistered so a late reply does not post into a removed page.
        RequestManager.unregister(pageRequest);
        RequestManager.unregister(usStuffRequest);
        super.onRemove();
    }

    @Override
    public void initDialogHelper() {
        dialogHelper = new TransactionDialogHelper(this, isBuy);
    }

    /**
     * Dispatches on `what`. 0 loads the original order, 1 handles a quote refresh, 2, 9 and 10
     * handle errors and warnings, 3 fills the card, 4 shows a notice, 5 asks for login, 8
     * re-enables submit, and 11 handles the trading table.
     */
    class UiMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The order matters. Parsing fills orderParams, which the restore step reads. The
                // selector may rewrite orderTypeCode, which applyOrderType then uses.
                case 0://首次请求数据
                    //解析缓存下来的参数
                    ModifyUsTransaction.this.parseAvailableVolume((QuoteData) msg.obj);
                    //轮询时对已填入的参数进行保存
                    ModifyUsTransaction.this.restoreSavedInputs();
                    ModifyUsTransaction.this.updatePanbieSelector();
                    ModifyUsTransaction.this.applyOrderType(orderTypeCode);//设置价格
                    //更新验证部件
                    ModifyUsTransaction.this.applyValidationSwitches();
                    break;


                case 1://定时刷新
                    // Only A50-enabled stock info also refreshes the price values on each quote.
                    ModifyUsTransaction.this.handleQuoteData((QuoteData) msg.obj, true);
                    ModifyUsTransaction.this.refreshStockView();
                    if (HexinUtils.isSupportA50Transaction(stockInfo)) {
                        ModifyUsTransaction.this.updatePriceValues();
                    }
                    break;


                case 2://错误信息返回
                    ModifyUsTransaction.this.onTradeResponse((ErrorMessage) msg.obj);
                    break;


                case 3://更新card中的信息 股票代码、数量
                    applyQueryResult(msg);
                    break;


                case 4:
                    showRiskDialog((OverseaTradePage.VolumeNotice) msg.obj);
                    break;

                case 5://请先登录
                    ToastUtil2.makeText(getContext(),
                            getContext().getResources().getString(com.evtanix.plat.monitrade.R.string.login_first),
                            4000, 1).show();
                    break;


                case 8://释放锁
                    submitButton.setClickable(true);
                    break;

                case 9:
                    showWarningDialog((ErrorMessage) msg.obj);
                    break;

                case 10:
                    showWarningDialog((WarningMessage) msg.obj);
                    break;

                case 11:
                    // For stock info that is not A50-enabled, the parsed table feeds the T0
                    // values.
                    tradeInfo = ModifyUsTransaction.this.parseTradeInfo((StuffTableStruct) msg.obj);
                    if (!HexinUtils.isSupportA50Transaction(stockInfo)) {
                        ModifyUsTransaction.this.updateT0Values();
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * The inputs are cleared first, then the code and quantity are set. arg1 greater than 0 is
         * used directly. For -1, decimals in the extra are cut unless orderTypeCode is empty or
         * "1", so "150.5" becomes "150".
         */
        private void applyQueryResult(Message msg) {
            ModifyUsTransaction.this.clear();
            if (stockCodeEdit != null) {
                stockCodeEdit.setText((String) msg.obj);
            }
            int v = msg.arg1;
            if (v > 0) {
                getVolumeInput().setText(String.valueOf(v));
            } else if (v == -1) {//设置数量
                String vstr = stockInfo.getMoreParamValue("stockvolumnDouble", "");
                if (!TextUtils.isEmpty(vstr) && StringUtils2.isNumeric(vstr)) {
                    if (!TextUtils.isEmpty(orderTypeCode)
                            && !TextUtils.equals("1", orderTypeCode)) {
                        if (vstr.contains(".")) {
                            String[] ds = vstr.split("\\.");
                            if (ds.length > 0) {
                                vstr = ds[0];
                            }
                        }
                    }

                    getVolumeInput().setText(String.valueOf(vstr));
                }
            }
            ModifyUsTransaction.this.updateDescriptionLabels();
            ModifyUsTransaction.this.updateControlVisibility();
        }
    }


    /**
     * A one-shot receiver for the original order page. It unregisters after any reply, even one
     * that is not a quote.
     */
    class PageRequester implements DataReceiver {
        @Override
        public void receive(DataStruct data) {
            if (data instanceof QuoteData) {
                QuoteData qData = (QuoteData) data;
                Message m = new Message();
                m.what = 0;
                m.obj = qData;
                if (handler10 != null) {
                    handler10.sendMessage(m);
                }
            }
            RequestManager.unregister(pageRequest);
        }


        @Override
        public void request() {
            sendPageRequest();
        }


        /**
         * RequestManager.register issues the request id. When the queue is full, the error is
         * logged and the request is still sent with -1.
         */
        private int nextRequestId() {
            int reqId = -1;
            try {
                reqId = RequestManager.register(this);
            } catch (QueueFullException e) {
                Logger2.logError(e);
            }
            return reqId;
        }


        /**
         * Stops the refresh animation, then sends CRLF-separated key=value lines carrying
         * selectedIndex and exchangeType to the current page id.
         */
        private void sendPageRequest() {
            clearRefreshAnimation();
            StringBuilder builder = new StringBuilder();
            builder.append("reqtype=196608\r\n");
            builder.append("keydown=ok\r\n");
            builder.append("ctrlcount=1\r\n");
            builder.append("index=").append(selectedIndex).append("\r\n");
            builder.append("strStockType =").append(exchangeType).append("\r\n");
            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 22024, nextRequestId(), builder.toString());
        }

    }


    /**
     * A one-shot query for a table filtered by control 36800 = "US" on page 3301. The reply is
     * handed to the handler as what 11.
     */
    class UsStuffRequester implements DataReceiver {
        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                StuffTableStruct struct = (StuffTableStruct) data;
                Message msg = new Message();
                msg.what = 11;
                msg.obj = struct;
                if (handler10 != null) {
                    handler10.sendMessage(msg);
                }
            }

            RequestManager.unregister(usStuffRequest);
        }


        @Override
        public void request() {
            sendRequest();
        }

        private int nextRequestId() {
            int reqId = -1;
            try {
                reqId = RequestManager.register(this);
            } catch (QueueFullException e) {
                Logger2.logError(e);
            }
            return reqId;
        }


        public void sendRequest() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ctrlcount=1\r\n");
            stringBuilder.append("ctrlid_0=36800\r\nctrlvalue_0=").append("US").append("\r\n");
            MiddlewareProxy.request(3301, 22001, nextRequestId(), stringBuilder.toString());
        }


    }

    /**
     * 参数Model
     */
    class OrderParams {
        /**
         * All values stay strings as received. parseAvailableVolume normalises the numeric ones,
         * and the fill methods parse them only after an isNumeric check.
         */
        private String quantity;//数量
        private String price;//通用价格
        private String stopPrice;//止损价
        private String tradeType;//交易类型(买入,卖出,卖空,空单补回)
        private String priceType;//价格类型
        private String outsideTradeFlag;//盘外可交易标识:1 可交易
        private String beforeCancelFlag;//当日后/当日有效 :1 当日后

    }
}
