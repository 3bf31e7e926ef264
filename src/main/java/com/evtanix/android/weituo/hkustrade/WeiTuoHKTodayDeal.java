/*
 * Shows a list of deal records fetched with a fixed one-pair control string, inside an action-bar
 * frame. After inflation, initView builds a DealListAdapter, a DealQueryRequester and a
 * DealPresenter that holds this view, the adapter and the requester, then links the requester back
 * to the presenter. request() sets the requester's ids and parameters and then asks the presenter
 * to send, while the title bar's refresh button calls sendRequest alone. DealView callbacks post
 * their UI work onto this view's message queue, and onRemove unregisters the frame and breaks the
 * requester-presenter link.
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

public class WeiTuoHKTodayDeal extends WeiTuoActionbarFrame implements DataReceiver, DealView {
    /**
     * Nine ids passed as they are to setRequestParams in request().
     */
    private static final int[] requestIds = { 2103, 2142, 2129, 0,2128, 2117,2109,2001,2218 };

    /**
     * 刷新图标及动画
     */
    protected ImageView refreshIcon;
    /**
     * Both stay null until getTitleStruct assigns them, so clearRefreshAnimation checks the icon
     * first.
     */
    protected RotateAnimation refreshAnimation;

    /**
     * 顶部栏目标题栏
     */
    private LinearLayout titleBarLayout = null;
    private TextView entrustTimeTitle = null;
    private TextView costTitle = null;
    private TextView dealVolumeTitle = null;
    private TextView dealAmountTitle = null;

    /**
     * Shared by the list view and the presenter. onRemove sets it to null, and notifyDataChange
     * checks for that before touching the list.
     */
    private DealListAdapter adapter;

    /**
     * 显示查询结果的列表
     */
    private ListView listView;

    private TextView emptyNote;

    /**
     * After initView, the requester and the presenter refer to each other, and onRemove clears
     * both directions.
     */
    private RequestSender3 requestSender;
    private DealPresenter queryPresenter;

    public WeiTuoHKTodayDeal(Context context) {
        super(context);
    }

    public WeiTuoHKTodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKTodayDeal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation has finished, so the lookups must run from here.
        initView();
    }

    private void initView() {
        adapter = new DealListAdapter(getContext());

        // The presenter's constructor needs the requester, so the requester comes first and gets
        // its presenter set afterwards.
        requestSender = new DealQueryRequester();
        queryPresenter = new DealPresenter(this, adapter, requestSender);
        requestSender.setPresenter(queryPresenter);

        // Every title, list and note view is looked up across the whole frame.
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) findViewById(R.id.wtsj_title);
        costTitle = (TextView) findViewById(R.id.chengben_title);
        dealVolumeTitle = (TextView) findViewById(R.id.chengjiaoliang_title);
        dealAmountTitle = (TextView) findViewById(R.id.chengjiaoe_title);
        listView = (ListView) findViewById(R.id.deallist);
        emptyNote = (TextView) findViewById(R.id.empty_note);

        listView.setAdapter(adapter);
    }

    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBarLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        dealVolumeTitle.setTextColor(textColor);
        dealAmountTitle.setTextColor(textColor);

        int divideColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(divideColor);
        findViewById(R.id.line2).setBackgroundColor(divideColor);
        findViewById(R.id.middle_line).setBackgroundColor(divideColor);
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        // ListView.setDivider resets the height from the drawable, so the 1-pixel height has to
        // follow it.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    @Override
    public void receive(DataStruct data) {
    }

    @Override
    public void request() {
        // Unlike the refresh click, this path sets the requester's ids and parameters before
        // sending.
        requestSender.setRequestParams(3717, 22034, requestIds, buildRequestParams());
        queryPresenter.sendRequest();
    }

    @Override
    public void showDialog(String s, String s1, int i) {
        // Codes 3008, 3009 and 3024 are ignored, and any other code shows s1 as the empty-list
        // note. For example, i = 3024 does nothing, while i = 1 with a non-empty s1 hides the list
        // and shows s1.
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
        StringBuilder request = new StringBuilder();
        // The result is ctrlcount=1\r\nctrlid_0=36917\r\nctrlvalue_0=ok, a single id/value pair
        // with the constant value ok and no line break after it.
        request.append("ctrlcount=1\r\n");
        request.append("ctrlid_0=36917\r\n");
        request.append("ctrlvalue_0=").append("ok");
        return request.toString();
    }

    public void showEmptyView(final String emptyMsg) {
        // Posted so the visibility change runs on the view's thread, whichever thread the
        // presenter calls from.
        post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                // A null or empty message still hides the list but leaves the note's text and
                // visibility unchanged.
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
                // Covers callbacks that arrive before getTitleStruct has set the icon.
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
                // Updates posted after onRemove find the adapter null and stop here.
                if (adapter == null) {
                    return;
                }
                emptyNote.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onForeground() {
        // Theme colours are re-read on every return to the foreground.
        applyTheme();
    }

    @Override
    public void onRemove() {
        // requestSender and queryPresenter are dereferenced without null checks, so this expects
        // initView to have run and this method to run only once.
        EventCenter.unregister(this);
        queryPresenter.release();
        adapter = null;
        requestSender.setPresenter(null);
        requestSender = null;
        listView.setAdapter(null);
        queryPresenter = null;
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
                // Clearing first restarts the spin from its beginning. The icon spins only when
                // the network is available, and sendRequest is called either way without a fresh
                // setRequestParams.
                refreshIcon.clearAnimation();
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshIcon.startAnimation(refreshAnimation);
                }
                queryPresenter.sendRequest();
            }
        });
        // Assigned after the listener is attached, which works because the listener reads these
        // fields only when clicked.
        refreshIcon = (ImageView) titleStruct.getView().findViewById(3001);
        refreshAnimation = builder.createRefreshAnimation();
        return titleStruct;
    }
}
