/*
 * Title-bar pair of image buttons for search and the voice assistant. onFinishInflate finds both
 * images, pads them, sets themed icons and makes this view their click listener. A search click
 * reports a statistic, then opens the search page with animation. A voice click, only when the
 * button is visible, reports and then starts the voice assistant. The stock set through
 * setStockInfocbas and the prefix set through setCbasobjPrefix decide how each click is reported.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.DimenUtil;
import unnamed.SearchConfig;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.VoiceManager;

/**
 * 版头搜索按钮布局
 *
 */

public class ViewSearch extends LinearLayout implements View.OnClickListener{

    /**
     * When non-null, both clicks are reported as stock clicks for this stock.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * 搜索框、语音按钮
     */
    private ImageView searchImageView;
    private ImageView voiceImageView;

    /**
     * Empty means no prefix, and the bare report names are used.
     */
    private String cbasPrefix = "";


    public ViewSearch(Context context) {
        super(context);
    }

    public ViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchImageView = (ImageView)findViewById(R.id.new_title_search);
        searchImageView.setPadding(DimenUtil.INSTANCE.getDimen(R.dimen.on_sw360dp_default_value_8dp),0,
                DimenUtil.INSTANCE.getDimen(R.dimen.on_sw360dp_default_value_16dp),0);
        voiceImageView = (ImageView)findViewById(R.id.voice_assistant);
        voiceImageView.setPadding(DimenUtil.INSTANCE.getDimen(R.dimen.on_sw360dp_default_value_16dp),0,
                DimenUtil.INSTANCE.getDimen(R.dimen.on_sw360dp_default_value_13dp),0);
        // Needs both image views, so it must run after the lookups above. Being public, it can
        // re-apply the icons later.
        changeBackground();
        searchImageView.setOnClickListener(this);
        voiceImageView.setOnClickListener(this);
    }

    /**
     * 版头搜索按钮cbas计数
     *
     */
    private void reportSearchClick() {
        // The stock path wins. Without a stock, page 2790 gives "shouye.sousuo". Otherwise a
        // prefix gives, for example, "abc.sousuo". Failing both, plain "sousuo" is used, and only
        // that case passes defaultPage as true.
        if (stockInfo != null) {
            StatisticsUtil.reportStockClick(1, "sousuo", true, null, stockInfo, new StatParam(String.valueOf(SearchConfig.getSearchPageId())));
        } else {
            String currentNameRef;

            boolean defaultPage = false;
            if (MiddlewareProxy.getCurrentPageId() == 2790) {
                currentNameRef = "shouye";
                currentNameRef = currentNameRef.concat(".").concat("sousuo");
            }else if(!TextUtils.isEmpty(cbasPrefix)){
                currentNameRef = cbasPrefix;
                currentNameRef = currentNameRef.concat(".").concat("sousuo");
            } else {
                currentNameRef = "sousuo";
                defaultPage = true;
            }
            StatisticsUtil.reportClickToPage(currentNameRef, SearchConfig.getSearchPageId(), defaultPage);
        }
    }

    public void changeBackground() {
        searchImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.title_bar_search_normal));
        voiceImageView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.voice_assistant));
    }

    public void setCbasobjPrefix(String prefix){
        this.cbasPrefix = prefix;
    }

    /**
     * 设置语音助手按钮的可见性
     */
    public void setHideVoiceAssistant(int visibility) {
        // Before inflate the view is null, and the call does nothing.
        if (voiceImageView == null) {
            return;
        }

        voiceImageView.setVisibility(visibility);
    }

    public void setStockInfocbas(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_title_search:
                reportSearchClick();
                // The request carries the search page id and opens with animation.
                ActionRequest request = new ActionRequest(1, SearchConfig.getSearchPageId());
                request.setNeedAnimation(true);
                MiddlewareProxy.executorAction(request);
                break;
            case R.id.voice_assistant:
                // A hidden voice button neither reports nor starts the assistant.
                if (view.getVisibility() == View.VISIBLE) {
                    reportVoiceAssistantClick();
                    VoiceManager.getInstance().startVoiceAssistant(false,0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 语音助手计数
     */
    private void reportVoiceAssistantClick() {
        // Same scheme as search but with page id 2719 and no page-2790 case. A prefix gives prefix
        // plus ".yuyinzhushou" with defaultPage false; otherwise the bare name is sent with
        // defaultPage true.
        if (stockInfo != null) {
            StatisticsUtil.reportStockClick(1, "yuyinzhushou", true, null, stockInfo, new StatParam(String.valueOf(2719)));
        } else {
            String currentNameRef;
            boolean defaultPage;
            if (!TextUtils.isEmpty(cbasPrefix)) {
                currentNameRef = cbasPrefix;
                currentNameRef = currentNameRef.concat(".").concat("yuyinzhushou");
                defaultPage = false;
            } else {
                currentNameRef = "yuyinzhushou";
                defaultPage = true;
            }
            StatisticsUtil.reportClickToPage(currentNameRef, 2719, defaultPage);
        }
    }
}
