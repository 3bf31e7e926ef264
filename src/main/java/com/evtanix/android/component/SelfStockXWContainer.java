/*
 * Hosts a ZiXuanZXPage for one kind of self-stock list, picked by the view tag "xw", "gg" or "yb",
 * and supplies its title bar. getType and getCBASType map the tag to a numeric type for titles and
 * feedback, and to a string passed to the page at inflate. Container lifecycle calls are forwarded
 * to the page. The first foreground of each instance also starts the page's auto request and may
 * count toward and show a feedback dialog, whose buttons record a stats event and can open a
 * feedback URL in a browser action.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.zx.zixuanzx.ZiXuanZXPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainer;
import unnamed.BrowserEntity;
import unnamed.TitleBarViewFactory;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 自选股 新闻 公告
 * 
 */
public class SelfStockXWContainer extends RelativeLayout implements View.OnClickListener, ComponentContainerListener {
    /**
     * Cleared on the first foreground, so the auto request and the feedback counting happen once
     * per instance.
     */
    private boolean firstForeground = true;
    private ZiXuanZXPage filterPage;
    private TextView titleView;
    private int contentType;
    /**
     * Set by showFeedbackDialog for types 1 and 3 only, and read when the "has problem" button is
     * clicked.
     */
    private String feedbackUrl;
    private String feedbackContent;

