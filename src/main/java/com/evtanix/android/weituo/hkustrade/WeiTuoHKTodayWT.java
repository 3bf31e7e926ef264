/*
 * Shows a list of deal records fetched with an empty parameter string, inside an action-bar frame.
 * initView looks up the title, list and empty-note views, then builds a DealListAdapter, a
 * DealQueryRequester and a DealPresenter that holds this view, the adapter and the requester, and
 * links the requester back to the presenter. request() sets fixed ids and sends through the
 * presenter, while the title bar's refresh button calls sendRequest without setting them again.
 * DealView callbacks post UI changes to this view's queue, and onRemove releases and unlinks the
 * parts.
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

public class WeiTuoHKTodayWT extends WeiTuoActionbarFrame implements DataReceiver, DealView {
    /**
     * Nine ids passed as they are to setRequestParams in request().
     */
    private static final int[] requestIds = { 2103, 2140,3638, 2127,2126, 2128,2109,2946,2218 };

    /**
     * 刷新图标及动画
     */
    protected ImageView refreshIcon;
    /**
     * Null until getTitleStruct assigns them, so clearRefreshAnimation checks the icon first.
     */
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
     * After initView, the presenter and the requester point at each other, and onRemove clears
     * both links.
     */
    private DealPresenter queryPresenter;
    private RequestSender3 requestSender;

    /**
     * 显示查询结果的列表
     */
    private ListView listView;
    private TextView emptyNote;

    /**
     * Shared by the list view and the presenter. onRemove sets it to null, and notifyDataChange
     * checks for that.
     */
    private DealListAdapter adapter;


    public WeiTuoHKTodayWT(Context context) {
        super(context);
    }

    public WeiTuoHKTodayWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKTodayWT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups in initView need the inflated children, which exist only from this point on.
        super.onFinishInflate();
        initView();
    }

    @Override
    public void receive(DataStruct data) {

    }

    @Override
    public void request() {
        // The empty string means no control pairs are built for this query.
        requestSender.setRequestParams(3718, 22035, requestIds, "");
        queryPresenter.sendRequest();
    }

    @Override
    public void showDialog(String s, String s1, int i) {
        // Codes 3008, 3009 and 3024 are ignored, and any other code shows s1 as the empty-list
        // note. For example, i = 3008 does nothing, while i = 5 with a non-empty s1 hides the list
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

    public void showEmptyView(final String emptyMsg) {
        // Posted so the visibility change runs on the view's thread, whichever thread calls it.
        post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                // A null or empty message still hides the list but leaves the note as it was.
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
                // An update posted after onRemove finds the adapter null and is dropped.
                if (adapter == null) {
                    return;
                }
                emptyNote.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // The view lookups come first, and the adapter is attached to the list only after the
        // presenter wiring is done.
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) findViewById(R.id.wtsj_title);
        priceTitle = (TextView) findViewById(R.id.wtcb_title);
        dealCountTitle = (TextView) findViewById(R.id.wtcj_title);
        statusTitle = (TextView) findViewById(R.id.statu_title);
        listView = (ListView) findViewById(R.id.weituolist);
        emptyNote = (TextView) findViewById(R.id.empty_note);

        adapter = new DealListAdapter(getContext());
        // The presenter's constructor takes the requester, so the requester is created first and
        // linked back to the presenter afterwards.
        requestSender = new DealQueryRequester();
        queryPresenter = new DealPresenter(this, adapter, requestSender);
        requestSender.setPresenter(queryPresenter);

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
        // ListView.setDivider resets the height from the drawable, so the 1-pixel height must be
        // set after it.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    @Override
    public void onForeground() {
        // Theme colours are read again each time the frame comes to the foreground.
        applyTheme();
    }

    @Override
    public void onRemove() {
        // requestSender is null-checked, but queryPresenter and listView are expected to be set by
        // initView. request() and the refresh click must not run after this.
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
    public TitleStruct getTitleStruct() {
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct titleStruct = builder.createTitleStruct(getContext());
        View view = titleStruct.getView().findViewById(3000);
        RelativeLayout refreshView = (RelativeLayout) view;
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first restarts the spin from its beginning. The icon spins only when
                // the network is available, and the request is sent either way without calling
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
