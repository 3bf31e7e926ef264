/*
 * Shows today's orders by handing the work to a WTQueryView, which is set up on inflate with
 * request ids and the static columnIds. The component passes lifecycle calls on to the notice and
 * the query view. It registers with EventCenter on inflate and unregisters in onRemove, so login
 * events reach it between those two calls. parseRuntimeParam switches the query for spdj mode, and
 * both the title-bar refresh and refreshChiCang lead to requestData.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WTQueryView;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.CacheManager;
import unnamed.ChiCangRefreshListener;
import unnamed.EventCenter;
import unnamed.RefreshClickHandler;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class TodayOrder extends WeiTuoActionbarFrame implements ChiCangRefreshListener, EventCenter.EventCenterListener {

    public static final int POSITION_ID_HTBH = 9;
    public static final String TAG = "TodayOrder";
    /**
     * Twelve column ids, shared by all instances and passed to every initWeituoQueryPage call.
     */
    private static final int[] columnIds = new int[]{2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135,
            4001, 2130};
    private WeiTuoYunyingNotice notice;
    private WTQueryView queryView;
    private boolean spdjMode = false;

    public TodayOrder(Context context) {
        super(context);
    }

    public TodayOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayOrder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        notice.setPageStatus(true);
        notice.showAt(YYWConstant.PageShowNotice.TODAY_WEITUO_PAGE);

        queryView = (WTQueryView) findViewById(R.id.wtqueryview);
        // Sets the default query. Registering with EventCenter right after means login events can
        // reach the query view from this point on.
        queryView.initWeituoQueryPage(false, 2610, 1811, columnIds);

        EventCenter.getInstance().register(this);
    }

    @Override
    public void onForeground() {
        if (notice != null) {
            notice.onForeground();
        }
        queryView.initTheme();
        requestData();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (notice != null) {
            notice.onBackground();
        }
        queryView.onBackground();
        // Clears the CacheManager singleton each time the page goes to the background.
        CacheManager.getInstance().clear();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (notice != null) {
            notice.onRemove();
        }
        queryView.onRemove();
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // As in TodayDeal, the flag is reset on any non-null param, and the query goes back
            // to the default when it leaves spdj.
            boolean wasSpdj = spdjMode;
            spdjMode = "spdj".equals(param.getExtraValue("business_description"));
            // Example: an spdj param switches the query to 22921. A later param without it
            // switches back to 1811, and further params without it change nothing.
            if (spdjMode) {
                queryView.initWeituoQueryPage(false, 2610, 22921, columnIds);
            } else if (wasSpdj) {
                queryView.initWeituoQueryPage(false, 2610, 1811, columnIds);
            }
        }
    }

    public void requestData() {
        queryView.requestData();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View rightView = TitleBarViewFactory.createIconView(getContext(), R.drawable.hk_refresh_img, rlp);
        if (rightView != null) {
            rightView.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(rightView, getCommonRefreshClickHandler());
            titleStruct.setRightView(rightView);
        }
        return titleStruct;
    }

    /**
     * Built once and kept in the inherited refreshClickHandler field. canRefresh is true once the
     * query view has received a response, or when the base handler allows it.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            OnClickListener onClick = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            };
            refreshClickHandler = new RefreshClickHandler(onClick) {
                @Override
                public boolean canRefresh() {
                    return queryView.hasReceivedResponse() || super.canRefresh();
                }
            };
        }
        return refreshClickHandler;
    }

    @Override
    public void handleLoginSuccssEvent(final String username, final String password) {
        queryView.onBackground();
    }

    @Override
    public void handleLoginFailEvent() {
        queryView.onBackground();
    }

    @Override
    public void refreshChiCang() {
        if (queryView != null) {
            queryView.onReceiveCJYPPush();
        }
        requestData();
    }

    @Override
    public String onComponentCreateCbasId(String pageId) {
        if (spdjMode) {
            return "jiaoyi_chaxun_todaywt_agu_spdj";
        }
        return null;
    }
}
