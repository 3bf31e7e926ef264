/*
 * Drives a quick-order confirmation panel. It shows the parsed order details and submits the order
 * through a TradeController. It then queries the order's deal status and switches the main button
 * between submit, cheDan, re-entrust and page jump. confirmState is the shared state that
 * onConfirmClick, onCloseClick and updateStatusView read and write. entrustNo, taken from the
 * submit result text, is the key each status row is matched on. initData must run before any query
 * because it creates dataRequest. While dataCallback is set, replies become CheDanRowInfo for a
 * CheDanManager scan instead of updating the screen.
 */
package com.evtanix.android.weituo.flashorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.ZoomInAndOutText;
import com.evtanix.android.service.push.conditionorder.ConditionOrderPushNetWork;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.android.weituo.flashorder.snatching.SnatchingOrderHSView;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TableData;
import unnamed.CheDanResultListener;
import unnamed.FlashOrderRecord;
import unnamed.StringUtils2;
import unnamed.ListUtils;
import unnamed.DataRequestHost;
import unnamed.DataCallback;
import unnamed.CheDanRowInfo;
import unnamed.DialogFactory;
import unnamed.MarketUtils;
import unnamed.FlashOrderManager;
import unnamed.TradeController;
import unnamed.CheDanManager;
import unnamed.TradeRefreshRequest;
import unnamed.WithdrawalsQuery;
import unnamed.HSWithdrawalsQuery;
import unnamed.RZRQWithdrawalsQuery;
import unnamed.RZRQFlashTradeManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.PageJumper;
import unnamed.StatisticsLogger;
import unnamed.Logger2;
import unnamed.CommonDialog;


/**
 * Plays three roles: click handler for its own buttons, the TableDataListener that dataRequest
 * reports to, and the CheDanResultListener that CheDanManager uses to ask for status scans and to
 * close the panel.
 */
public class FlashTradeHSConfirmView extends LinearLayout implements View.OnClickListener, DataRequestHost.TableDataListener, CheDanResultListener {
    /**
     * Field ids requested by the HS query. The positional indices read in
     * receiveTableData(String[][], ...) line up with this order: index 9 is 2135, the field the
     * TableData path compares with entrustNo, index 8 is 2102, index 10 is 4001 and index 7 is
     * 2105.
     */
    private static final int[] requestFields;
    /**
     * Statistics node names for the RZRQ confirm click, indexed by the RZRQ view's current page
     * index; there are six entries, so that index must stay within 0 to 5.
     */
    private static final String[] okKeys;
    /**
     * Confirm button labels for the same six RZRQ page indexes used with okKeys.
     */
    private static final String[] okButtonTexts;
    private ImageView refreshProcessView;
    private ImageView refreshImageView;
    private TextView confirmButtonView;
    private TextView multiIconView;
    private TextView dealMultiIconView;
    private EQBasicStockInfo stockInfo;
    /**
     * Created by initDataRequest and null until initData runs, so initData must come before any
     * refresh, scan or status request.
     */
    private WithdrawalsQuery dataRequest;
    private CheDanManager cheDanManager;
    /**
     * When non-null, the next query reply is handed to this callback as a CheDanRowInfo instead of
     * being shown; every refresh path sets it back to null before requesting.
     */
    private DataCallback dataCallback;
    private TradeController tradeHandler;
    private FlashOrderBaseView flashOrderView;
    private RotateAnimation refreshAnimation;
    /**
     * Status code from the matched row: 1 and 3 lead to state 2, 2 leads to state 4 and 4 leads to
     * state 3, as chosen in updateStatusView.
     */
    private String dealStatus;
    /**
     * Prefix for statistics node names, set in initData for tradeType 1 or 2; sendCbas appends the
     * node name to it.
     */
    private String cbasPrefix;
    private ConditionOrderShowModel conditionOrderShowModel;
    /**
     * Order number parsed from the success title in updateConfirmView; status rows are matched
     * against it and the cheDan requests send it.
     */
    private String entrustNo;
    /**
     * Time column of the matched row, filled only by the positional-array reply path and sent with
     * the HS cheDan request.
     */
    private String entrustTime;
    private View confirmBtnLayout;
    private View refreshLayout;
    private View backConfirmLayout;
    private TextView stockCodeView;
    private TextView stockNameView;
    private ImageView orderTypeIcon;
    private TextView confirmAccountView;
    private ImageView accountIndexLogo;
    private TextView orderPriceValueView;
    private TextView orderNumberValueView;
    private TextView orderPriceView;
    private TextView orderNumberView;
    private TextView orderTipsView;
    private TextView confirmWeituoView;
    private TextView confirmDealView;
    private TextView confirmDealJunjiaView;
    private TextView confirmDealNumberValueView;
    private TextView confirmDealErrorTipsView;
    private TextView weituoStatusValueView;
    private ImageView weituoStatusLogo;
    protected int tradeType;
    /**
     * Panel state: 1 before submitting, 0 right after submitting, 2 while cheDan is offered, 3
     * after status 4 and 4 after status 2. onConfirmClick and onCloseClick branch on it.
     */
    private int confirmState;
    /**
     * Lets the dismiss listener in showAlertDialog tell an OK click apart from a cancel or any
     * other dismissal.
     */
    private boolean dialogOkClicked;
    /**
     * Spins refreshProcessView while an order is being submitted, by re-posting itself every 80
     * ms.
     */
    private Runnable refreshRunnable;
    /**
     * Unlocks the back, refresh and close buttons when no reply arrives in time;
     * setButtonsClickable(false) posts it.
     */
    private Runnable timeoutRunnable;

    static {
        requestFields = new int[]{2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130};
        okKeys = new String[]{"okfinancingprice", "oksecuritiesprice", "okfinancingprice", "oksecuritiesprice", "okdepprice", "okdepprice"};
        okButtonTexts = new String[]{"确定融资买入", "确定融券卖出", "确定卖券还款", "确定买券还券", "确定担保品买入", "确定担保品卖出"};
    }

