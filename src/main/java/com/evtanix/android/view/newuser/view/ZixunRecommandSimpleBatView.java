/*
 * Shows the collapsed recommendation bar: a flipper that cycles through the alert text of each
 * recommendation entry, plus an expand control. initTheme recolors the bar and also reloads the
 * list from AdsDataManager and renders it, so it doubles as the refresh path. Once registered with
 * addOnAdsListReceiverListener, the view gets ad JSON from HxAdManager, stores the parsed list
 * back into AdsDataManager on the UI thread and re-renders. removeAdRecieveListener undoes that
 * registration. Taps and the one-time automatic expansion both go through the AnBatViewCallback.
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

import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.NewViewFlipper;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AdsDataManager;
import unnamed.AnBatViewCallback;
import unnamed.Logger2;
import unnamed.SimpleBatViewState;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

/**
 * 收起状态推荐位布局
 *
 */
public class ZixunRecommandSimpleBatView extends LinearLayout implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener {

    private ImageView batShowIv = null;
    private RelativeLayout simpleBatLayout = null;
    private NewViewFlipper hotFlipper = null;
    private AnBatViewCallback batCheckListener = null;
    /**
     * Holds the list from the last loadAdsData call; startPolling and renderFlipperItems read only
     * this field, so it must be loaded before they run.
     */
    private List<AdsItemEntity> adsItems = null;

    private ImageView shadowIv = null;

    public ZixunRecommandSimpleBatView(Context context) {
        super(context);
    }

    public ZixunRecommandSimpleBatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZixunRecommandSimpleBatView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        batShowIv = findViewById(R.id.bat_show_iv);
        simpleBatLayout = findViewById(R.id.simple_recommand_bat_layout);
        // The whole bar is the click target; onClick asks the callback to expand the panel.
        simpleBatLayout.setOnClickListener(this);
        hotFlipper = findViewById(R.id.hot_filpper);

        shadowIv = findViewById(R.id.shadow_iv);
    }

    public void initTheme() {
        simpleBatLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zixuangu_bar_bg));

        batShowIv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_remount_show));
        shadowIv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_shadow));

        // Loading must come first because startPolling decides visibility from adsItems.
        loadAdsData();
        startPolling();
    }

    public void setmOnAnBatSimpleBatCheck(AnBatViewCallback batListener) {
        batCheckListener = batListener;
    }

    public void addOnAdsListReceiverListener() {
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }

    public void removeOnAnBatSimpleBatCheck() {
        if (batCheckListener != null) {
            batCheckListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (batCheckListener != null) {
            batCheckListener.showAnBatView(2, true);
            StatisticsUtil.reportEvent("tuijianseq.open", true);
        }
    }

    private void loadAdsData() {
        adsItems = AdsDataManager.getInstance().getRecommendAdsList();
    }

    public void startPolling() {
        // With no entries the bar is hidden, the parent is told to update its margin, and nothing
        // is rendered; otherwise the bar becomes visible, the parent is notified, and the flipper
        // is rebuilt.
        if (adsItems == null || adsItems.size() == 0) {
            setVisibility(GONE);
            if(batCheckListener != null){
                batCheckListener.updateParentViewMargin();
            }
            return;
        }
        setVisibility(VISIBLE);
        if(batCheckListener != null){
            batCheckListener.updateParentViewMargin();
        }

        renderFlipperItems();
    }

    private void renderFlipperItems() {
        // Old pages are removed first so each render replaces the flipper's pages instead of
        // appending to them.
        hotFlipper.removeAllViews();
        if (adsItems == null || adsItems.size() == 0) {
            return;
        }

        for (int i = 0; i < adsItems.size(); i++) {
            AdsItemEntity item = adsItems.get(i);
            if (item == null) {
                return;
            }
            // One page is inflated per entry and shows that entry's alert text with themed icon
            // and color.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_zixun_bat_content, null);
            ImageView hotIv = itemView.findViewById(R.id.iv_hot_zixun);
            hotIv.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_newuser_hot_zixun));
            TextView contentTv = itemView.findViewById(com.evtanix.busannocore.R.id.content);
            contentTv.setText(item.alert);
            contentTv.setTextColor(ThemeManager.getColor(getContext(),R.color.wt_qsname_text_color));
            hotFlipper.addView(itemView);
        }
        // A single page is not flipped; two or more pages start automatic flipping.
        if (adsItems.size() == 1) {
            hotFlipper.stopFlipping();
        } else {
            hotFlipper.startFlipping();
        }
        // expand the recommendation view automatically once
        if(!SimpleBatViewState.isAutoShowDone() && !SimpleBatViewState.isAutoShowDisabled()){
            // The done flag is set only when a callback exists, so a render without a callback
            // leaves the automatic expansion pending for a later render.
            if (batCheckListener != null) {
                batCheckListener.showAnBatView(2, true);
                SimpleBatViewState.markAutoShowDone();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onAdsListReceive(String adsJsonStr) {
        Logger2.debug("NEW_USER", "ZixunRecommandSimpleBatView onAdsListReceive:" + adsJsonStr);
        // Empty JSON, or a parse result with no entries, is ignored, leaving the current list and
        // pages unchanged.
        if (!TextUtils.isEmpty(adsJsonStr)) {
            final List<AdsItemEntity> list = AdsJsonParser.parseAdsItems(adsJsonStr, "zixuangudibutuijian");
            if (list != null && list.size() > 0) {
                // Storing the list and re-rendering are posted to the UI thread because they
                // change views; the parsed list is captured as a final local for the runnable.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        AdsDataManager.getInstance().setRecommendAdsList(list);
                        loadAdsData();
                        startPolling();
                    }
                });
            }
        }
    }

    /**
     * Removes this view from HxAdManager's receivers, the counterpart of
     * addOnAdsListReceiverListener.
     */
    public void removeAdRecieveListener(){
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
    }
}
