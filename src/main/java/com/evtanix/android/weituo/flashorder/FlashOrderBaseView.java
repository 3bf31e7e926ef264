/*
 * Base Android layout for a quick buy/sell order panel. It holds the state its subclasses share:
 * order type, stock info, trade controller, condition-order model and listener. Most
 * FlashOrderView callbacks are empty defaults for subclasses to fill in. The shared behaviour
 * built here covers four things: applying visibility maps through findSubView, a guide bubble
 * anchored to sub-view 4, spoken price and quantity prompts, and result dialogs after an order.
 * The speech engine is created when the view is attached and shut down when it is detached, and
 * speakToUser rebuilds it on demand in between. The success dialog's confirm button opens
 * component 2 with a target type derived from getCurrentSupportType and the account returned for
 * key 119.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.Locale;
import java.util.Map;

import unnamed.AccountType;
import unnamed.AccountInfo;
import unnamed.Account;
import unnamed.AccountProvider;
import unnamed.ActionParam;
import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.ComponentRegistry;
import unnamed.ExcludedRequestMarker;
import unnamed.ExitMarketWarning;
import unnamed.ExitMarketWarningHelper;
import unnamed.ExtraData;
import unnamed.FlashOrderAddListener;
import unnamed.FlashOrderManager;
import unnamed.FlashOrderView;
import unnamed.GgtFrame;
import unnamed.HkAccount;
import unnamed.LocalRequestMarker;
import unnamed.NetworkUtil;
import unnamed.StatisticsLogger;
import unnamed.StringUtil;
import unnamed.TradeController;
import unnamed.TradeUtil;
import unnamed.UsAccount;

/**
 * Subclasses supply the real sub-views through findSubView and the support type through
 * getCurrentSupportType; with the defaults here, visibility maps only drive the guide popup, and
 * success dialogs open with target type 1.
 */
public class FlashOrderBaseView extends RelativeLayout implements FlashOrderView {
    /**
     * Dialog type codes for showAlertDialog: the two success codes get a two-button dialog and the
     * two failure codes a one-button notice; any other code also gets the notice, but its
     * dismissal triggers nothing.
     */
    public static final int BUY_SUCCESS_ID = 3004;//买成功
    public static final int BUY_FAIL_ID = 3005;//买失败
    public static final int SALE_SUCCESS_ID = 3006;//卖成功
    public static final int SALE_FAIL_ID = 3007;//卖失败
    private ConditionOrderShowModel conditionOrderShowModel;

    public TradeController tradeController;
    protected LinearLayout chicangViewBtnArea;
    protected View chicangBtnView;
    /**
     * 1 means buy; the speech prompts and cbas prefixes treat every other value as sell, while the
     * label setters only react to 1 or 2.
     */
    protected int flashOrderType = 1;
    protected CommonDialog alertDialog;
    protected long lastUpdateTime;
    protected EQBasicStockInfo stockInfo;
    /**
     * Suffix joined to getCbasPrefix when the success dialog's confirm button is tapped, giving
     * "fenshi_xiadan_kjmairu.ok.chedan" for a buy view.
     */
    protected String cbasEventName = "ok.chedan";
    protected FlashOrderAddListener flashOrderListener;

    /**
     * Maps a key to a child view; the base returns null, so setViewVisibility changes no child and
     * showGuidePopup shows nothing until a subclass overrides this.
     */
    protected View findSubView(int viewType) {
        return null;
    }

    /**
     * At most one popup is tracked; showGuidePopup dismisses the previous one before replacing it.
     */
    private PopupWindow guidePopup;//引导用户切换账号


    public FlashOrderBaseView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlashOrderBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderBaseView(Context context) {
        super(context);
    }

    public void clearData() {
    }

    public boolean isKeyboardShow() {
        return false;
    }

    public void hideKeyboard() {
    }

    public void changeOrderBtnVisible(boolean visiable) {
    }

    @Override
    public void changeOrderBtnClickable(boolean clickable) {
    }

    @Override
    public void setFlashOrderPrice(String price, boolean isOrder) {
    }

    @Override
    public void setFlashOrderNumber(String orderId, boolean isOrder) {
    }

    /**
     * 设置InfoStock的相关数据
     *
     * @param stockInfo
     * @param currentSupportType
     */
    public void setStockInfo(EQBasicStockInfo stockInfo,
                             int currentSupportType, AccountInfo account) {
    }

    /**
     * 设置View的类型：买入 或者 卖出
     *
     * @param type 1 买入 或者 2 卖出
     */
    public void setOrderViewType(int type) {
    }

    @Override
    public void setViewDatas(SparseArray<String> map) {
    }