    /**
     * Both constructors set the same defaults: trade type 1, pre-submit state 1, and the spinner
     * and timeout runnables.
     */
    public FlashTradeHSConfirmView(Context context) {
        super(context);
        this.tradeType = 1;
        this.confirmState = 1;
        this.dialogOkClicked = false;
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (FlashTradeHSConfirmView.this.refreshProcessView != null) {
                    // Rotates the image matrix 20 degrees about the view centre per tick. With the
                    // 80 ms re-post that is 250 degrees per second. The loop ends only when a
                    // caller removes this callback.
                    FlashTradeHSConfirmView.this.refreshProcessView.getImageMatrix().postRotate(20.0f, FlashTradeHSConfirmView.this.refreshProcessView.getWidth() * 1.0f / 2.0f, FlashTradeHSConfirmView.this.refreshProcessView.getHeight() * 1.0f / 2.0f);
                    FlashTradeHSConfirmView.this.refreshProcessView.invalidate();
                    FlashTradeHSConfirmView.this.postDelayed(FlashTradeHSConfirmView.this.refreshRunnable, 80);
                }
            }
        };
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Unlocks back, refresh and close only; the clickable flag of confirmBtnLayout is
                // left as it is.
                FlashTradeHSConfirmView.this.setButtonsClickable(true);
            }
        };
    }

    public FlashTradeHSConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tradeType = 1;
        this.confirmState = 1;
        this.dialogOkClicked = false;
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (FlashTradeHSConfirmView.this.refreshProcessView != null) {
                    FlashTradeHSConfirmView.this.refreshProcessView.getImageMatrix().postRotate(20.0f, FlashTradeHSConfirmView.this.refreshProcessView.getWidth() * 1.0f / 2.0f, FlashTradeHSConfirmView.this.refreshProcessView.getHeight() * 1.0f / 2.0f);
                    FlashTradeHSConfirmView.this.refreshProcessView.invalidate();
                    FlashTradeHSConfirmView.this.postDelayed(FlashTradeHSConfirmView.this.refreshRunnable, 80);
                }
            }
        };
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                FlashTradeHSConfirmView.this.setButtonsClickable(true);
            }
        };
    }

    /**
     * Looks up every child view first, because the click wiring and applyThemeColors below
     * dereference them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.stockCodeView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.stock_code_textview);
        this.stockNameView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.stock_name_textview);
        this.orderTypeIcon = (ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_type_icon);
        this.accountIndexLogo = (ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.account_index_logo);
        this.confirmAccountView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_account_textview);
        this.weituoStatusValueView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.weituo_status_value);
        this.weituoStatusLogo = (ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.weituo_status_logo);
        this.refreshLayout = this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_refresh_view);
        this.refreshImageView = (ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_refresh_imageview);
        this.orderPriceView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_price);
        this.orderPriceValueView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_price_value);
        this.orderNumberValueView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_number_value);
        this.orderNumberView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_number);
        this.orderTipsView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.order_tips);
        this.confirmDealJunjiaView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_deal_junjia_textview);
        this.confirmDealNumberValueView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_deal_number_value_textview);
        this.confirmBtnLayout = this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_btn_layout);
        this.confirmButtonView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_btn_view);
        this.refreshProcessView = (ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_process_imageview);
        this.backConfirmLayout = this.findViewById(com.evtanix.plat.monitrade.R.id.back_confirm_layout);
        this.confirmWeituoView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_weituo_textview);
        this.confirmDealView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_deal_textview);
        this.confirmDealErrorTipsView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_deal_error_tips_view);
        this.multiIconView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_multi_icon);
        this.dealMultiIconView = (TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_deal_multi_icon);
        // The four click targets share onClick, which tells close apart by id and the others by
        // reference.
        this.confirmBtnLayout.setOnClickListener(this);
        this.findViewById(com.evtanix.plat.monitrade.R.id.close_confirm_layout).setOnClickListener(this);
        this.backConfirmLayout.setOnClickListener(this);
        this.refreshLayout.setOnClickListener(this);
        // One full turn about the view's own centre (type 1 is relative-to-self, pivot 0.5) takes
        // 250 ms and restarts 80 more times. One run therefore lasts at most 81 × 250 = 20 250 ms
        // unless a reply clears it earlier.
        this.refreshAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.refreshAnimation.setInterpolator(new LinearInterpolator());
        this.refreshAnimation.setDuration(250);
        this.refreshAnimation.setRepeatCount(80);
        this.refreshAnimation.setRepeatMode(1);
        this.refreshAnimation.setFillAfter(true);
        this.applyThemeColors();
    }

    /**
     * Labels get the theme's default colour and values the dark colour; the error tips view gets
     * the red colour and the icons get theme-specific drawables.
     */
    private void applyThemeColors() {
        int primaryColor = ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.weituo_chedan_dialog_default_color);
        int secondaryColor = ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.weituo_chedan_dialog_dark_color);
        this.stockNameView.setTextColor(secondaryColor);
        this.stockCodeView.setTextColor(primaryColor);
        this.confirmAccountView.setTextColor(secondaryColor);
        this.orderPriceView.setTextColor(primaryColor);
        this.orderPriceValueView.setTextColor(secondaryColor);
        this.orderNumberView.setTextColor(primaryColor);
        this.orderNumberValueView.setTextColor(secondaryColor);
        this.orderTipsView.setTextColor(primaryColor);
        this.confirmWeituoView.setTextColor(primaryColor);
        this.confirmDealView.setTextColor(primaryColor);
        this.confirmDealJunjiaView.setTextColor(secondaryColor);
        this.confirmDealNumberValueView.setTextColor(secondaryColor);
        this.refreshImageView.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_refresh));
        this.confirmDealErrorTipsView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
        ((ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.back_confirm_imageview)).setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_goback_arrow_left));
        ((ImageView) this.findViewById(com.evtanix.plat.monitrade.R.id.close_confirm_imageview)).setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.select_heyue_close));
        ((TextView) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_refresh_textview)).setTextColor(primaryColor);
        this.multiIconView.setTextColor(secondaryColor);
        this.dealMultiIconView.setTextColor(secondaryColor);
        this.findViewById(com.evtanix.plat.monitrade.R.id.title_split_view).setBackgroundColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
    }

    /**
     * Chooses the query by order view type. RZRQ views get an RZRQWithdrawalsQuery with no field
     * list; all other views get an HSWithdrawalsQuery limited to requestFields. In both cases this
     * view receives the data.
     */
    private void initDataRequest() {
        if (this.flashOrderView instanceof FlashTradeRZRQStockView) {
            this.dataRequest = new RZRQWithdrawalsQuery();
            this.dataRequest.init(2698, 2015, null);
            this.dataRequest.setTableDataReceiver(this);
        } else {
            this.dataRequest = new HSWithdrawalsQuery();
            this.dataRequest.init(2698, 1811, requestFields);
            this.dataRequest.setTableDataReceiver(this);
        }
    }

    /**
     * Stores the trade handler, trade type, stock and order view, then builds the query. Trade
     * type 1 is treated as buy elsewhere; types 1 and 2 pick the order icon and the statistics
     * prefix. Any other value leaves both unchanged.
     */
    public void initData(TradeController dialog, int m, FlashOrderBaseView flashTradeHSStockView, EQBasicStockInfo info) {
        this.tradeHandler = dialog;
        this.tradeType = m;
        this.stockInfo = info;
        this.flashOrderView = flashTradeHSStockView;
        this.initDataRequest();
        // Red button styling is the starting look; setDataView repaints it according to the trade
        // type.
        this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_red_button_background));
        this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
        if (this.tradeType == 1) {
            this.orderTypeIcon.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.weituo_withdrawals_buy_icon));
            this.cbasPrefix = "fenshi_xiadan_kjmairu.";
        } else if (this.tradeType == 2) {
            this.orderTypeIcon.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.weituo_withdrawals_sale_icon));
            this.cbasPrefix = "fenshi_xiadan_kjmaichu.";
        }
    }

    /**
     * Parses newline-separated lines, each split by the given separator, which String.split treats
     * as a regular expression. Example: lines 名称:ABC and 价格:12.5 with separator ":" give two
     * pairs, so the name shows ABC and the price 12.500. Lines without a separator are dropped.
     */
    public void updateConfirmData(String account, String confirmData, String split) {
        this.confirmAccountView.setText(account);
        String[] temp = StringUtils2.split(confirmData, "\n");
        // A null result from the split leaves every view untouched, including the button lock.
        if (temp != null) {
            List dataList = new ArrayList();

            for (int i = 0; i < temp.length; ++i) {
                String confirmDataKeyValue = temp[i];
                if (!TextUtils.isEmpty(confirmDataKeyValue)) {
                    String[] confirmDataKeyValueList = confirmDataKeyValue.split(split);
                    if (ListUtils.isNotEmpty(confirmDataKeyValueList) && confirmDataKeyValueList.length > 1) {
                        dataList.add(confirmDataKeyValueList);
                    }
                }
            }

            this.setDataView(dataList);
        }
    }

    /**
     * Fills views by label substring, checked in the order 名称, 代码, 数量, 价格, so a label containing
     * two of them goes to the first. Then it styles the button for the trade type. For RZRQ views
     * it overrides the button text from okButtonTexts and shows the account logo.
     */
    private void setDataView(List<String[]> confirmDataKeyValue) {
        if (confirmDataKeyValue != null) {
            Iterator confirmDataKeyValueList = confirmDataKeyValue.iterator();

            while (confirmDataKeyValueList.hasNext()) {
                String[] confire = (String[]) confirmDataKeyValueList.next();
                if (confire.length > 1) {
                    if (confire[0].contains("名称")) {
                        this.stockNameView.setText(confire[1]);
                    } else if (confire[0].contains("代码")) {
                        this.stockCodeView.setText(confire[1]);
                    } else if (confire[0].contains("数量")) {
                        this.orderNumberValueView.setText(confire[1]);
                    } else if (confire[0].contains("价格")) {
                        // The price is padded to three decimals before its width is measured, so
                        // the column is sized for the text actually shown.
                        String price = this.formatPrice(confire[1]);
                        this.adjustPriceWidth(price);
                        this.orderPriceValueView.setText(price);
                    }
                }
            }
        }

        if (this.tradeType == 1) {
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_red_button_background));
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_buy_ok);
        } else if (this.tradeType == 2) {
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_blue_color));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_blue_button_background));
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_sell_ok);
        }

        if (this.flashOrderView instanceof FlashTradeRZRQStockView) {
            this.confirmButtonView.setText(okButtonTexts[((FlashTradeRZRQStockView) this.flashOrderView).getCurrentPageIndex()]);
        }

        if (this.flashOrderView instanceof FlashTradeRZRQStockView) {
            this.accountIndexLogo.setVisibility(0);
            this.accountIndexLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.rzrq_index_logo));
        }

        // Unlocks back, refresh and close and cancels any pending timeoutRunnable left from an
        // earlier request.
        this.setButtonsClickable(true);
    }

    /**
     * Pads a price to three decimals when it has at most 8 characters: 12 becomes 12.000, 12.5
     * becomes 12.500 and 12.3456 is returned as is. A value ending in a dot, such as 12., has zero
     * decimals, matches no branch and comes back unchanged. Empty or longer strings are returned
     * untouched.
     */
    private String formatPrice(String price) {
        if (!TextUtils.isEmpty(price) && price.length() <= 8) {
            StringBuilder sb = new StringBuilder(price);
            int indexDot = price.indexOf(".");
            int diffCount = price.length() - 1 - indexDot;
            if (indexDot == -1) {
                sb.append(".").append("0").append("0").append("0");
            } else if (diffCount > 0 && diffCount < 3) {
                for (int i = 0; i < 3 - diffCount; ++i) {
                    sb.append("0");
                }
            } else if (diffCount >= 3) {
                return price;
            }

            return sb.toString();
        } else {
            return price;
        }
    }

    /**
     * Sets the price value view to its measured text width in pixels and makes the spacer and the
     * deal average view 8 px wider, so the deal values line up under the price. Example: a
     * measured width of 52.7 gives 52 for the price view and 60 for the other two.
     */
    private void adjustPriceWidth(String price) {
        float width = this.orderPriceValueView.getPaint().measureText(price);
        RelativeLayout.LayoutParams orderPriceValueLp = (RelativeLayout.LayoutParams) this.orderPriceValueView.getLayoutParams();
        RelativeLayout.LayoutParams confirmDealJunJiaLp = (RelativeLayout.LayoutParams) this.confirmDealJunjiaView.getLayoutParams();
        View space = this.findViewById(com.evtanix.plat.monitrade.R.id.space_view);
        RelativeLayout.LayoutParams spaceViewLp = (RelativeLayout.LayoutParams) space.getLayoutParams();
        orderPriceValueLp.width = (int) width;
        spaceViewLp.width = (int) width + 8;
        confirmDealJunJiaLp.width = (int) width + 8;
        space.setLayoutParams(spaceViewLp);
        this.orderPriceValueView.setLayoutParams(orderPriceValueLp);
        this.confirmDealJunjiaView.setLayoutParams(confirmDealJunJiaLp);
        this.invalidate();
    }

    /**
     * Handles the submit result. Codes 3004 and 3006 count as success; any other code shows the
     * failure dialog with the title text. In both cases the spinner ticks are removed first.
     */
    public void updateConfirmView(String title, int requestResult) {
        if (this.refreshProcessView != null) {
            this.removeCallbacks(this.refreshRunnable);
        }

        if (requestResult != 3004 && requestResult != 3006) {
            this.showFailDialog(title);
            this.refreshProcessView.setVisibility(INVISIBLE);
        } else {
            if (this.tradeType == 1) {
                this.refreshProcessView.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_ok));
            } else {
                this.refreshProcessView.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_all_deal));
            }

            // The order number is the second segment after splitting on the full-width colon, so a
            // title ending in ：12345 gives 12345. Without that colon, entrustNo stays empty and
            // the success animation then skips the status query.
            String[] entrustNoStr = title.split("：");
            this.entrustNo = "";
            if (entrustNoStr.length > 1) {
                this.entrustNo = entrustNoStr[1];
            }

            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_weituo_success);
            // Snatching-order views go straight back to the order page. Other views report the
            // condition order and, unless animations are disabled, play the animation whose end
            // starts the first status query. With animations disabled, no query is started here.
            if (this.flashOrderView instanceof SnatchingOrderHSView) {
                this.flashOrderView.setConfirmLayoutView(false, true);
            } else {
                this.reportConditionOrder(this.entrustNo);
                if (!AccountManager4.isAnimationDisabled()) {
                    this.playSuccessAnimation();
                }
            }
        }

    }

    /**
     * reportConditionOrder reads this model on each successful submit and clears it when it does
     * not match the current account.
     */
    public void setConditionOrderShowModel(ConditionOrderShowModel model) {
        this.conditionOrderShowModel = model;
    }

    /**
     * Sends the condition-order model through ConditionOrderPushNetWork. The model now carries the
     * entrust number and a JSON extend2 block with user, account 119 details, stock code and
     * market code.
     */
    private void reportConditionOrder(String entrustNo) {
        if (this.conditionOrderShowModel != null && this.checkConditionOrderMatch()) {
            this.conditionOrderShowModel.setEntrustNo(entrustNo);

            try {
                JSONObject extend = new JSONObject();
                extend.put("version", "G037.08.431.1.32");
                extend.put("userid", MiddlewareProxy.getUserId());
                AccountInfo temp = AccountManager4.getAccount(119);
                if (temp != null) {
                    extend.put("fundaccount", temp.getFundAccount());
                    extend.put("stockaccount", temp.getStockAccount());
                }

                extend.put("stockcode", this.stockInfo.mStockCode);
                extend.put("marketcode", MarketUtils.getMarketCode(this.stockInfo.mMarket));
                this.conditionOrderShowModel.setExtend2(extend.toString());
            } catch (JSONException exception) {
                Logger2.printStackTrace(exception);
            }

            ConditionOrderPushNetWork conditionOrderPushNetWork = new ConditionOrderPushNetWork();
            conditionOrderPushNetWork.setConditionOrderShowModel(this.conditionOrderShowModel);
            conditionOrderPushNetWork.request();
        } else {
            // A model that does not match the current account is dropped, so a later successful
            // order does not report it.
            this.conditionOrderShowModel = null;
        }

    }

    /**
     * Every condition must hold: account 119 exists, the model's non-empty QS number equals the
     * account's QS id, its non-empty stock account equals the account's, and the account nature
     * types are equal.
     */
    private boolean checkConditionOrderMatch() {
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        return accountInfo != null && !TextUtils.isEmpty(this.conditionOrderShowModel.getQSNumber()) && this.conditionOrderShowModel.getQSNumber().equals(accountInfo.getQsId()) && !TextUtils.isEmpty(this.conditionOrderShowModel.getStockAccount()) && this.conditionOrderShowModel.getStockAccount().equals(accountInfo.getStockAccount()) && this.conditionOrderShowModel.getAccountNatureType() == accountInfo.getAccountNatureType();
    }

    /**
     * Shows a two-button confirm dialog only when all four strings are non-empty; otherwise
     * nothing happens. OK runs performTrade with the given type (10 submits, 11 resubmits) and
     * then dismisses. Any dismissal without OK closes the confirm layout.
     */
    public void showAlertDialog(String title, String content, String leftBtn, String rightBtn, final int type) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(leftBtn) && !TextUtils.isEmpty(rightBtn)) {
            this.dialogOkClicked = false;
            // The factory receives rightBtn before leftBtn; the OK handler is then attached to the
            // ok_btn view inside the created dialog.
            final Dialog dialog = DialogFactory.createConfirmDialog(this.getContext(), title, content, rightBtn, leftBtn);
            Button okBtn = (Button) dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlashTradeHSConfirmView.this.performTrade(type);
                    // The flag is set before dismiss so that the dismiss listener sees the OK
                    // click and keeps the confirm layout open.
                    FlashTradeHSConfirmView.this.dialogOkClicked = true;
                    dialog.dismiss();
                }
            });
            Button cancelBtn = (Button) dialog.findViewById(com.evtanix.plat.monitrade.R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!FlashTradeHSConfirmView.this.dialogOkClicked && FlashTradeHSConfirmView.this.flashOrderView != null && FlashTradeHSConfirmView.this.flashOrderView.isConfirmLayoutViewShow()) {
                        FlashTradeHSConfirmView.this.flashOrderView.setConfirmLayoutView(false);
                    }

                    // Cleared after every dismissal so the next dialog starts with no recorded OK
                    // click.
                    FlashTradeHSConfirmView.this.dialogOkClicked = false;
                }
            });
            dialog.show();
        }

    }

    /**
     * Cleanup when the panel is removed: it stops the spinner and the refresh animation, releases
     * the cheDan manager and the query, and drops the timeout. It also clears the stock that
     * doTradeSuccessOk recorded in FlashOrderRecord.
     */
    public void onRemove() {
        if (this.refreshProcessView != null) {
            this.refreshProcessView.removeCallbacks(this.refreshRunnable);
        }

        if (this.refreshImageView != null) {
            this.refreshImageView.clearAnimation();
        }

        if (this.cheDanManager != null) {
            this.cheDanManager.release();
        }

        if (this.dataRequest != null) {
            this.dataRequest.release();
        }

        if (this.timeoutRunnable != null) {
            this.removeCallbacks(this.timeoutRunnable);
            this.timeoutRunnable = null;
        }

        if (FlashOrderRecord.getInstance().stockInfo != null) {
            FlashOrderRecord.getInstance().stockInfo = null;
        }

    }

    /**
     * Notice dialog with the server's error text. Dismissing it, by its button or otherwise,
     * returns to the order page if the confirm layout is still showing. The statistics event is
     * sent only when the factory returned a dialog.
     */
    private void showFailDialog(String errorTitle) {
        String title = this.getResources().getString(com.evtanix.plat.monitrade.R.string.notice);
        String btnText = this.getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok);
        final CommonDialog dialog = DialogFactory.createNoticeDialog(this.getContext(), title, (CharSequence) errorTitle, btnText);
        if (dialog != null) {
            View okBtn = dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (FlashTradeHSConfirmView.this.flashOrderView != null && FlashTradeHSConfirmView.this.flashOrderView.isConfirmLayoutViewShow()) {
                        FlashTradeHSConfirmView.this.flashOrderView.setConfirmLayoutView(false, true);
                    }

                }
            });
            dialog.show();
            FlashOrderManager.getInstance().sendCbasEvent(0, "fenshi_faildialog");
        }

    }

    /**
     * Resets the panel to pre-submit state 1 for another order. Result titles and icons go to
     * alpha 0 and are hidden, the order detail views return to full alpha, deal values and error
     * text are cleared, and the spinner stops.
     */
    public void reductionForWeituo() {
        this.backConfirmLayout.setVisibility(VISIBLE);
        this.confirmState = 1;
        this.weituoStatusValueView.setVisibility(INVISIBLE);
        ViewHelper.setAlpha(this.multiIconView, 0.0F);
        this.multiIconView.setVisibility(INVISIBLE);
        ViewHelper.setAlpha(this.confirmWeituoView, 0.0F);
        ViewHelper.setAlpha(this.dealMultiIconView, 0.0F);
        this.dealMultiIconView.setVisibility(GONE);
        ViewHelper.setAlpha(this.confirmDealView, 0.0F);
        this.confirmDealView.setVisibility(INVISIBLE);
        ViewHelper.setAlpha(this.accountIndexLogo, 1.0F);
        ViewHelper.setAlpha(this.confirmAccountView, 1.0F);
        ViewHelper.setAlpha(this.orderPriceView, 1.0F);
        ViewHelper.setAlpha(this.orderNumberView, 1.0F);
        ViewHelper.setAlpha(this.orderTipsView, 1.0F);
        this.confirmBtnLayout.setClickable(true);
        this.refreshLayout.setVisibility(INVISIBLE);
        this.confirmDealNumberValueView.setText("");
        this.confirmDealJunjiaView.setText("");
        this.weituoStatusLogo.setVisibility(INVISIBLE);
        this.confirmAccountView.setVisibility(VISIBLE);
        this.confirmBtnLayout.setVisibility(VISIBLE);
        this.confirmDealErrorTipsView.setVisibility(INVISIBLE);
        // Left margins go back to the 5dp dimension, undoing the shift applied by the move step in
        // playSuccessAnimation.
        RelativeLayout.LayoutParams orderPriceValueViewLayoutParams = (RelativeLayout.LayoutParams) this.orderPriceValueView.getLayoutParams();
        orderPriceValueViewLayoutParams.leftMargin = (int) this.getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.apply_margin_5dp);
        this.orderPriceValueView.setLayoutParams(orderPriceValueViewLayoutParams);
        RelativeLayout.LayoutParams orderNumberValueViewLayoutParams = (RelativeLayout.LayoutParams) this.orderNumberValueView.getLayoutParams();
        orderNumberValueViewLayoutParams.leftMargin = (int) this.getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.apply_margin_5dp);
        this.orderNumberValueView.setLayoutParams(orderNumberValueViewLayoutParams);
        if (this.refreshProcessView != null && this.refreshProcessView.getVisibility() == VISIBLE) {
            this.removeCallbacks(this.refreshRunnable);
            this.refreshProcessView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Starts a status query. It locks the buttons, hides the confirm button and clears
     * dataCallback so the reply goes to updateStatusView. With isRefresh true, the request waits
     * until the refresh text's zoom animation ends; otherwise it is sent at once.
     */
    private void refreshConfirmState(boolean isRefresh) {
        this.setButtonsClickable(false);
        this.confirmBtnLayout.setVisibility(INVISIBLE);
        this.refreshImageView.clearAnimation();
        this.confirmBtnLayout.setVisibility(INVISIBLE);
        this.confirmButtonView.setText("");
        if (isRefresh) {
            ZoomInAndOutText refreshText = (ZoomInAndOutText) this.findViewById(com.evtanix.plat.monitrade.R.id.confirm_refresh_textview);
            refreshText.setHXAnimationListener(new ZoomInAndOutText.OnZoomOutEndListener() {
                @Override
                public void onZoomOutEnd() {
                    FlashTradeHSConfirmView.this.dataCallback = null;
                    // The refresh icon spins only on this path, after the query is sent, and the
                    // receive methods stop it.
                    FlashTradeHSConfirmView.this.dataRequest.request(true);
                    FlashTradeHSConfirmView.this.refreshImageView.startAnimation(FlashTradeHSConfirmView.this.refreshAnimation);
                }
            });
            refreshText.runStockPriceZoomInAnimation();
        } else {
            this.dataCallback = null;
            this.dataRequest.request(true);
        }

    }

    /**
     * Success animation: the order detail labels fade out over 300 ms, the result titles fade in
     * over 300 ms, and the price and number values slide toward the result column. When it ends,
     * it starts the first status query if an order number was parsed.
     */
    private void playSuccessAnimation() {
        ValueAnimator accountFadeOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        accountFadeOutAnimator.setDuration(300L);
        accountFadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.accountIndexLogo, alpha);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.confirmAccountView, alpha);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.orderPriceView, alpha);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.orderNumberView, alpha);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.orderTipsView, alpha);
            }
        });
        ValueAnimator titleSwitchAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        titleSwitchAnimator.setDuration(300L);
        titleSwitchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.multiIconView, alpha);
                FlashTradeHSConfirmView.this.multiIconView.setVisibility(VISIBLE);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.confirmWeituoView, alpha);
                FlashTradeHSConfirmView.this.confirmWeituoView.setVisibility(VISIBLE);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.confirmDealView, alpha);
                FlashTradeHSConfirmView.this.confirmDealView.setVisibility(VISIBLE);
                ViewHelper.setAlpha(FlashTradeHSConfirmView.this.dealMultiIconView, alpha);
                FlashTradeHSConfirmView.this.dealMultiIconView.setVisibility(VISIBLE);
            }
        });
        // Positions are read on screen before animating, so offsets are in pixels. priceViewOffset
        // is the gap from the price value's right edge to the multi icon; numViewOffset is the gap
        // from the multi icon to the number value, minus padding.
        int[] orderPriceViewLocation = new int[2];
        this.orderPriceValueView.getLocationOnScreen(orderPriceViewLocation);
        int orderPriceViewWidth = this.orderPriceValueView.getWidth();
        final int orderPriceViewLeftMargin = ((RelativeLayout.LayoutParams) this.orderPriceValueView.getLayoutParams()).leftMargin;
        int[] multiIconViewLocation = new int[2];
        this.multiIconView.getLocationOnScreen(multiIconViewLocation);
        int[] orderNumberViewLocation = new int[2];
        this.orderNumberValueView.getLocationOnScreen(orderNumberViewLocation);
        final int padding = (int) this.getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.apply_margin_5dp);
        final int priceViewOffset = multiIconViewLocation[0] - orderPriceViewLocation[0] - orderPriceViewWidth;
        final int numViewOffset = orderNumberViewLocation[0] - multiIconViewLocation[0] - padding;
        final int orderNumberViewLeftMargin = ((RelativeLayout.LayoutParams) this.orderNumberValueView.getLayoutParams()).leftMargin;
        ValueAnimator moveAnimation = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        moveAnimation.setDuration(300L);
        moveAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // Each offset grows with progress, less padding, and is clamped at zero. Example:
                // priceViewOffset 100 with padding 10 gives 40 at progress 0.5 and 0 at progress
                // 0.05. The price therefore moves right 40 px from its start margin, while the
                // number moves left by its own offset.
                float priceOff = (priceViewOffset * value) - padding > 0.0F ? (priceViewOffset * value) - padding : 0.0F;
                float numberOff = (numViewOffset * value) - padding > 0.0F ? (numViewOffset * value) - padding : 0.0F;
                RelativeLayout.LayoutParams orderPriceViewLocationParams = (RelativeLayout.LayoutParams) FlashTradeHSConfirmView.this.orderPriceValueView.getLayoutParams();
                orderPriceViewLocationParams.leftMargin = (int) (priceOff + (float) orderPriceViewLeftMargin);
                FlashTradeHSConfirmView.this.orderPriceValueView.setLayoutParams(orderPriceViewLocationParams);
                RelativeLayout.LayoutParams orderNumberViewLocationParams = (RelativeLayout.LayoutParams) FlashTradeHSConfirmView.this.orderNumberValueView.getLayoutParams();
                orderNumberViewLocationParams.leftMargin = (int) ((float) orderNumberViewLeftMargin - numberOff);
                FlashTradeHSConfirmView.this.orderNumberValueView.setLayoutParams(orderNumberViewLocationParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // titleSwitchAnimator is placed after the fade-out, and moveAnimation is grouped to run
        // together with titleSwitchAnimator.
        animatorSet.play(titleSwitchAnimator).after(accountFadeOutAnimator);
        animatorSet.playTogether(new Animator[]{titleSwitchAnimator, moveAnimation});
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without an order number no status row could match, so the query is skipped.
                if (!TextUtils.isEmpty(FlashTradeHSConfirmView.this.entrustNo)) {
                    FlashTradeHSConfirmView.this.refreshConfirmState(false);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void receiveTableData(String[][] data, int[][] fieles, boolean multi) {
        if (this.dataCallback == null) {
            this.setButtonsClickable(true);
            this.refreshImageView.clearAnimation();
            String[][] rows = data;
            int rowCount = data.length;

            for (int index = 0; index < rowCount; ++index) {
                String[] tableDatas = rows[index];
                if (TextUtils.equals(tableDatas[9], this.entrustNo) && this.isMatchOrEmpty(this.stockInfo.mStockCode, tableDatas[8])) {
                    this.dealStatus = tableDatas[10];
                    String dealNumber = tableDatas[3];
                    String dealAverage = tableDatas[5];
                    String dealStatusText = tableDatas[7];
                    // The entrust time is captured only on this path; the HS cheDan request sends
                    // it.
                    this.entrustTime = tableDatas[11];
                    // Columns 5 and 3 hold fields 2128 and 2129 in requestFields order. Both reply
                    // paths therefore pass field 2128 first and field 2129 second to
                    // updateStatusView.
                    this.updateStatusView(dealAverage, dealNumber, dealStatusText);
                    break;
                }
            }
        } else {
            this.dataCallback.onResult(this.buildRowInfo(data));
        }

    }

    @Override
    public void receiveTextData(int fieldType, String strData, String url) {
        this.setButtonsClickable(true);
        this.refreshImageView.clearAnimation();
    }

    @Override
    public void receiveTableData(TableData responseData) {
        if (this.dataCallback != null) {
            this.dataCallback.onResult(this.buildRowInfoFromTable(responseData));
        } else {
            this.setButtonsClickable(true);
            this.refreshImageView.clearAnimation();
            if (responseData != null) {
                String[] entrustNumber = responseData.getColumnValues(2135);
                if (entrustNumber != null) {
                    int rowCount = entrustNumber.length;

                    for (int row = 0; row < rowCount; ++row) {
                        String stockCode = responseData.getValue(row, 2102);
                        if (TextUtils.equals(entrustNumber[row], this.entrustNo) && this.isMatchOrEmpty(this.stockInfo.mStockCode, stockCode)) {
                            this.dealStatus = responseData.getValue(row, 4001);
                            String dealNumber = responseData.getValue(row, 2128);
                            String dealAverage = responseData.getValue(row, 2129);
                            String dealStatusText = responseData.getValue(row, 2105);
                            this.updateStatusView(dealNumber, dealAverage, dealStatusText);
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void receiveDataTimeOut() {
    }

    /**
     * Builds the answer for a cheDan scan from the first matching row: status text from column 7,
     * with revoked true when column 10 is "4". With no match, the CheDanRowInfo keeps its
     * defaults.
     */
    private CheDanRowInfo buildRowInfo(String[][] tableDatas) {
        CheDanRowInfo rowInfo = new CheDanRowInfo();
        String[][] rows = tableDatas;
        int rowCount = tableDatas.length;

        for (int index = 0; index < rowCount; ++index) {
            String[] allDatas = rows[index];
            if (TextUtils.equals(allDatas[9], this.entrustNo) && this.isMatchOrEmpty(this.stockInfo.mStockCode, allDatas[8])) {
                rowInfo.status = allDatas[7];
                rowInfo.revoked = TextUtils.equals("4", allDatas[10]);
                break;
            }
        }

        return rowInfo;
    }

    /**
     * Same lookup as buildRowInfo over TableData: the status text comes from field 2105, and
     * revoked is true when field 4001 is "4". Null data or a missing 2135 column yields the
     * default object.
     */
    private CheDanRowInfo buildRowInfoFromTable(TableData responseData) {
        CheDanRowInfo rowInfo = new CheDanRowInfo();
        if (responseData != null) {
            String[] entrustNoDatas = responseData.getColumnValues(2135);
            if (entrustNoDatas != null) {
                int rowCount = entrustNoDatas.length;

                for (int row = 0; row < rowCount; ++row) {
                    String dealStatus = responseData.getValue(row, 4001);
                    String stockCode = responseData.getValue(row, 2102);
                    if (TextUtils.equals(entrustNoDatas[row], this.entrustNo) && this.isMatchOrEmpty(this.stockInfo.mStockCode, stockCode)) {
                        rowInfo.status = responseData.getValue(row, 2105);
                        rowInfo.revoked = TextUtils.equals("4", dealStatus);
                        break;
                    }
                }
            }
        }

        return rowInfo;
    }

    /**
     * Lenient stock code match: an empty value on either side counts as a match, so rows without a
     * code match on entrustNo alone. For example, ("600000", "") is true and ("600000", "600001")
     * is false.
     */
    private boolean isMatchOrEmpty(String first, String second) {
        return TextUtils.isEmpty(first) || TextUtils.isEmpty(second) || TextUtils.equals(first, second);
    }

    /**
     * Shows the deal values and picks the next state from dealStatus. A numeric average at or
     * below zero is shown as 0.000, so 0 or -1 give 0.000, while 10.5 gives 10.500 after
     * formatPrice. Non-numeric text is only passed through formatPrice.
     */
    private void updateStatusView(String dealNumber, String dealAverage, String dealStatusText) {
        String dealAverageFormated = StringUtils2.isNumber(dealAverage) ? (Float.valueOf(dealAverage).floatValue() <= 0.0F ? "0.000" : dealAverage) : dealAverage;
        this.confirmDealNumberValueView.setText(dealNumber);
        this.confirmDealJunjiaView.setText(this.formatPrice(dealAverageFormated));
        this.weituoStatusLogo.setVisibility(VISIBLE);
        this.confirmBtnLayout.setClickable(true);
        this.refreshProcessView.setVisibility(INVISIBLE);
        this.weituoStatusValueView.setVisibility(VISIBLE);
        this.confirmBtnLayout.setVisibility(VISIBLE);
        this.setButtonsClickable(true);
        // Status 1: state 2, so the button runs cheDan and refresh stays available; a refresh
        // request built by FlashOrderManager is also sent.
        if (TextUtils.equals(this.dealStatus, "1")) {
            this.confirmState = 2;
            this.weituoStatusValueView.setText(dealStatusText);
            this.weituoStatusValueView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_blue_color));
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_chedan);
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_yellow_color));
            this.weituoStatusLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_part_deal));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_yellow_button_background));
            this.refreshLayout.setVisibility(VISIBLE);
            this.dealMultiIconView.setVisibility(VISIBLE);
            WeituoSingleNetWorkClientManager.getInstance().requestData(FlashOrderManager.getInstance().getRefreshParam());
        } else if (TextUtils.equals(this.dealStatus, "3")) {
            this.confirmState = 2;
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_chedan);
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_yellow_color));
            this.weituoStatusValueView.setText(dealStatusText);
            this.weituoStatusValueView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_yellow_color));
            this.weituoStatusLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_has_weituo));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_yellow_button_background));
            this.refreshLayout.setVisibility(VISIBLE);
            this.dealMultiIconView.setVisibility(VISIBLE);
        } else if (TextUtils.equals(this.dealStatus, "2")) {
            this.refreshLayout.setVisibility(INVISIBLE);
            this.confirmState = 4;
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_chicang);
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_blue_color));
            this.weituoStatusValueView.setText(dealStatusText);
            this.weituoStatusValueView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_blue_color));
            this.weituoStatusLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_all_deal));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_blue_button_background));
            this.dealMultiIconView.setVisibility(VISIBLE);
            WeituoSingleNetWorkClientManager.getInstance().requestData(FlashOrderManager.getInstance().getRefreshParam());
        } else if (TextUtils.equals(this.dealStatus, "4")) {
            this.confirmState = 3;
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_reweituo);
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
            this.refreshLayout.setVisibility(INVISIBLE);
            this.confirmDealErrorTipsView.setText(dealStatusText);
            this.confirmDealErrorTipsView.setVisibility(VISIBLE);
            this.confirmDealNumberValueView.setText("");
            this.confirmDealJunjiaView.setText("");
            ViewHelper.setAlpha(this.dealMultiIconView, 0.0F);
            this.dealMultiIconView.setVisibility(INVISIBLE);
            this.weituoStatusValueView.setText(dealStatusText);
            this.weituoStatusValueView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
            this.weituoStatusLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_warning));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_red_button_background));
        } else if (this.confirmState == 0) {
            this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_reweituo);
            this.confirmButtonView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
            this.refreshLayout.setVisibility(INVISIBLE);
            this.confirmDealErrorTipsView.setText("状态未知");
            this.confirmDealErrorTipsView.setVisibility(VISIBLE);
            this.confirmDealNumberValueView.setText("");
            this.confirmDealJunjiaView.setText("");
            ViewHelper.setAlpha(this.dealMultiIconView, 0.0F);
            this.dealMultiIconView.setVisibility(INVISIBLE);
            this.weituoStatusValueView.setText("状态未知");
            this.weituoStatusValueView.setTextColor(ThemeManager.getColor(this.getContext(), com.evtanix.plat.monitrade.R.color.wt_flash_chedan_red_color));
            this.weituoStatusLogo.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_warning));
            this.confirmBtnLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_red_button_background));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.evtanix.plat.monitrade.R.id.close_confirm_layout) {
            this.onCloseClick();
        } else if (v == this.backConfirmLayout) {
            this.flashOrderView.setConfirmLayoutView(false, true);
        } else if (v == this.confirmBtnLayout) {
            this.onConfirmClick();
        } else if (this.refreshLayout == v) {
            this.refreshConfirmState(true);
            this.setButtonsClickable(false);
            this.sendCbas("ok.refresh");
        }

    }

    /**
     * Confirm button by state: 1 submits, 2 runs cheDan, 3 and 0 close the confirm layout, and 4
     * jumps to page 3 with the stock's page index.
     */
    private void onConfirmClick() {
        if (this.confirmState == 1) {
            this.doTradeSuccessOk();
        } else if (this.confirmState == 2) {
            this.cheDan();
        } else if (this.confirmState != 3 && this.confirmState != 0) {
            if (this.confirmState == 4) {
                int stockPageIndex = PageJumper.getInstance().getStockPageIndex(this.stockInfo);
                PageJumper.getInstance().jumpToPage(this.getContext(), 3, (EQBasicStockInfo) this.stockInfo.clone(), stockPageIndex, "");
                this.sendCbas("ok.chicang");
            }
        } else {
            this.flashOrderView.setConfirmLayoutView(false);
            this.sendCbas("ok.weituo");
        }

    }

    /**
     * Creates the CheDanManager once, with a statistics id chosen by side, and replaces its
     * listener on every call. RZRQ views send requestCheDan; other views send
     * requestCheDanWithTime with entrustTime.
     */
    private void cheDan() {
        boolean isBuy = this.tradeType == 1;
        if (this.cheDanManager == null) {
            String percentCbasId;
            if (isBuy) {
                percentCbasId = "fenshi_xiadan_kjmairu_chedan";
            } else {
                percentCbasId = "fenshi_xiadan_kjmaichu_chedan";
            }

            this.cheDanManager = new CheDanManager(this.getContext(), percentCbasId);
        }

        this.cheDanManager.setCheDanListener(new CheDanManager.CheDanListener() {
            @Override
            public void handleCheDanSuccess(int type, boolean isZz) {
                // HS stock views also send a TradeRefreshRequest after a successful cheDan.
                if (FlashTradeHSConfirmView.this.flashOrderView instanceof FlashTradeHSStockView) {
                    (new TradeRefreshRequest()).request();
                }

                // Success of type 1, and any failure, re-query the status; other success types
                // close the confirm layout.
                if (type == 1) {
                    FlashTradeHSConfirmView.this.refreshConfirmState(true);
                } else {
                    FlashTradeHSConfirmView.this.flashOrderView.setConfirmLayoutView(false);
                }

            }

            @Override
            public void handleCheDanFail() {
                FlashTradeHSConfirmView.this.refreshConfirmState(true);
            }
        });
        this.cheDanManager.bindView(this);
        String stockCode = "";
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.mStockCode;
        }

        if (this.flashOrderView instanceof FlashTradeRZRQStockView) {
            this.cheDanManager.requestCheDan(2845, 2012, 2849, 2013, this.entrustNo, stockCode, isBuy, -1);
        } else {
            this.cheDanManager.requestCheDanWithTime(2683, 1841, 2619, 1822, this.entrustNo, stockCode, this.entrustTime, isBuy, 0);
        }

        this.sendCbas("ok.chedan");
    }

    /**
     * Submits through performTrade(10), moves to state 0 and locks the buttons until a reply or
     * the timeout. RZRQ views log the okKeys entry for the current page and notify
     * RZRQFlashTradeManager. Other views record the stock in FlashOrderRecord with status 0, which
     * onRemove clears.
     */
    private void doTradeSuccessOk() {
        this.performTrade(10);
        this.confirmState = 0;
        if (this.flashOrderView instanceof FlashTradeRZRQStockView) {
            int confirmKey = ((FlashTradeRZRQStockView) this.flashOrderView).getCurrentPageIndex();
            this.sendCbas(okKeys[confirmKey]);
            RZRQFlashTradeManager.getInstance().onConfirmTrade();
        } else {
            this.sendCbas("ok");
            FlashOrderRecord.getInstance().stockInfo = this.stockInfo;
            FlashOrderRecord.getInstance().status = 0;
        }

        this.setButtonsClickable(false);
    }

    /**
     * Dismisses through FlashOrderManager and logs the close by state; state 0 sends no event.
     */
    private void onCloseClick() {
        FlashOrderManager.getInstance().dismiss();
        if (this.confirmState == 1) {
            this.sendCbas("giveup");
        } else if (this.confirmState == 2) {
            this.sendCbas("ok.closebao");
        } else if (this.confirmState == 3) {
            this.sendCbas("ok.closefei");
        } else if (this.confirmState == 4) {
            this.sendCbas("ok.closecheng");
        }

    }

    /**
     * Locks or unlocks back, refresh and close. The confirm button is handled separately through
     * confirmBtnLayout.setClickable.
     */
    private void setButtonsClickable(boolean clickable) {
        if (this.backConfirmLayout != null) {
            this.backConfirmLayout.setClickable(clickable);
        }

        if (this.refreshLayout != null) {
            this.refreshLayout.setClickable(clickable);
        }

        View closeConfirmLayout = this.findViewById(com.evtanix.plat.monitrade.R.id.close_confirm_layout);
        if (closeConfirmLayout != null) {
            closeConfirmLayout.setClickable(clickable);
        }

        // re-enable the buttons after 20s if no response arrives
        if (clickable) {
            // Unlocking cancels a pending timeout, so the timer does not outlive the request that
            // posted it.
            this.removeCallbacks(this.timeoutRunnable);
        } else {
            this.postDelayed(this.timeoutRunnable, 20000L);
        }

    }

    /**
     * Type 10 submits with the trade type and 11 resubmits; any other type only switches the panel
     * into its submitting look. Back is hidden, the confirm button is disabled, and the spinner
     * icon, chosen by side, starts turning 80 ms later.
     */
    private void performTrade(int type) {
        if (type == 10) {
            this.tradeHandler.submitOrder(this.tradeType);
        } else if (type == 11) {
            this.tradeHandler.resubmitOrder();
        }

        this.backConfirmLayout.setVisibility(INVISIBLE);
        this.confirmButtonView.setText(com.evtanix.plat.monitrade.R.string.wt_flash_weituo_ing);
        this.refreshProcessView.setVisibility(VISIBLE);
        this.confirmBtnLayout.setClickable(false);
        boolean isBuy = this.tradeType == 1;
        if (isBuy) {
            this.refreshProcessView.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_flash_icon));
        } else {
            this.refreshProcessView.setImageResource(ThemeManager.getDrawableRes(this.getContext(), com.evtanix.plat.monitrade.R.drawable.flash_trade_flash_sale_icon));
        }

        if (this.refreshProcessView != null) {
            this.postDelayed(this.refreshRunnable, 80L);
        }

    }

    /**
     * Clicks are logged only when WTModuleSwitchUtils allows it for the current QS. The node name
     * is cbasPrefix plus the given name, so a buy refresh logs fenshi_xiadan_kjmairu.ok.refresh.
     */
    private void sendCbas(String nodeName) {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsLogger.sendClickRecord(1, this.cbasPrefix + nodeName, this.stockInfo, false);
        }

    }

    /**
     * CheDanManager asks for a status scan here. The callback is stored so the next reply is
     * converted to a CheDanRowInfo; orderType and ddlb are not read.
     */
    @Override
    public void scanWithdrawalsStatus(DataCallback callback, String orderType, String ddlb) {
        this.dataCallback = callback;
        this.dataRequest.request(true);
    }

    @Override
    public void goToTransactionPage(boolean isConfirmHide) {
        this.flashOrderView.setConfirmLayoutView(false);
    }

    /**
     * Re-queries the status only while the panel is in state 2. dataCallback is cleared so the
     * reply updates the screen.
     */
    public void refreshHSConfirmView() {
        if (this.confirmState == 2) {
            this.dataCallback = null;
            this.dataRequest.request(true);
        }

    }
}