    public SelfStockXWContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockXWContainer(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // On tab index 4 the title is hidden and getBottomVisiable shows the bottom bar instead;
        // the two methods test the same condition.
        if (MiddlewareProxy.getSelectTabIndex() == 4) {
            titleStruct.setVisible(false);
        } else {
            String title = null;
            String name = null;
            // The current group's name is put into the title, or an empty string if there is no
            // group.
            StockGroup struct = StockGroupManager.getInstance().getCurrentGroup();
            if (struct != null) {
                name = struct.getName();
            }
            switch (getType()) {

            case 1:
                title = String.format(getContext().getString(R.string.stock_xw), name == null ? "" : name);
                break;
            case 2:
                title = String.format(getContext().getString(R.string.stock_yb), name == null ? "" : name);
                break;

            case 3:
                title = String.format(getContext().getString(R.string.stock_gg), name == null ? "" : name);
                break;
            default:
                break;

            }
            if (!TextUtils.isEmpty(title)) {
                // The title view is created once and then reused, only its text and color being
                // updated on later calls.
                if (titleView != null) {
                    titleView.setText(title);
                    titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.self_titlebar_title_color));
                    titleStruct.setMiddleView(titleView);
                } else {
                    titleView = (TextView) TitleBarViewFactory.createTitleView(getContext(), title);
                    titleStruct.setMiddleView(titleView);
                }
            }
            // A back view is added whenever the title is visible, even when no title text was
            // produced.
            titleStruct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return MiddlewareProxy.getSelectTabIndex() == 4;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
        if (filterPage != null) {
            filterPage.onBackground();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // Closes any popup left open by the container before this page comes to the front.
        ComponentContainer.getInstance().dismissPopup();

        if (titleView != null) {
            titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.self_titlebar_title_color));
        }
        contentType = getType();
        if (filterPage != null) {
            filterPage.onForeground();
        }
        if (firstForeground) {
            firstForeground = false;
            if (filterPage != null) {
                filterPage.autoRequest();
            }
            if (contentType != -1 && isFeedbackEnabled()) {
                String sharePreferenceKey = "";
                if (contentType == 1) {
                    sharePreferenceKey = "sp_key_show_xw_times";
                } else if (contentType == 3) {
                    sharePreferenceKey = "sp_key_show_gg_times";
                }
                // The stored count grows only while it is 3 or less, so it stops at 4, and the
                // dialog appears only when the new value is 3. Example: a stored 2 becomes 3 and
                // the dialog shows; a stored 3 becomes 4 and it never shows again.
                int showTime = SharedPrefsHelper.getInt(getContext(), "_sp_show_selfstock_feedback", sharePreferenceKey, 0);
                if (showTime <= 3) {
                    showTime++;
                    SharedPrefsHelper.putInt(getContext(), "_sp_show_selfstock_feedback", sharePreferenceKey, showTime);
                }
                if (showTime == 3) {
                    showFeedbackDialog();
                }
            }

        }
    }

    /**
     * showFeedbackDialog:显示新闻公告反馈的dialog
     * 
     */
    private void showFeedbackDialog() {

        if (contentType == 1) {
            feedbackContent = getContext().getString(R.string.feedback_content_xw);
            feedbackUrl = ResourceManager.getInstance().getString(R.string.feedback_xw_url);
        } else if (contentType == 3) {
            feedbackContent = getContext().getString(R.string.feedback_content_gg);
            feedbackUrl = ResourceManager.getInstance().getString(R.string.feedback_gg_url);
        }
        // Built with the title, content and the no-problem and has-problem labels; the button ids
        // cancel_btn and ok_btn come from the dialog's layout.
        final Dialog dialog = DialogFactory.createTwoBtnDialog(getContext(), getContext().getString(R.string.feedback_dialog_title),
                feedbackContent, getContext().getString(R.string.feedback_no_problem), getContext().getString(
                        R.string.feedback_dialog_has_problem));
        Button btnNo = (Button) dialog.findViewById(R.id.cancel_btn);
        btnNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                StatisticsUtil.sendEvent("diaocha.meiyou");
            }
        });

        Button btnYes = (Button) dialog.findViewById(R.id.ok_btn);
        btnYes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                StatisticsUtil.sendEvent("diaocha.tiyijian");
                // Opens a browser action whose entity holds the feedback URL and the feedback
                // title.
                ActionRequest request = new ActionRequest(1, 2804);
                BrowserEntity entity = new BrowserEntity();
                entity.url = feedbackUrl;
                entity.title = getContext().getString(R.string.feedback_title);
                request.setParam(new EQParam(19, entity));
                MiddlewareProxy.executorAction(request);
            }
        });
        dialog.show();
    }

    @Override
    public void onComponentContainerRemove() {
        if (filterPage != null) {
            filterPage.onRemove();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a ZiXuanZXPage with id zx_filter_bar, and the page is set up by
        // the tag's type string before any lifecycle call.
        filterPage = (ZiXuanZXPage) findViewById(R.id.zx_filter_bar);
        filterPage.initByType(getCBASType());
        // Posted so the widths read in adjustTitleWidth come from a finished layout.
        post(new Runnable() {
            @Override
            public void run() {
                adjustTitleWidth();
            }
        });
    }

    /**
     * Returns early until getTitleStruct has created the title view. Its width is this container's
     * width minus the logo and search view widths in the current activity. Example: 1080 - 200 -
     * 120 = 760, and longer text is ellipsized at the end.
     */
    private void adjustTitleWidth() {
        if (titleView == null) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        View logo = activity.findViewById(R.id.title_bar_img);
        View searchView = activity.findViewById(R.id.new_title_search);
        int offset = logo != null ? logo.getWidth() : 0;
        int width = searchView != null ? searchView.getWidth() : 0;
        width = getWidth() - offset - width;
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        lp.width = width;
        titleView.setLayoutParams(lp);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The view tag must be set, since toString is called on it directly. "xw" gives 1, "yb" gives
     * 2, "gg" gives 3 and any other tag gives -1, matching the cases in getTitleStruct.
     */
    private int getType() {
        String containerTag = getTag().toString();
        if ("xw".equals(containerTag)) {
            return 1;
        } else if ("gg".equals(containerTag)) {
            return 3;
        } else if ("yb".equals(containerTag)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Maps the same tags to the type string passed to ZiXuanZXPage.initByType, or to an empty
     * string for any other tag.
     */
    private String getCBASType() {
        String containerTag = getTag().toString();
        if ("xw".equals(containerTag)) {
            return "xinwen";
        } else if ("gg".equals(containerTag)) {
            return "gonggao";
        } else if ("yb".equals(containerTag)) {
            return "yanbao";
        } else {
            return "";
        }
    }

    /**
     * isFeedbackEnabled:(判断是否需要显示反馈的信息).
     */
    private boolean isFeedbackEnabled() {
        return "G037.08.431".equals("G037.08.144");
    }

}
