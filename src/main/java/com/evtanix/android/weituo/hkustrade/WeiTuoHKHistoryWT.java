/*
 * Shows a list of deal records for a time range chosen in timeSetView, inside an action-bar frame.
 * After inflation, initView builds a DealListAdapter, a DealQueryRequester and a DealPresenter
 * that holds this view, the adapter and the requester, then points the requester back at the
 * presenter. request() and the title bar's refresh button both give the requester the fixed ids
 * and the begin and end times from timeSetView, then ask the presenter to send. DealView callbacks
 * post their UI work to this view's message queue, and onRemove takes the wiring apart.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DealListAdapter;
import unnamed.DealPresenter;
import unnamed.DealQueryRequester;
import unnamed.DealView;
import unnamed.EventCenter;
import unnamed.NetworkUtils;
import unnamed.RequestSender3;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;

public class WeiTuoHKHistoryWT extends WeiTuoActionbarFrame implements DataReceiver, DealView {
    /**
     * Nine ids passed as they are to setRequestParams by both request paths.
     */
    private static final int[] requestIds = { 2103, 2139,3638, 2127,2126, 2128,2109,2946,2218 };

    /*
     * 查询起止时间控件
     */
    private WTTimeSetView timeSetView;

    /**
     * Null until getTitleStruct assigns it, so clearRefreshAnimation checks it before use.
     */
    protected ImageView refreshIcon;
    protected RotateAnimation refreshAnimation;

    /**
     * 顶部栏目标题栏
     */
    private LinearLayout titleBarLayout = null;
    private TextView entrustTimeTitle = null;
    private TextView priceTitle = null;
    private TextView dealCountTitle = null;
    private TextView statusTitle = null;

    /**
     * Shared by the list view and the presenter. onRemove sets it to null, and notifyDataChange
     * tests for that.
     */
    private DealListAdapter adapter;

    /**
     * 显示查询结果的列表
     */
    private ListView listView;

    private TextView emptyNote;

    /**
     * After initView, the requester and the presenter refer to each other, and onRemove clears
     * both sides.
     */
    private RequestSender3 requestSender;
    private DealPresenter queryPresenter;

    /**
     * When the frame is inflated from XML, its child views are wired only later, in
     * onFinishInflate.
     */
    public WeiTuoHKHistoryWT(Context context) {
        super(context);
    }

    public WeiTuoHKHistoryWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKHistoryWT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
        // Theme colours are read again each time the frame comes to the foreground, so a theme
        // switch made while it was hidden takes effect.
        applyTheme();
    }

    @Override
    public void onRemove() {
        // request() and the refresh click dereference requestSender and queryPresenter, so neither
        // may run after this method has cleared them.
        queryPresenter.release();
        EventCenter.unregister(this);
        adapter = null;
        if (requestSender != null) {
            requestSender.setPresenter(null);
        }
        requestSender = null;
        listView.setAdapter(null);
        queryPresenter = null;
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only once inflation finishes, so initView's findViewById lookups must run
        // here and not in a constructor.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        adapter = new DealListAdapter(getContext());

        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);

        RelativeLayout queryLayout = (RelativeLayout) findViewById(R.id.wtqueryview);

        // The presenter takes the requester in its constructor, so the requester is created first
        // and linked back to the presenter afterwards.
        requestSender = new DealQueryRequester();
        queryPresenter = new DealPresenter(this, adapter, requestSender);
        requestSender.setPresenter(queryPresenter);

        // Column titles are looked up inside the query layout, while the list and the empty note
        // are searched across the whole frame.
        titleBarLayout = (LinearLayout) queryLayout.findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) queryLayout.findViewById(R.id.wtsj_title);
        priceTitle = (TextView) queryLayout.findViewById(R.id.wtcb_title);
        dealCountTitle = (TextView) queryLayout.findViewById(R.id.wtcj_title);
        statusTitle = (TextView) queryLayout.findViewById(R.id.status_title);
        listView = (ListView) findViewById(R.id.weituolist);
        emptyNote = (TextView) findViewById(R.id.empty_note);

        listView.setAdapter(adapter);
    }

    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBarLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(textColor);
        priceTitle.setTextColor(textColor);
        dealCountTitle.setTextColor(textColor);
        statusTitle.setTextColor(textColor);

        int divideColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(divideColor);
        findViewById(R.id.line2).setBackgroundColor(divideColor);
        findViewById(R.id.middle_line).setBackgroundColor(divideColor);
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        // ListView.setDivider resets the divider height from the drawable, so the 1-pixel height
        // must be set after it.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        timeSetView.initBackgroundRes();
    }

    @Override
    public void receive(DataStruct data) {
    }

    @Override
    public void request() {
        // Parameters are rebuilt on every call, so each request carries the times shown in
        // timeSetView at that moment.
        requestSender.setRequestParams(3720, 22037, requestIds, buildRequestParams());
        queryPresenter.sendRequest();
    }

    @Override
    public void showDialog(String s, String s1, int i) {
        // Codes 3008, 3009 and 3024 are ignored, and any other code shows s1 as the empty-list
        // note. For example, i = 3009 changes nothing, while i = 0 with a non-empty s1 hides the
        // list and shows s1.
        switch (i) {
        case 3008:
        case 3009:
        case 3024:
            break;
        default:
            showEmptyView(s1);
            break;
        }
    }

    private String buildRequestParams() {
        // Builds key=value lines, each ending in \r\n, where ctrlcount gives the number of indexed
        // id/value pairs that follow. With begin B and end E the lines are ctrlcount=2,
        // ctrlid_0=36633, ctrlvalue_0=B, ctrlid_1=36634 and ctrlvalue_1=E.
        StringBuilder request = new StringBuilder();
        request.append("ctrlcount=2\r\n");
        request.append("ctrlid_0=36633\r\n");
        request.append("ctrlvalue_0=").append(timeSetView.getBeginTime()).append("\r\n");
        request.append("ctrlid_1=36634\r\n");
        request.append("ctrlvalue_1=").append(timeSetView.getEndTime()).append("\r\n");
        return request.toString();
    }

    public void showEmptyView(final String emptyMsg) {
        // Posting lets callers on any thread use this method, because the visibility changes run
        // on the view's own thread.
        post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                // With a null or empty message the list is still hidden, but the note keeps its
                // old text and visibility.
                if (!TextUtils.isEmpty(emptyMsg)) {
                    emptyNote.setText(emptyMsg);
                    emptyNote.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void clearRefreshAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                // Covers calls that arrive before getTitleStruct has set the icon.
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
                // A change posted after onRemove finds the adapter null and is dropped.
                if (adapter == null) {
                    return;
                }
                // Reverses showEmptyView by hiding the note and showing the list again.
                emptyNote.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct titleStruct = builder.createTitleStruct(getContext());

        View view = titleStruct.getView().findViewById(3000);
        RelativeLayout refreshView = (RelativeLayout) view;
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes the spin restart from its beginning. The icon spins only
                // when the network is available, but the request is sent either way.
                refreshIcon.clearAnimation();
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshIcon.startAnimation(refreshAnimation);
                }
                // Uses the same parameter build as request(), so a refresh picks up a newly chosen
                // time range.
                requestSender.setRequestParams(3720, 22037, requestIds, buildRequestParams());
                queryPresenter.sendRequest();
            }
        });
        // Both fields are assigned after the listener is attached, which works because the
        // listener reads them when clicked, not when it is created.
        refreshIcon = (ImageView) titleStruct.getView().findViewById(3001);
        refreshAnimation = builder.createRefreshAnimation();
        return titleStruct;
    }
}
