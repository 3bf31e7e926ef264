/*
 * One news line in the recommendation panel, showing an ad entry's alert text and opening its jump
 * URL on tap. The view starts hidden and becomes visible only after setContent receives an entry
 * with non-empty alert text. On a tap it logs an event with the URL built with page id 2804, then
 * opens the raw jump URL. The page id is passed to openUrl only when HxURLIntent does not treat
 * the URL as an action.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class RecommandZixunView extends LinearLayout implements View.OnClickListener {
    private TextView contentView = null;
    private Context context = null;
    private AdsItemEntity adsItem = null;
    /**
     * Stays -1 until setCurrentIndex. It is appended to the logged event name.
     */
    private int index = -1;

    public RecommandZixunView(Context context) {
        super(context);
        this.context = context;
    }

    public RecommandZixunView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecommandZixunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        initViews();
        // Hidden until setContent supplies text.
        setVisibility(GONE);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_zixun_bat_content, this);
        // The content id comes from a different R class than the layout.
        contentView = (TextView) findViewById(com.evtanix.busannocore.R.id.content);
    }

    public void initTheme() {
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));
    }

    /**
     * A null entry or empty alert returns early, keeping the previous entry and visibility.
     */
    public void setContent(AdsItemEntity adsItem) {
        if (adsItem == null) {
            return;
        }
        if (TextUtils.isEmpty(adsItem.alert)) {
            return;
        }

        this.adsItem = adsItem;
        if (contentView != null) {
            setVisibility(VISIBLE);
            contentView.setText(adsItem.alert);
        } else {
            setVisibility(GONE);
        }
    }

    public void setCurrentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        jumpToUrl();
    }

    /**
     * All three guards must pass: an entry, a jump URL and alert text.
     */
    private void jumpToUrl() {
        if (adsItem == null) {
            return;
        }
        if (TextUtils.isEmpty(adsItem.jumpUrl)) {
            return;
        }
        if (TextUtils.isEmpty(adsItem.alert)) {
            return;
        }
        int pageId = 2804;
        // The built URL is used only in the statistics record; opening uses the raw jumpUrl.
        final String jumpWithFixParams = UrlUtils.buildUrl(adsItem.jumpUrl, String.valueOf(pageId));
        StatisticsUtil.logEventWithStat("tuijianseq." + index,
                new StatParam(jumpWithFixParams, null, adsItem.adId), true, null);

        HxURLIntent hxURLIntent = new HxURLIntent();
        // Action-style URLs are opened with a null page id, while others carry 2804.
        if (hxURLIntent.isAction(adsItem.jumpUrl)) {
            UrlUtils.openUrl(adsItem.jumpUrl, adsItem.alert, null);
        } else {
            UrlUtils.openUrl(adsItem.jumpUrl, adsItem.alert, pageId);
        }
    }

}