    @Override
    public void setViewData(Map<String, String> map) {
    }

    /**
     * Key 3 also toggles the guide popup: value 0 (View.VISIBLE) shows it and any other value
     * dismisses it; after that, every key, 3 included, is applied as a visibility to the sub-view
     * findSubView returns. A null map does nothing.
     */
    @Override
    public void setViewVisibility(Map<Integer, Integer> map) {
        if (map != null) {
            for (Integer key : map.keySet()) {
                switch (key) {
                    case 3:
                        if ((map.get(key)).intValue() == 0) {
                            showGuidePopup();
                        } else {
                            dismissGuidePopup();
                        }
                        break;
                    default:
                        break;
                }
                View value = findSubView(key);
                if (value != null) {
                    value.setVisibility(map.get(key).intValue());
                }
            }
        }
    }

    @Override
    public void initMultipleButton(int key, String[] buttonStrings) {
    }

    @Override
    public void showConfirmDialog(String title, String message,
                                  String oKbtnStr, String cancelBtnStr, int oKbytes) {
    }

    @Override
    public void showSuitabilityDialog(String message) {
    }

    public void removeData() {
    }

    public void notifyStockCurrentPriceChange(String data) {
    }

    @Override
    public void refreshFlashOrderView() {
    }

    @Override
    public void changeCurrentPriceVisible(boolean visiable) {
    }

    @Override
    public void changeLiabilityVisible(boolean visiable, boolean clickable) {
    }

    @Override
    public void changeChicangBtnVisible(boolean visiable) {
    }

    /**
     * Speaks only while the network is connected; the language follows the text, US English when
     * StringUtil.isEnglish says so and Chinese otherwise, and QUEUE_FLUSH drops any pending
     * utterance so the newest prompt replaces older ones.
     */
    public void speakToUser(String str) {
        if (NetworkUtil.isConnected(HexinApplication.getInstance())) {
            if (textToSpeech == null) {
                initTextToSpeech();
            }
            if (textToSpeech != null) {
                if (StringUtil.isEnglish(str))
                    textToSpeech.setLanguage(Locale.US);
                else
                    textToSpeech.setLanguage(Locale.CHINESE);
                textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    /**
     * Null while detached or after stopTextToSpeech; initTextToSpeech and speakToUser recreate it.
     */
    private TextToSpeech textToSpeech = null;

    /**
     * Shutting down releases the engine, and clearing the field lets the next speakToUser or
     * attach build a fresh one.
     */
    public void stopTextToSpeech() {
        if (textToSpeech != null) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    public void setExitMarketWarning(ExitMarketWarning exitMarketWarning, boolean isBuy, EQBasicStockInfo info) {
        ExitMarketWarningHelper.show(getContext(), exitMarketWarning, isBuy, info);
    }

    public void setActionParam(ActionParam actionParam) {
    }

    /**
     * Returns a new do-nothing Runnable on each call.
     */
    public Runnable getRunnable() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        return runnable;
    }

    /**
     * Delegates with force set to false; the base version always reports true.
     */
    public boolean setConfirmLayoutView(boolean open) {
        return setConfirmLayoutView(open, false);
    }

    public boolean setConfirmLayoutView(boolean open, boolean force) {
        return true;
    }

    public boolean isConfirmLayoutViewShow() {
        return false;
    }

    public void resetView() {
    }

    public int getCurrentSupportType() {
        return -1;
    }

    /**
     * A call made while the previous dialog is still showing is dropped, message included. Every
     * non-success type logs "fenshi_faildialog" and uses the notice dialog. On dismissal, success
     * codes notify FlashOrderManager and failure codes refresh the panel.
     */
    @Override
    public void showAlertDialog(String msg, final int dialogType) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (dialogType == BUY_SUCCESS_ID || dialogType == SALE_SUCCESS_ID) {
                alertDialog = createTradeConfirmDialog(msg);
            } else {
                FlashOrderManager.getInstance().sendCbas(0, "fenshi_faildialog");
                alertDialog = createNoticeDialog(msg);
            }
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialogType == BUY_SUCCESS_ID || dialogType == SALE_SUCCESS_ID) {
                        FlashOrderManager.getInstance().onSuccessDialogDismiss();
                    } else if (dialogType == BUY_FAIL_ID || dialogType == SALE_FAIL_ID) {
                        refreshFlashOrderView();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * The single OK button only dismisses the dialog, which fires the dismiss listener that
     * showAlertDialog installs afterwards.
     */
    private CommonDialog createNoticeDialog(String msg) {
        final CommonDialog dialog;
        String title = getResources().getString(R.string.notice);
        String okButton = getResources().getString(R.string.button_ok);
        dialog = DialogFactory.createSingleButtonDialog(getContext(), title, (CharSequence) msg, okButton);
        View okView = dialog.findViewById(R.id.ok_btn);
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        okView.setOnClickListener(buttonClickListener);
        return dialog;
    }

    /**
     * Two-button dialog: close only dismisses, while the confirm button opens component 2 with an
     * empty stock info and the target type from getTargetType, then dismisses and logs the click.
     */
    private CommonDialog createTradeConfirmDialog(String msg) {
        final CommonDialog dialog;
        String title = getResources().getString(R.string.notice);
        String cancleButton = getResources().getString(R.string.button_close);
        String okButton = getResources().getString(R.string.flash_trade_check_chengjiao);
        dialog = DialogFactory.createDoubleButtonDialog(getContext(), title, msg, cancleButton, okButton);
        View cancelView = dialog.findViewById(R.id.cancel_btn);
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        cancelView.setOnClickListener(buttonClickListener);
        View okView = dialog.findViewById(R.id.ok_btn);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The component opens before dismiss, so the dismiss listener's success callback
                // runs after navigation has started.
                ComponentRegistry.getInstance().openComponent(getContext(), 2, new EQBasicStockInfo(), getTargetType(), "");
                dialog.dismiss();
                String cbasName = getCbasPrefix() + cbasEventName;
                sendCbasRecord(1, cbasName, null, false);
            }
        });
        return dialog;
    }

