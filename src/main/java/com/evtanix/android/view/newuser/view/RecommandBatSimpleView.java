/*
 * Collapsed one-line banner that cycles hot-stock names and descriptions in a NewViewFlipper.
 * Tapping it asks the AnBatViewCallback to expand the full panel and logs the event. initTheme
 * applies colours and then calls startPolling. startPolling reloads the hot-stock list, hides the
 * banner when the list is empty, and otherwise rebuilds one flipper item per stock. Every
 * visibility decision is followed by updateParentViewMargin on the callback, if one is set.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.NewViewFlipper;
import com.evtanix.android.view.newuser.model.EQHotStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AdsDataManager;
import unnamed.AnBatViewCallback;
import unnamed.StatisticsUtil;

public class RecommandBatSimpleView extends LinearLayout implements View.OnClickListener {

    private ImageView batIcon = null;
    private RelativeLayout simpleLayout = null;
    private NewViewFlipper flipper = null;
    private AnBatViewCallback listener = null;
    /**
     * Snapshot taken by the latest startPolling; fillFlipper builds its items from it.
     */
    private List<EQHotStockInfo> stocks = null;
    private ImageView shadowImage = null;

    public RecommandBatSimpleView(Context context) {
        super(context);
    }

    public RecommandBatSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommandBatSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        batIcon = (ImageView) findViewById(R.id.bat_show_iv);
        simpleLayout = (RelativeLayout) findViewById(R.id.simple_recommand_bat_layout);
        // The whole banner row is the tap target.
        simpleLayout.setOnClickListener(this);
        flipper = (NewViewFlipper) findViewById(R.id.hot_filpper);
        shadowImage = (ImageView) findViewById(R.id.shadow_iv);
    }

    public void initTheme() {
        simpleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zixuangu_bar_bg));
        batIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_remount_show));
        shadowImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_shadow));
        // Theming also reloads the content, so every initTheme call rebuilds the flipper from the
        // current hot-stock list.
        startPolling();
    }

    /**
     * Replaces any earlier callback. Without one, taps do nothing and margin updates are skipped.
     */
    public void setmOnAnBatSimpleBatCheck(AnBatViewCallback listener) {
        this.listener = listener;
    }

    public void removeOnAnBatSimpleBatCheck() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // true selects the expanded state; the panel's title tap sends false for the same
            // first argument.
            listener.showAnBatView(1, true);
            StatisticsUtil.logEvent("tuijianstock.open", true);
        }
    }

    /**
     * Loads the list once per call. The shown code sets no timer, so a refresh needs another call,
     * for example through initTheme.
     */
    public void startPolling() {
        stocks = AdsDataManager.getInstance().getHotStocks();
        if (stocks == null || stocks.size() == 0) {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.updateParentViewMargin();
            }
        } else {
            setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.updateParentViewMargin();
            }
            fillFlipper();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void fillFlipper() {
        // Clearing first keeps repeated calls from stacking duplicate items.
        flipper.removeAllViews();
        if (stocks != null && stocks.size() != 0) {
            for (int i = 0; i < stocks.size(); i++) {
                EQHotStockInfo info = stocks.get(i);
                if (info != null) {
                    // Inflated with a null root, so the item root's layout_ attributes are not
                    // applied, and the item is attached by addView.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_bat_content, null);
                    ImageView hotIcon = (ImageView) view.findViewById(R.id.hot_icon);
                    TextView hotName = (TextView) view.findViewById(R.id.hot_stock_name);
                    TextView hotDes = (TextView) view.findViewById(R.id.hot_stock_des);

                    // An empty name or description leaves the text defined in the item layout.
                    if (!TextUtils.isEmpty(info.mStockName)) {
                        hotName.setText(info.mStockName);
                    }

                    if (!TextUtils.isEmpty(info.getDescription())) {
                        hotDes.setText(info.getDescription());
                    }

                    hotIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_newuser_hot_stock));
                    hotName.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                    hotDes.setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));

                    flipper.addView(view);
                }
            }
        }
    }
}
