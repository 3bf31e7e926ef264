/*
 * Single entry in the simulated-trading top navigation: an icon, an optional hot badge, a themed
 * title, subtitle and divider, and a click action. Images come from TradeUtil.loadBitmap, which is
 * given this view's handler and a code, 1 for the icon and 2 for the badge. A returned bitmap is
 * shown at once, and a later handler message with the URL in its obj loads again and sets the
 * matching image. setJumpModel installs a click listener chosen by the entry's jump type, and
 * every click first sends a CBAS statistic built by getCbasObj.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.ActionRequest;
import unnamed.BrokerInfoManager;
import unnamed.MoniYunyingManager;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TradeNavigator2;
import unnamed.TradeUtil;
import unnamed.UserManager;

/**
 * 模拟交易顶部导航带有分割线的每个具体条目
 *
 */

public class MoniYunyingItemView extends RelativeLayout implements PageLifecycle {

    /**
     * Nine digits is the longest numeric id accepted; 999,999,999 is below Integer.MAX_VALUE, so
     * parseInt cannot overflow.
     */
    public static final int FRAMEID_MAX_LEN = 9; // frameID 的最大长度

    public static final String JUMP_TYPE_NATIVE = "native";
    public static final String JUMP_TYPE_URL = "url"; // 跳转类型是URL

    private ImageView iconImage;
    private ImageView hotImage;

    /**
     * Shared by the badge path and both handler cases, so it holds whichever of those bitmaps was
     * loaded last.
     */
    private Bitmap currentBitmap = null;
    
