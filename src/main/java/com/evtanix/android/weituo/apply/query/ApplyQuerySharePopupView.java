/*
 * Shows a congratulation popup for a number of IPO lottery wins and lets the user share a snapshot
 * of it. onFinishInflate binds the child views and the two click targets, so it must run before
 * initData (count, time and texts) or setBackgroundBlurDrawable (background plus theme colours). A
 * share tap snapshots the popup from its drawing cache, builds share data with that image, and
 * opens a share handler. A successful share fires a background request to a configured URL
 * carrying the user id. dismiss drops the cached share data and unregisters the share-result
 * listener; a close tap only reports and notifies the ShareCloseListener.
 */
package com.evtanix.android.weituo.apply.query;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.ShareManager;
import com.evtanix.util.HexinUtils;

import unnamed.BackgroundExecutor;
import unnamed.QRDataBuilderFactory;
import unnamed.ResourceManager;
import unnamed.ShareActionHandler;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.StatisticsUtil;
import unnamed.ZhongQianInfo;

public class ApplyQuerySharePopupView extends RelativeLayout implements View.OnClickListener,
        ShareManager.IShareResultListener {
    protected ImageView closeView;
    private ImageView spotLampView;
    private ImageView medalView;
    private TextView luckyNumView;
    private TextView luckyTextView;
    private TextView luckyTimeView;
    private TextView shareView;
    private ImageView thsLogoView;
    private TextView declareView;
    private View dividerLine1;
    private View dividerLine2;
    /**
     * Set through setSharePopWindowListener; onClick calls it on a close tap without a null check,
     * so it must be set before the popup can be closed.
     */
    private ShareCloseListener shareListener;

    private int luckyCount;
    private String luckyTime = "";
    /**
     * Medal images picked by getImageResId: indexes 0 to 9 for 1 to 10 wins, 10 for 11 to 19, 11
     * for exactly 20, 12 for more than 20.
     */
    private int[] luckyImageResIds = new int[]{
            R.drawable.image_share_lucky1, R.drawable.image_share_lucky2, R.drawable.image_share_lucky3,
            R.drawable.image_share_lucky4, R.drawable.image_share_lucky5, R.drawable.image_share_lucky6,
            R.drawable.image_share_lucky7, R.drawable.image_share_lucky8, R.drawable.image_share_lucky9,
            R.drawable.image_share_lucky10, R.drawable.image_share_lucky10_more, R.drawable.image_share_lucky20,
            R.drawable.image_share_lucky20_more};
    /**
     * Built on the first share tap and reused by later taps until dismiss clears it, so the
     * snapshot is taken once per showing.
     */
    private ShareHXDataModel shareData;
    /**
     * Handler of the most recently opened share dialog; a new one replaces it on each share tap.
     */
    private ShareActionHandler shareDialog;

    public ApplyQuerySharePopupView(Context context) {
        super(context);
    }

    public ApplyQuerySharePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the views bound by onFinishInflate; stores the count and time, then refreshes every
     * text and the medal from them.
     */
    public void initData(ZhongQianInfo zhongQianPromotionData) {
        luckyCount = zhongQianPromotionData.getCount();
        luckyTime = zhongQianPromotionData.getTime();
        updateViews();
    }

    private void updateViews() {
        medalView.setImageResource(getImageResId());
        // The same formatted headline is reused as the bracketed part of the share content in
        // onClick.
        luckyNumView.setText(String.format("恭喜你中签%s次", luckyCount));
        luckyTextView.setText(getLuckyString());
        luckyTimeView.setText(luckyTime);
        shareView.setText(getResources().getString(R.string.zq_share));
    }

    /**
     * Theme colours and drawables are applied here, not at inflation, so they take effect only
     * once a background is supplied.
     */
    public void setBackgroundBlurDrawable(Drawable blurBitmap) {
        setBackgroundDrawable(blurBitmap);
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Empty on pages other than the two known IPO query pages, and then no statistic is
        // reported for either button.
        String statistic = getCBASIdPrefix();
        if (v == shareView) {
            // Registered on every share tap and removed only in dismiss, so onShareSuccess fires
            // for shares made while the popup is up.
            ShareManager.addShareResultListener(this);
            if (shareData == null) {
                if (!TextUtils.isEmpty(statistic)) {
                    // The prefix is overwritten with the full id, which is then also passed as the
                    // share's cbasId. On page 2664 this gives "jiaoyi_ipo_chaxun_medal.sharepic".
                    statistic = String.format(statistic, "sharepic");
                    StatisticsUtil.report(1, statistic, null, false);
                }
                Bitmap bitmap = getPopupViewBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The content is the headline in brackets followed by the lucky text; for 3
                    // wins it is the 3-win headline in brackets, then entry 2 of the lucky text
                    // array.
                    String content = String.format("[%1$s] %2$s", String.format("恭喜你中签%s次", luckyCount),
                            getLuckyString());
                    QRData qrData = QRDataBuilderFactory.Builder.obtain().bitmap(bitmap).create();
                    shareData = ShareInfo.ShareInfoBuilder.withType(2).content(content).source("10jqka")
                            .cbasId(statistic).qrData(qrData).build();
                }
            }
            // Closes a share dialog still showing from an earlier tap, so two dialogs do not stack
            // when a new handler is created.
            if (shareDialog != null && shareDialog.getDialog() != null && shareDialog.getDialog().isShowing()) {
                shareDialog.getDialog().dismiss();
            }
            shareDialog = ShareLauncher.createShareHandler(shareData, getContext());
            shareDialog.show();
        } else if (v == closeView) {
            if (!TextUtils.isEmpty(statistic)) {
                // On page 2883 this reports "jiaoyi_ipo_chaxun_rzrq_medal.close".
                StatisticsUtil.report(1, String.format(statistic, "close"), null, false);
            }
            shareListener.onClose();
        }

    }

    /**
     * Returns a pattern with one %s slot for the action name, or an empty string when the current
     * page matches neither id.
     */
    private String getCBASIdPrefix() {
        String cbasIdString = "";
        // 2883: margin trading IPO query page, 2664: normal IPO query page
        if (MiddlewareProxy.getCurrentPageId() == 2883) {
            cbasIdString = "jiaoyi_ipo_chaxun_rzrq_medal.%s";
        } else if (MiddlewareProxy.getCurrentPageId() == 2664) {
            cbasIdString = "jiaoyi_ipo_chaxun_medal.%s";
        }
        return cbasIdString;
    }

    /**
     * The snapshot is the view's own drawing cache. Destroying the old cache first makes it
     * reflect the current content, and the low cache quality keeps the bitmap small.
     */
    private Bitmap getPopupViewBitmap() {
        destroyDrawingCache();
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        setDrawingCacheEnabled(true);
        Bitmap drawingCache = getDrawingCache();
        if (drawingCache == null) {
            return null;
        }
        return drawingCache;
    }

    protected void setSharePopWindowListener(ShareCloseListener listener) {
        shareListener = listener;
    }

    /**
     * Binds the child views by id; only the close and share views get this class as click
     * listener, so onClick handles just those two.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeView = (ImageView) findViewById(R.id.close_view);
        spotLampView = (ImageView) findViewById(R.id.spot_lamp);
        medalView = (ImageView) findViewById(R.id.medal);
        luckyNumView = (TextView) findViewById(R.id.lucky_num);
        luckyTextView = (TextView) findViewById(R.id.lucky_text);
        luckyTimeView = (TextView) findViewById(R.id.lucky_time);
        shareView = (TextView) findViewById(R.id.share);
        thsLogoView = (ImageView) findViewById(R.id.ths_logo);
        declareView = (TextView) findViewById(R.id.zhongqian_declare);
        dividerLine1 = findViewById(R.id.divider_line_1);
        dividerLine2 = findViewById(R.id.divider_line_2);

        closeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * The spot lamp and share button go through ThemeManager to get theme-specific drawables; the
     * other images and colours use fixed resources.
     */
    private void applyTheme() {
        closeView.setImageResource(R.drawable.share_close);
        spotLampView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.spot_lamp));
        shareView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.stock_query_share_button_color));
        luckyNumView.setTextColor(getResources().getColor(R.color.cfqxx_text_color));
        luckyTextView.setTextColor(getResources().getColor(R.color.cfqxx_text_color));
        luckyTimeView.setTextColor(getResources().getColor(R.color.gznhg_agree_text));
        shareView.setTextColor(getResources().getColor(R.color.cfqxx_text_color));
        thsLogoView.setImageResource(R.drawable.share_ths_logo);
        declareView.setTextColor(getResources().getColor(R.color.gray_999999));
        dividerLine1.setBackgroundColor(getResources().getColor(R.color.gray_999999));
        dividerLine2.setBackgroundColor(getResources().getColor(R.color.gray_999999));
    }

    /**
     * Clearing shareData makes the next showing take a fresh snapshot; removing the listener stops
     * later share results from triggering the result request.
     */
    public void dismiss() {
        if (shareDialog != null) {
            shareDialog = null;
        }
        shareData = null;
        ShareManager.removeShareResultListener(this);
    }

    @Override
    public void onShareSuccess() {
        // The request runs on a background executor to keep network work off the calling thread;
        // its response is ignored.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HexinUtils.requestJsonString(getZhongQianResultUrl());
            }
        });
    }

    @Override
    public void onShareResult(int result) {
    }

    /**
     * The configured URL is a format string whose placeholder is filled with the current user id.
     */
    private String getZhongQianResultUrl() {
        return String.format(ResourceManager.getInstance().getConfigString(R.string.zhongqian_share_result_url),
                MiddlewareProxy.getUserId());
    }

    /**
     * Counts of 1 to 10 map to index count minus 1, 11 to 19 to 10, 20 to 11, and above 20 to 12.
     * For example, 15 maps to index 10. A count of zero or less returns 0, i.e. no resource.
     */
    private int getImageResId() {
        if (luckyCount > 0) {
            if (luckyCount <= 10) {
                return luckyImageResIds[luckyCount - 1];
            } else if (luckyCount > 10 && luckyCount < 20) {
                return luckyImageResIds[10];
            } else if (luckyCount == 20) {
                return luckyImageResIds[11];
            } else {
                return luckyImageResIds[12];
            }
        } else {
            return 0;
        }

    }

    /**
     * Text thresholds differ from the medal's. Counts 1 to 5 use index count minus 1, 6 to 9 use
     * 4, 10 to 19 use 5, 20 uses 6, and above 20 uses 7, so the array needs at least 8 entries.
     * For example, 7 wins shows the same text as 5. Zero or fewer gives an empty string.
     */
    private String getLuckyString() {
        String luckyString = "";
        if (luckyCount > 0) {
            String[] luckyTextList = getResources().getStringArray(R.array.new_stock_zhongqian_lucky_text_list);
            if (luckyCount <= 5) {
                luckyString = luckyTextList[luckyCount - 1];
            } else if (luckyCount > 5 && luckyCount < 10) {
                luckyString = luckyTextList[4];
            } else if (luckyCount >= 10 && luckyCount < 20) {
                luckyString = luckyTextList[5];
            } else if (luckyCount == 20) {
                luckyString = luckyTextList[6];
            } else {
                luckyString = luckyTextList[7];
            }
        }
        return luckyString;
    }

    /**
     * Notified when the close view is tapped; the popup does not hide itself.
     */
    interface ShareCloseListener {
        void onClose();
    }
}
