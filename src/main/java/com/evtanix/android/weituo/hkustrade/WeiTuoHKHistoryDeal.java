/*
 * Shows the HK history deals list for a chosen time range. initViews wires a DealListAdapter, a
 * DealQueryRequester and a DealPresenter, with the presenter as the requester's callback.
 * request() sends the query built from the time view, and the presenter drives this view back
 * through the DealView methods. The title's refresh button repeats the query and spins the refresh
 * icon. onRemove breaks these links and drops the adapter, requester and presenter.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;
import unnamed.DealListAdapter;
import unnamed.DealQueryRequester;
import unnamed.RequestSender3;
import unnamed.DealPresenter;
import unnamed.DealView;
import unnamed.RequestManager;
import unnamed.DataStruct;

public class WeiTuoHKHistoryDeal extends com.evtanix.android.weituo.component.WeiTuoActionbarFrame implements DataReceiver,
        DealView {

    /**
     * Column ids requested for each deal row, passed in this order; the 0 entry is passed as it
     * stands.
     */
    private final static int[] columnIds = { 2103, 2141, 2129, 0, 2128, 2117, 2109, 2001, 2218 };

    /**
     * These fields hide the parent's same-named fields; they are set in getTitleStruct and stay
     * null until the title is built, which is why clearRefreshAnimation checks refreshIcon.
     */
    protected ImageView refreshIcon;
    protected RotateAnimation refreshAnimation;

    private WTTimeSetView timeSetView;

    private LinearLayout titleBar;
    private TextView entrustTimeTitle;
    private TextView costTitle;
    private TextView volumeTitle;
    private TextView amountTitle;
    private ListView dealListView;
    private TextView emptyNoteView;

    private DealListAdapter dealAdapter;
    /**
     * Requester, adapter and presenter are created together in initViews and dropped together in
     * onRemove.
     */
    private RequestSender3 dealQuery;
    private DealPresenter dealPresenter;

    public WeiTuoHKHistoryDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKHistoryDeal(Context context) {
        super(context);
    }

    public WeiTuoHKHistoryDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onRemove() {
        // The requester's callback is cleared before the requester is dropped so the presenter
        // gets no later results. request() needs dealQuery and dealPresenter, so it must not run
        // after this.
        dealPresenter.destroy();
        RequestManager.removeClient(this);

        dealAdapter = null;

        if (dealQuery != null) {
            dealQuery.setCallback(null);
        }
        dealQuery = null;

        dealListView.setAdapter(null);
        dealPresenter = null;
    }

    private void initViews() {
        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);

        RelativeLayout queryLayout = findViewById(R.id.wtqueryview);

        titleBar = (LinearLayout) queryLayout.findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) queryLayout.findViewById(R.id.wtsj_title);
        costTitle = (TextView) queryLayout.findViewById(R.id.chengben_title);
        volumeTitle = (TextView) queryLayout.findViewById(R.id.chengjiaoliang_title);
        amountTitle = (TextView) queryLayout.findViewById(R.id.chengjiaoe_title);

        dealListView = (ListView) queryLayout.findViewById(R.id.deallist);
        emptyNoteView = (TextView) queryLayout.findViewById(R.id.empty_note);

        dealAdapter = new DealListAdapter(getContext());
        dealQuery = new DealQueryRequester();
        dealPresenter = new DealPresenter(this, dealAdapter, dealQuery);
        // Results flow from the requester to the presenter, which updates the adapter and calls
        // back into this view.
        dealQuery.setCallback(dealPresenter);

        dealListView.setAdapter(dealAdapter);
    }

    private void applyTheme() {
        final int txtColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));

        entrustTimeTitle.setTextColor(txtColor);
        costTitle.setTextColor(txtColor);
        volumeTitle.setTextColor(txtColor);
        amountTitle.setTextColor(txtColor);
        timeSetView.initBackgroundRes();

        findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

        timeSetView.initBackgroundRes();

        dealListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        dealListView.setDividerHeight(1);
        dealListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));

        emptyNoteView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    @Override
    public void receive(DataStruct data) {

    }

    @Override
    public void request() {
        // The query is sent first, then the presenter is told a request is in flight; both use the
        // current begin and end times of timeSetView.
        dealQuery.request(3719, 22036,
                columnIds, buildQueryParams());
        dealPresenter.onRequest();
    }

    @Override
    public void showDialog(String title, String content, int dialogType) {
        // Dialog types 3008, 3009 and 3024 are ignored. Any other type shows its content in the
        // empty note, and the title is unused.
        switch (dialogType) {
            case 3008:
            case 3009:
            case 3024:
                break;
            default:
                showEmptyView(content);
                break;
        }
    }

    /**
     * Example: begin B and end E yield ctrlcount=2, ctrlid_0=36633, ctrlvalue_0=B, ctrlid_1=36634,
     * ctrlvalue_1=E, each line ending in CRLF.
     */
    private String buildQueryParams() {
        StringBuilder sb = new StringBuilder(512);

        sb.append("ctrlcount=2").append("\r\n");
        sb.append("ctrlid_0=36633").append("\r\n");
        sb.append("ctrlvalue_0=").append(timeSetView.getBeginTime()).append("\r\n");

        sb.append("ctrlid_1=36634").append("\r\n");
        sb.append("ctrlvalue_1=").append(timeSetView.getEndTime()).append("\r\n");

        return sb.toString();
    }

    public void showEmptyView(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                // The list is hidden even when text is null; the note is filled and shown only for
                // non-null text.
                dealListView.setVisibility(View.GONE);
                if (text != null) {
                    emptyNoteView.setText(text);
                    emptyNoteView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void clearRefreshAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshIcon != null) {
                    refreshIcon.clearAnimation();
                }
            }
        });
    }

    @Override
    public void notifyDataChange() {
        post(new Runnable() {
            @Override
            public void run() {
                // The adapter check covers a post that runs after onRemove has set dealAdapter to
                // null.
                if (dealAdapter == null) {
                    return;
                }
                emptyNoteView.setVisibility(View.GONE);
                dealListView.setVisibility(View.VISIBLE);
                dealAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a refresh title. A click on view 3000 restarts the spin only when the network is
     * connected, but sends the deal query either way.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct struct = builder.createRefreshTitle(getContext());
        ((RelativeLayout) struct.getRightView().findViewById(3000)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshIcon.clearAnimation();
                        if (NetworkUtils.isNetworkConnected()) {
                            refreshIcon.startAnimation(refreshAnimation);
                        }
                        dealQuery.request(3719, 22036,
                                columnIds, buildQueryParams());
                        dealPresenter.onRequest();
                    }
                });
        // The icon and animation are read after the listener is attached; they are set by the time
        // a click can run the listener.
        refreshIcon = (ImageView) struct.getRightView().findViewById(3001);
        refreshAnimation = builder.getRefreshAnimation();

        return struct;
    }

}