    /**
     * The base ignores what, businessContent and isCheckTip, and always sends a click record of
     * kind 1 under the given name.
     */
    protected void sendCbasRecord(int what, String businesstype, EQBasicStockInfo businessContent, boolean isCheckTip) {
        StatisticsLogger.sendClickRecord(1, businesstype, null, false);
    }

    /**
     * Selects the target type by support type: 1 and 4 use the normal rules, 2 futures, 3 margin,
     * 5 Hong Kong connect, 10 gives 8, and anything else, such as the base's -1, keeps 1. If
     * account 119 is null, every instanceof check fails, so the resolvers return 1, 4 or 8.
     */
    private int getTargetType() {
        int currentSupportType = getCurrentSupportType();
        int targetType = 1;
        Account account = AccountProvider.getAccount(119);
        switch (currentSupportType) {
            case 1:
            case 4:
                targetType = resolveNormalTargetType(account);
                break;
            case 2:
                targetType = resolveFuturesTargetType(account);
                break;
            case 3:
                targetType = resolveMarginTargetType(account);
                break;
            case 5:
                targetType = getTargetTypeOnGgt();
                break;
            case 10:
                targetType = 8;
                break;
            default:
                break;
        }
        return targetType;
    }

    /**
     * Reads account 99 instead of 119: a GgtFrame with ggt info gives 1, a UsAccount with futures
     * enabled gives 8, and any other case, null included, gives 4.
     */
    private int getTargetTypeOnGgt() {
        Account mainAccount = AccountProvider.getAccount(99);
        int targetType = 4;
        if (mainAccount instanceof GgtFrame && mainAccount.getGgtInfo() != null) {
            targetType = 1;
        } else if (mainAccount instanceof UsAccount) {
            if (mainAccount.getAccountInfo() != null && mainAccount.getAccountInfo().isFuturesEnabled()) {
                targetType = 8;
            } else {
                targetType = 4;
            }
        }
        return targetType;
    }

    /**
     * An AccountType yields 32 for quant accounts and 16 otherwise; either request marker yields
     * 2; anything else, including null, yields 1.
     */
    private int resolveNormalTargetType(@NonNull Account account) {
        if (account instanceof AccountType) {
            if (TradeUtil.isQuantAccount(account)) {
                return 32;
            } else {
                return 16;
            }
        } else if (account instanceof LocalRequestMarker || account instanceof ExcludedRequestMarker) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns 4 only when the margin flag is set on the account info; every other account, null
     * included, gives 8.
     */
    private int resolveMarginTargetType(@NonNull Account account) {
        // An HkAccount with no info counts as not margin-enabled.
        if (account instanceof HkAccount && account.getAccountInfo() != null && account.getAccountInfo().isMarginEnabled()) {
            return 4;
        }
        return 8;
    }

    /**
     * Same rule as the UsAccount branch of getTargetTypeOnGgt: 8 only for a UsAccount with futures
     * enabled, otherwise 4.
     */
    private int resolveFuturesTargetType(@NonNull Account account) {
        int targetType = 4;
        if (account instanceof UsAccount) {
            if (account.getAccountInfo() != null && account.getAccountInfo().isFuturesEnabled()) {
                targetType = 8;
            }
        }
        return targetType;
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public int getFlashOrderType() {
        return flashOrderType;
    }

    /**
     * Dotted prefix used to build event names such as cbasEventName and "openkj"; any type other
     * than 1 gets the sell prefix.
     */
    public String getCbasPrefix() {
        return flashOrderType == 1 ? "fenshi_xiadan_kjmairu." : "fenshi_xiadan_kjmaichu.";
    }

    /**
     * Same prefixes as getCbasPrefix without the trailing dot.
     */
    public String getLoginConponentCbasPrefix() {
        return flashOrderType == 1 ? "fenshi_xiadan_kjmairu" : "fenshi_xiadan_kjmaichu";
    }


    public LinearLayout getChicangViewBtnArea() {
        return chicangViewBtnArea;
    }

    public View getChicangBtnView() {
        return chicangBtnView;
    }

    /**
     * Does nothing while an engine exists, so repeated attach or speak calls never create a second
     * instance.
     */
    public void initTextToSpeech() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
        }
    }