    /**
     * dispatchMessage is overridden instead of handleMessage, so every message, including any
     * carrying a Runnable callback, is handled by this switch.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String url = "";
            // A missing or non-String obj leaves the URL empty.
            if (null != msg.obj && (msg.obj instanceof String)) {
                url = (String) msg.obj;
            }
            switch (msg.what) {
                case 1:
                    // The bitmap is looked up again by the cache name derived from the URL; a null
                    // or recycled result leaves the image unchanged.
                    currentBitmap = TradeUtil.loadBitmap(imageHandler, 1,
                            TradeUtil.getCacheName(url), url, false);
                    if (null != currentBitmap && !currentBitmap.isRecycled() ) {
                        iconImage.setImageBitmap(currentBitmap);
                    }
                    break;
                case 2:
                    currentBitmap = TradeUtil.loadBitmap(imageHandler, 2,
                            TradeUtil.getCacheName(url), url, false);
                    if (null != currentBitmap && !currentBitmap.isRecycled()) {
                        hotImage.setImageBitmap(currentBitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public MoniYunyingItemView(Context context) {
        super(context);
    }

    public MoniYunyingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        iconImage = (ImageView) findViewById(R.id.icon_image);
        hotImage = (ImageView) findViewById(R.id.hot_img);
        applyThemeColors();
    }

    public void setIconImage(String path) {
        // An empty or null path hides the image instead of loading it.
        if (TextUtils.isEmpty(path)) {
            if (null != iconImage)
                iconImage.setVisibility(View.GONE);
        } else {
            // A null or recycled bitmap leaves the icon as it is; only the handler's code 1 case
            // can set it afterwards.
            Bitmap bitmap = TradeUtil.loadBitmap(imageHandler, 1,
                    TradeUtil.getCacheName(path), path, true);
            if (null != iconImage && null != bitmap && !bitmap.isRecycled()) {
                iconImage.setImageBitmap(bitmap);
            }
        }
    }

    public void setHotImage(String path) {
        if (TextUtils.isEmpty(path)) {
            if (null != hotImage)
                hotImage.setVisibility(View.GONE);
        } else {
            currentBitmap = TradeUtil.loadBitmap(imageHandler, 2,
                    TradeUtil.getCacheName(path), path, true);
            if (null != hotImage && null != currentBitmap && !currentBitmap
                    .isRecycled()) {
                hotImage.setImageBitmap(currentBitmap);
            }
        }
    }

    /**
     * 对字体、背景颜色进行设置
     */
    private void applyThemeColors() {
        View bottomLine = findViewById(R.id.bottom_line);
        TextView title = (TextView) findViewById(R.id.title_text);
        TextView subTitle = (TextView) findViewById(R.id.subtitle_text);

        // Each themed view is optional; a layout without one of these ids is left unstyled.
        if (null != bottomLine) { // 底部分割线
            bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.list_divide_color));
        }

        if (null != title) {
            title.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_dark_color));
        }

        if (null != subTitle) {
            subTitle.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.moni_yunying_subtitle));
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String pRequestData) {
        return 0;
    }

    @Override
    public void onBackground() {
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
    public void parseRuntimeParam(EQParam arg0) {

    }

    /**
     * A null model or a jump type other than native or url installs no listener, leaving any
     * earlier one in place.
     */
    public void setJumpModel(MoniYunyingManager.EntryModel model) {
        if (null != model) {
            if (JUMP_TYPE_NATIVE.equals(model.jumpType)) { // native的跳转类型
                setNativelOnclick(model);
            } else if (JUMP_TYPE_URL.equals(model.jumpType)) { // URL的跳转类型
                setUrlOnclick(model);
            }
        }
    }

    private void setNativelOnclick(final MoniYunyingManager.EntryModel model) {
        // Requires a numeric action id of at most nine characters after trimming; otherwise no
        // listener is installed here.
        if (StringUtils2.isNumeric(model.actionId) && model.actionId.trim().length() <= FRAMEID_MAX_LEN) {
            final int frameId = Integer.parseInt(model.actionId);
            // 页面跳转处理
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.sendCbas(
                            getCbasObj(model),
                            new StatParam(String.valueOf(frameId)), false, model.statId);
                    // Ids 2832 and 2890 both end in an ActionRequest for 2832 after
                    // checkVerification when the current account has a non-empty id. Without such
                    // an account the verify page opens with the session id, or an empty string
                    // when there is none.
                    if (frameId == 2832
                            || frameId == 2890) {
                        String session = UserManager.instance.getSessionId() == null ? ""
                                : UserManager.instance.getSessionId();
                        final AccountInfo accountInfo = AccountListManager.getInstance().getCurrentAccount();
                        if (null != accountInfo && !TextUtils.isEmpty(accountInfo.getAccountId())) {
                            accountInfo.checkVerification();
                            MiddlewareProxy
                                    .executorAction(new ActionRequest(
                                            0,
                                            2832));
                        } else {
                            TradeNavigator2.getInstance().showVerifyPage(session);
                        }
                    } else if (frameId == 3705) {
                    	TradeNavigator2.getInstance().showWelfareCenter();
                    	BrokerInfoManager.getInstance().refresh();
					} else if (frameId == 2901) {
						TradeNavigator2.getInstance().showBonusCenter();
						BrokerInfoManager.getInstance().refresh();
					} else {
                        MiddlewareProxy.executorAction(new ActionRequest(
                                1, frameId));
                    }
                }
            });

        }
    }

    /**
     * CBAS打点
     *
     * @param model
     * @return
     */
    public static String getCbasObj(MoniYunyingManager.EntryModel model) {
        // Example: with a current prefix "xxhome_" and statId 7 the result is "home__yunying.7";
        // with no current stat param it is "monijiaoyi_agu_zichan__yunying.7". A prefix shorter
        // than two characters is kept whole, and a null prefix appends the text "null".
        StringBuilder cbasObj = new StringBuilder();
        StatParam statParam = StatisticsUtil.getCurrentStatParam();
        if (null != statParam) {
            String statParamCbasObj = statParam.getCbasPrefix();
            if (!TextUtils.isEmpty(statParamCbasObj)
                    && statParamCbasObj.length() >= 2) {
                statParamCbasObj = statParamCbasObj.substring(2); // 去掉前两个字符
            }
            cbasObj.append(statParamCbasObj);
        } else {
            cbasObj.append("monijiaoyi_agu_zichan_");
        }
        cbasObj.append("_yunying.").append(model.statId);
        return cbasObj.toString();
    }

    /**
     * URL跳转处理
     *
     * @param model
     */
    private void setUrlOnclick(final MoniYunyingManager.EntryModel model) {
        if (null != model) {
            setOnClickListener(new OnClickListener() { // URL跳转处理
                @Override
                public void onClick(View view) {
                    // URL clicks are recorded under the fixed id 2804 with the target URL before
                    // the jump.
                    StatParam statParam = new StatParam(
                            String.valueOf(2804),
                            null, model.url);
                    StatisticsUtil.sendCbas(getCbasObj(model), statParam, false, model.statId);
                    MoniYunyingManager.jumpToUrl(model);
                }
            });
        }
    }

}
