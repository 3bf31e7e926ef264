/*
 * Strip that shows a US stock's pre-market or after-hours price, change, change percent and time.
 * setStockInfoAndRequest stores the stock and frame id, then either hides the strip for
 * unsupported stocks or sends a request carrying the code and market. receive parses the
 * StuffTableStruct reply into a FenShiDataModel, with one row per id in fieldIds, and checks the
 * status flag and price. It then posts a UI update that fills the texts, sets visibility and tells
 * the HeadlineHeightListener whether the strip shows. When FeatureSwitch is on, a tap opens a
 * dialog with a curve component and locks portrait until it is dismissed; onBackground dismisses
 * it and removeRequestClient unregisters the view.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiPanqianPanhouComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.FeatureSwitch;
import unnamed.MarketUtils;
import unnamed.RequestBuilder2;
import unnamed.RequestManager;
import unnamed.ThemeUtils;

/**
 * 盘前盘后信息类显示
 */

public class UsFenShiStockPanInfoView extends LinearLayout implements DataReceiver {
    public static final String TAG = "us_fenshi_panInfo";
    /**
     * Set by setStockInfoAndRequest and read by request and initComponent; while it is null,
     * request sends nothing.
     */
    private EQBasicStockInfo stockInfo;
    private View dividerView;
    /**
     * The positions are fixed by the code below: index 2 is the latest price, 3 the status flag, 4
     * the change percent, 5 the change and 6 the time text, so the order must not change.
     */
    private static final int[] fieldIds = new int[]{5, 34338, 34356, 34357, 34315, 34318, 1};// 请求的字段id，下标在解析和显示时使用
    /**
     * -1 means no frame id was given, and getFrameid then falls back to the current page id.
     */
    private int requestFrameId = -1;

    /**
     * Holds the last parsed model, which may be null; initTheme applies it again so text colors
     * follow a theme change.
     */
    private FenShiDataModel dataModel;
    private HeadlineHeightListener headlineHeightListener;
    private Dialog dialog;
    private TextView statusText;
    private TextView priceText;
    private TextView changeText;
    private TextView changePercentText;
    private TextView timeText;
    private ImageView timeImage;
    private ImageView arrowImage;

    public FenShiDataModel getUsFenShiDataModel() {
        return dataModel;
    }

    public void setUsFenShiDataModel(FenShiDataModel usFenShiDataModel) {
        dataModel = usFenShiDataModel;
    }

