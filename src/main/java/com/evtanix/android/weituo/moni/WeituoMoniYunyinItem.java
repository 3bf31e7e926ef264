/*
 * Shows one entry cell with an icon, a flag, a title and an intro from an EntryModel, and turns
 * the model's jump settings into a click action. notifyShow fills the views and calls
 * setJumpModel. Images come from TradeUtil, which is given imageHandler and a type code (0 for
 * icon, 1 for flag) so that a later message reloads the bitmap into the matching view. The child
 * views are bound in onFinishInflate, so notifyShow needs the item to be inflated first.
 */
package com.evtanix.android.weituo.moni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.MoniYunyingItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.ActionRequest;
import unnamed.BrokerInfoManager;
import unnamed.MoniJumpManager;
import unnamed.MoniYunyingManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TradeUtil;
import unnamed.UserManager;

public class WeituoMoniYunyinItem extends LinearLayout {
    private ImageView flagView;
    private ImageView iconView;
    private TextView introView;
    private MoniYunyingManager.EntryModel model;
    private TextView titleView;

    public WeituoMoniYunyinItem(Context context) {
        super(context);
    }

    public WeituoMoniYunyinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoMoniYunyinItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTextColors();
    }

    private void bindViews() {
        this.iconView = (ImageView) findViewById(R.id.iv_moni_yunyin);
        this.titleView = (TextView) findViewById(R.id.tv_moni_yunyin_title);
        this.introView = (TextView) findViewById(R.id.tv_moni_yunyin_introduction);
        this.flagView = (ImageView) findViewById(R.id.iv_moni_yunyin_flag);
    }

    private void applyTextColors() {
        this.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        this.introView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
    }

    /**
     * A null model hides the whole cell, as happens for the empty right side of an odd row.
     */
    public void notifyShow(MoniYunyingManager.EntryModel model2) {
        if (model2 == null) {
            setVisibility(8);
            return;
        }
        this.model = model2;
        loadImage(model2.iconUrl, 0, this.iconView);
        loadImage(model2.flagUrl, 1, this.flagView);
        this.introView.setText(model2.subtitle);
        this.titleView.setText(model2.title);
        setJumpModel(model2);
    }

    /**
     * Only the "native" and "url" jump types set a click listener; any other type leaves the
     * current listener unchanged.
     */
    public void setJumpModel(MoniYunyingManager.EntryModel model2) {
        if (model2 == null) {
            return;
        }
        if ("native".equals(model2.jumpType)) {
            setNativelOnclick(model2);
        } else if ("url".equals(model2.jumpType)) {
            setUrlOnclick(model2);
        }
    }

    private void setNativelOnclick(final MoniYunyingManager.EntryModel model2) {
        // Only numeric ids of at most nine characters get a listener; nine digits always fit an
        // int (999999999 is below Integer.MAX_VALUE), so parseInt cannot overflow.
        if (StringUtils2.isNumeric(model2.actionId) && model2.actionId.trim().length() <= 9) {
            final int actionId = Integer.parseInt(model2.actionId);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the click, with the action id as page id, before acting on it.
                    StatisticsUtil.sendClickStat(MoniYunyingItemView.getCbasObj(model2), new StatParam(String.valueOf(actionId)), false, model2.statId);
                    // For these two ids, with no current account or an empty account id, the user
                    // is sent to login with UserManager's moni URL; otherwise the account is
                    // marked active and action 2832 runs for either id.
                    if (actionId == 2832 || actionId == 2890) {
                        String moni_url = UserManager.INSTANCE.getMoniUrl();
                        AccountInfo info = AccountListManager.getInstance().getCurrentAccount();
                        if (info == null || TextUtils.isEmpty(info.getAccountId())) {
                            MoniJumpManager.getInstance().jumpToLogin(moni_url);
                        } else {
                            info.setActive();
                            MiddlewareProxy.executorAction(new ActionRequest(0, 2832));
                        }
                    } else if (actionId == 3705) {
                        MoniJumpManager.getInstance().jumpToAccountManage();
                        BrokerInfoManager.getInstance().refresh();
                    } else if (actionId == 2901) {
                        MoniJumpManager.getInstance().jumpToCompetition();
                    } else {
                        // Any other id runs as a plain action request.
                        MiddlewareProxy.executorAction(new ActionRequest(1, actionId));
                    }
                }
            });
        }
    }

    /**
     * A click records a statistic with page id 2804 and the model's url, then hands the model to
     * MoniYunyingManager.jumpToUrl.
     */
    private void setUrlOnclick(final MoniYunyingManager.EntryModel model2) {
        if (model2 != null) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatParam statParam = new StatParam(String.valueOf(2804), null, model2.url);
                    StatisticsUtil.sendClickStat(MoniYunyingItemView.getCbasObj(model2), statParam, false, model2.statId);
                    MoniYunyingManager.jumpToUrl(model2);
                }
            });
        }
    }

    /**
     * An empty URL hides the view. Otherwise TradeUtil gets imageHandler and the type code, and a
     * usable bitmap returned right away is set at once.
     */
    private void loadImage(String imageUrl, int type, ImageView view) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap bm = TradeUtil.loadBitmap(this.imageHandler, type, TradeUtil.getCachePath(imageUrl), imageUrl, true);
            if (view != null && bm != null && !bm.isRecycled()) {
                view.setImageBitmap(bm);
            }
        } else if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Created on the constructing thread's looper. The message's what is the type code from
     * loadImage and obj is the URL; the bitmap is fetched again with the last flag false and set
     * into iconView for 0 or flagView for 1.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = "";
            // A missing or non-string obj leaves url empty.
            if (!(msg.obj == null || !(msg.obj instanceof String))) {
                url = (String) msg.obj;
            }
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = TradeUtil.loadBitmap(WeituoMoniYunyinItem.this.imageHandler, 0, TradeUtil.getCachePath(url), url, false);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        WeituoMoniYunyinItem.this.iconView.setImageBitmap(bitmap);
                        return;
                    }
                    return;
                case 1:
                    Bitmap bitmap2 = TradeUtil.loadBitmap(WeituoMoniYunyinItem.this.imageHandler, 1, TradeUtil.getCachePath(url), url, false);
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        WeituoMoniYunyinItem.this.flagView.setImageBitmap(bitmap2);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
}