    /**
     * Paired with onAttachedToWindow so the engine lives only while the view is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTextToSpeech();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTextToSpeech();
    }

    /**
     * The spoken text is the localized label followed directly by the price; any type other than 1
     * uses the sell label.
     */
    public void setPriceSpeech(String price) {
        if (flashOrderType == 1) {
            speakToUser(getContext().getString(R.string.buy_price) + price);
        } else {
            speakToUser(getContext().getString(R.string.sale_price) + price);
        }
    }

    public void setOrderNumberSpeech(String orderNumber) {
        if (flashOrderType == 1) {
            speakToUser(getContext().getString(R.string.buy_number_str) + orderNumber);
        } else {
            speakToUser(getContext().getString(R.string.sale_number_str) + orderNumber);
        }
    }

    /**
     * Only types 1 and 2 set the label; any other value leaves the existing text.
     */
    public void setPriceEditTextLabel(TextView labelTextView) {
        if (flashOrderType == 1) {
            labelTextView.setText(getContext().getString(R.string.buy_price));
        } else if (flashOrderType == 2) {
            labelTextView.setText(getContext().getString(R.string.sale_price));
        }
    }

    public void setOrderNumEditTextLabel(TextView labelTextView) {
        if (flashOrderType == 1) {
            labelTextView.setText(getContext().getString(R.string.buy_number_str));
        } else if (flashOrderType == 2) {
            labelTextView.setText(getContext().getString(R.string.sale_number_str));
        }
    }

    public void setConditionOrderShowModel(ConditionOrderShowModel model) {
        conditionOrderShowModel = model;
    }

    @Override
    public ConditionOrderShowModel getConditionOrderShowModel() {
        return conditionOrderShowModel;
    }

    @Override
    public View asView() {
        return this;
    }


    /**
     * Shows nothing when sub-view 4 is missing. Tapping the bubble logs "openkj" and calls
     * tradeController.performAction(2, null), so tradeController must be assigned before the
     * bubble can be tapped. The popup is made non-focusable and outside-touchable with a
     * background so touches outside reach it.
     */
    private void showGuidePopup() {
        dismissGuidePopup();
        final View anchor = findSubView(4);
        if (anchor != null) {
            View guideView = LayoutInflater.from(getContext()).inflate(R.layout.guide_flash_switch_account, null);
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsLogger.sendRecord(getCbasPrefix() + "openkj", new ExtraData(String.valueOf(2677)), false);
                    tradeController.performAction(2, null);
                }
            });
            guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            guidePopup.setFocusable(false);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
            guidePopup.setOutsideTouchable(true);
            BubbleLayout bubbleLayout = (BubbleLayout) guideView.findViewById(R.id.bubble_layout);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            bubbleLayout.requestLayout();
            // measure(0, 0) asks for unspecified size, so the measured values are natural content
            // sizes even though guideView has not been laid out yet.
            anchor.measure(0, 0);
            guideView.measure(0, 0);
            // 气泡显示在锚点视图上方、水平居中偏右
            guidePopup.showAsDropDown(anchor, anchor.getMeasuredWidth() / 2, -guideView.getMeasuredHeight() - anchor.getMeasuredHeight());
        }
    }

    /**
     * Keeps the reference after dismissing; showGuidePopup replaces it on the next call.
     */
    private void dismissGuidePopup() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    /**
     * Only stored here; this class never calls the listener itself.
     */
    public void setFlashOrderAddListener(FlashOrderAddListener listener) {
        this.flashOrderListener = listener;
    }
}