    /**
     * dividerView and arrowImage are used without a null check, so this needs the layout inflated
     * by the two-argument constructor.
     */
    public void initTheme() {
        Context context = getContext();
        int color = ThemeManager.getColor(context, R.color.textblack);

        if (statusText != null) {
            statusText.setTextColor(color);
        }
        if (timeText != null) {
            timeText.setTextColor(color);
        }

        int resId = ThemeManager.getDrawableRes(context, R.drawable.us_fenshi_paninfo_ustime);

        if(timeImage != null){
            timeImage.setBackgroundResource(resId);
        }

        // Applying the model again recomputes the price and change colors for the current theme
        // through HexinUtils.getTransformedColor.
        if (getUsFenShiDataModel() != null) {
            setTextViewValuesAndColor(getUsFenShiDataModel());
        }
        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        arrowImage.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.arrow_down_condition));
    }

    public UsFenShiStockPanInfoView(Context context) {
        super(context);
    }

    public UsFenShiStockPanInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout; with the one-argument constructor, every
        // child view field stays null.
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.fenshi_us_paninfo, this);

        dividerView = root.findViewById(R.id.divide);
        statusText = (TextView) root.findViewById(R.id.us_fenshi_panIno_status);
        priceText = (TextView) root.findViewById(R.id.us_fenshi_panIno_price);
        changeText = (TextView) root.findViewById(R.id.us_fenshi_panIno_zhangDie);
        changePercentText = (TextView) root.findViewById(R.id.us_fenshi_panIno_zhangDie_percentage);
        timeText = (TextView) root.findViewById(R.id.us_fenshi_panIno_us_time);

        timeImage = (ImageView) root.findViewById(R.id.us_fenshi_panIno_us_time_img);
        // The time icon is made square, with the height dimension used for both sides.
        int width = DimenUtil.instance.getPixelSize(R.dimen.gg_us_fenshi_ustime_img_height);
        timeImage.getLayoutParams().width = width;
        timeImage.getLayoutParams().height = width;

        arrowImage = (ImageView) root.findViewById(R.id.us_fenshi_panIno_us_arrow_down);
        int arrowWidth = DimenUtil.instance.getPixelSize(R.dimen.dp_12);
        arrowImage.getLayoutParams().width = arrowWidth;
        arrowImage.getLayoutParams().height = arrowWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With the switch off, there is no click listener and the arrow that hints at the dialog
        // is hidden.
        if (FeatureSwitch.isEnabled()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanqianDialog();
                }
            });
        } else {
            arrowImage.setVisibility(GONE);
        }
    }

    private void showPanqianDialog() {
        Hexin hexin = MiddlewareProxy.getHexin();
        // The dialog opens only while the main activity is resumed; otherwise the tap does
        // nothing.
        if (hexin != null && hexin.isResumed()) {
            // Orientation is locked to portrait while the dialog is open and set back to
            // SCREEN_ORIENTATION_USER in onDismiss.
            setRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            FenshiPanqianPanhouComponent dialogView = (FenshiPanqianPanhouComponent) LayoutInflater.from(getContext()).inflate(R.layout.component_fenshi_us_panqianpanhou, null);

            // The component receives the current stockInfo and is brought to the foreground before
            // the dialog is shown.
            initComponent(dialogView);

            dialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            dialog.addContentView(dialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_214)));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    // The curve view inside the dialog is sent to the background and removed so
                    // that it stops when the dialog closes.
                    stopCurveView();
                }
            });
            dialog.show();
        }
    }

    private void setRequestOrientation(int orientation) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private void initComponent(FenshiPanqianPanhouComponent component) {
        EQParam param = new EQParam(0, stockInfo);
        component.parseRuntimeParam(param);
        component.onForeground();
    }

    private void stopCurveView() {
        if (dialog != null) {
            View view = dialog.findViewById(R.id.panqianpanhoufenshi);
            if (view instanceof CurveSurfaceView) {
                ((CurveSurfaceView) view).onBackground();
                ((CurveSurfaceView) view).onRemove();
            }
        }
    }

    /**
     * 股票信息及发送请求
     *
     * @param stockInfo
     * @param frameid   请求帧添加frameid
     */
    public void setStockInfoAndRequest(EQBasicStockInfo stockInfo, int frameid) {
        // Both values are stored before the support check, so later request() calls and getFrameid
        // use them.
        this.stockInfo = stockInfo;
        this.requestFrameId = frameid;

        //不支持盘前盘后信息的股票，不请求，不显示。
        if (MarketUtils.isPanInfoUnsupported(stockInfo)) {
            // Stocks without pre/post-market data send no request; the panel is hidden and the headline collapsed.
            setVisibility(GONE);
            if (headlineHeightListener != null) {
                headlineHeightListener.changeFenShiHeadlineHeight(false);
            }
        } else {
            request();
        }
    }

    /**
     * 清空数据（置为‘--’,）
     */
    public void clearData() {
        // Each text gets its placeholder; the percent and time placeholders keep the shape of the
        // real values.
        if (statusText != null) {
            statusText.setText("--");
        }
        if (priceText != null) {
            priceText.setText("--");
        }
        if (changeText != null) {
            changeText.setText("--");
        }
        if (changePercentText != null) {
            changePercentText.setText("--%");
        }
        if (timeText != null) {
            timeText.setText("--:--美东时间");
        }
    }

    @Override
    public void receive(DataStruct dataStruct) {
        // Any other data type is ignored.
        if (dataStruct instanceof StuffTableStruct) {
            // Parsing runs on the calling thread and only the view changes are posted; the model
            // is stored even when it is null.
            final UsFenShiStockPanInfoView.FenShiDataModel model = parseStuffTableStruct((StuffTableStruct) dataStruct);
            setUsFenShiDataModel(model);
            post(new Runnable() {
                @Override
                public void run() {
                    if (model != null) {
                        if (model.valid) {
                            setTextViewValuesAndColor(model);
                        }
                        setVisibility(model.valid ? VISIBLE : GONE);
                        if (headlineHeightListener != null) {
                            headlineHeightListener.changeFenShiHeadlineHeight(model.valid);
                        }
                    } else {
                        // A null model means the rows were all missing or failed validation, so
                        // the strip is hidden and the headline collapsed.
                        setVisibility(GONE);
                        if (headlineHeightListener != null) {
                            headlineHeightListener.changeFenShiHeadlineHeight(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void request() {
        if (stockInfo == null) {
            return;
        }
        String code = stockInfo.mStockCode;
        // Without a code or market, no request is sent.
        if (code == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(stockInfo.mMarket)) {
            return;
        }
        // For example, code "ABC" and market "M1" give "\r\nstockcode=ABC\r\nmarketcode=M1".
        String content = "\r\nstockcode=" + code + "\r\nmarketcode=" + stockInfo.mMarket;

        // The request carries this view's instance id from RequestManager; removeRequestClient
        // unregisters the same view.
        RequestBuilder2.getInstance().sendRequest(getFrameid(), 4014, RequestManager.getInstanceId(this), content);
    }

    private int getFrameid() {
        // For example, a stored frame id of 2205 is used as is, and -1 gives the current page id.
        int frameid = requestFrameId != -1 ? requestFrameId : MiddlewareProxy.getCurrentPageId();
        return frameid;
    }

    /**
     * 解析资料类型值
     */
    public FenShiDataModel parseStuffTableStruct(StuffTableStruct info) {
        if (fieldIds == null || fieldIds.length <= 0) {
            return null;
        }
        FenShiDataModel usFenShiDataModel = null;
        usFenShiDataModel = new FenShiDataModel();
        String[][] nodata = new String[fieldIds.length][];
        int[][] colors = new int[fieldIds.length][];
        int n = 0;
        // A string row and an int row are read for each field id, and n counts the ids whose
        // string row is missing.
        for (int i = 0; i < fieldIds.length; i++) {
            nodata[i] = info.getStringRow(fieldIds[i]);
            colors[i] = info.getIntRow(fieldIds[i]);
            if (nodata[i] == null) {
                n++;
            }
        }
        // If all seven rows are missing, the result is null. If only some are missing, validation
        // decides; for example, a missing price row fails the check on row 2 and also gives null.
        if (n == nodata.length) {
            return null;
        } else if (isValidStuffData(nodata)) {
            usFenShiDataModel.valid = true;
            usFenShiDataModel.colors = colors;
            usFenShiDataModel.values = nodata;
        } else {
            usFenShiDataModel = null;
        }
        return usFenShiDataModel;
    }

    /**
     * 判断数据是否有效并且在盘前盘后时间
     */
    private boolean isValidStuffData(String[][] result) {
        boolean valid = false;

        // The status row must exist, and its first value must be neither empty nor "0".
        if (result[3] == null || result[3].length == 0 || TextUtils.isEmpty(result[3][0]) || TextUtils.equals(result[3][0], "0"))// 盘前盘后数据有效性判断-标志位不存在或者值为0不显示
        {
            return valid;
        }

        if (result[2] == null || result[2].length == 0 || TextUtils.isEmpty(result[2][0]) || TextUtils.equals(result[2][0], "--"))// 盘前盘后数据有效性判断-最新价为null,value=“--”不显示
        {
            return valid;
        }

        // Only a status of "1" (pre-market) or "2" (after-hours) passes; any other value, such as
        // "3", leaves the strip hidden.
        valid = isStatusOpen(result[3]);// 非盘前盘后时间，不显示盘前盘后信息
        return valid;
    }

    /**
     * 判断是否处于盘前(1)或盘后(2)状态
     */
    private boolean isStatusOpen(String[] result) {
        return TextUtils.equals(result[0], "1") || TextUtils.equals(result[0], "2");
    }

    /**
     * 设置TextView内文本和颜色
     *
     * @param dataModel
     */
    private void setTextViewValuesAndColor(FenShiDataModel dataModel) {
        // Parsed models have arrays of exactly fieldIds.length, so this check passes for every
        // model built by parseStuffTableStruct.
        if (dataModel.values.length < fieldIds.length || dataModel.colors.length < fieldIds.length) {
            return;
        }

        if (canSetText(statusText, dataModel.values[3])) {
            // Status "1" shows the pre-market label; any other value, which after validation can
            // only be "2", shows the after-hours label.
            statusText.setText(TextUtils.equals(dataModel.values[3][0], "1") ? getContext().getString(R.string.us_fenshi_pan_status_before) : getContext().getString(R.string.us_fenshi_pan_status_after));
        }

        if (canSetText(priceText, dataModel.values[2])) {
            priceText.setText(dataModel.values[2][0]);
        }
        if (canSetColor(priceText, dataModel.colors[2])) {
            // Only the first int of the color row is used, transformed for the current context.
            priceText.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[2][0], getContext()));
        }

        if (canSetText(changeText, dataModel.values[5])) {
            changeText.setText(dataModel.values[5][0]);
        }
        if (canSetColor(changeText, dataModel.colors[5])) {
            changeText.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[5][0], getContext()));
        }

        if (canSetText(changePercentText, dataModel.values[4])) {
            changePercentText.setText(dataModel.values[4][0]);
        }

        if (canSetColor(changePercentText, dataModel.colors[4])) {
            changePercentText.setTextColor(HexinUtils.getTransformedColor(dataModel.colors[4][0], getContext()));
        }

        if (canSetText(timeText, dataModel.values[6])) {
            timeText.setText(dataModel.values[6][0]);
        }
    }

    private boolean canSetText(TextView textView, String[] str) {

        // An empty first value leaves the text that is already shown, such as a "--" placeholder.
        return textView != null && str != null && str.length != 0 && !TextUtils.isEmpty(str[0]);
    }

    private boolean canSetColor(TextView textView, int[] colors) {

        return textView != null && colors != null && colors.length != 0;
    }

    public void removeRequestClient() {
        // The listener is dropped too, so a runnable that was already posted no longer changes the
        // headline height.
        RequestManager.unregister(this);
        headlineHeightListener = null;
    }

    public void setmUsChangeHeadlineHeightListener(
            HeadlineHeightListener usChangeHeadlineHeightListener) {
        headlineHeightListener = usChangeHeadlineHeightListener;
    }

    public interface HeadlineHeightListener {
        /**
         * true when the strip is shown, false when it is hidden.
         */
        void changeFenShiHeadlineHeight(boolean visibility);
    }

    /**
     * values and colors are indexed in parallel with fieldIds; parseStuffTableStruct returns a
     * model only with valid set to true.
     */
    class FenShiDataModel {
        boolean valid;
        String[][] values;
        int[][] colors;
    }

    public void onBackground() {
        // Dismissing the dialog runs its dismiss listener, which sets the orientation back and
        // stops the curve view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
