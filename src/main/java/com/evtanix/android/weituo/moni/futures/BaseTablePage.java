/*
 * Provides a page that loads rows from the network and shows them in a list, or shows an
 * empty-state view with a message instead. Subclasses supply the network client, the list adapter
 * and the conversion of raw string and colour rows into adapter items. After inflation the views
 * are bound, then the adapter and client are created and the page registers itself as the client's
 * data listener. Each time the page comes to the foreground it reapplies the theme and requests
 * data. Results arrive through the DataListener callbacks, which either fill the adapter or show a
 * tip, and a title-bar refresh button requests again.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.TableData;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.DataRequestHost;
import unnamed.RefreshClickHandler;
import unnamed.ViewClickBinder;
import unnamed.BaseTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.NetworkClientRegistry;
import unnamed.StatisticsUtil;

public abstract class BaseTablePage extends WeiTuoActionbarFrame implements DataRequestHost.DataListener {
    protected View emptyLayout;
    protected ListView listView;
    private ImageView emptyIcon;
    private TextView tipsText;
    public BaseTableAdapter adapter;
    protected TableNetworkClient networkClient;
    private RefreshClickHandler refreshClickHandler;

    abstract public TableNetworkClient createNetworkClient();

    abstract public BaseTableAdapter createTableAdapter();

    abstract public List parseTableData(List<String[]> chars, List<int[]> colors);

    public BaseTablePage(Context context) {
        super(context);
    }

    public BaseTablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTablePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run before initData, because initData uses the list and tip views that
        // initView looks up. The subclasses here that override either hook call super first for
        // the same reason.
        initView();
        initData();
        initExtra();
    }

    protected void initExtra() {
    }

    @Override
    public void onForeground() {
        // Any empty tip left from an earlier visit is hidden until the new response decides what
        // to show.
        emptyLayout.setVisibility(GONE);
        initTheme();
        requestData();
    }

    protected void initView() {
        listView = (ListView) findViewById(R.id.codelist);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        tipsText = (TextView) findViewById(R.id.nodata_tips);
        tipsText.setText(getEmptyTipInfo());
    }

    protected String getEmptyTipInfo() {
        return getResources().getString(R.string.weituo_no_chengjiao_data);
    }

    protected void initData() {
        tipsText.setVisibility(VISIBLE);
        // The list stays hidden until the first non-empty rows arrive in receiveTableData.
        listView.setVisibility(GONE);
        adapter = createTableAdapter();
        listView.setAdapter(adapter);
        networkClient = createNetworkClient();
        // Responses from the client come back to this page through the receive methods below.
        networkClient.setDataListener(this);
    }

    protected void initTheme() {
        Context context = getContext();
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        int bgColor = ThemeManager.getColor(context, R.color.white_FFFFFF);
        setBackgroundColor(bgColor);
        int dividerColor = ThemeManager.getColor(context, R.color.list_buttom_divide_color);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        // The divider is inset by the same margin on both sides, so it stops short of the list
        // edges, and it is drawn 1 pixel high.
        Drawable drawable = new InsetDrawable(new ColorDrawable(dividerColor), leftMargin, 0, leftMargin, 0);
        listView.setDivider(drawable);
        listView.setDividerHeight(1);
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.weituo_no_data_imge));
        tipsText.setTextColor(textColor);
    }

    /**
     * Subclasses may override this to send a request with parameters; onForeground and the refresh
     * button both go through it.
     */
    public void requestData() {
        networkClient.request();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Removal releases the client, while onBackground only unregisters it from
        // NetworkClientRegistry.
        networkClient.release();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        NetworkClientRegistry.unregister(networkClient);
    }

    @Override
    public void receiveTableData(String[][] strings, int[][] ints, boolean isLast) {
        List<int[]> colors = new ArrayList();
        List<String[]> chengjiaos = new ArrayList();
        Collections.addAll(chengjiaos, strings);
        Collections.addAll(colors, ints);

        if (ListUtils.size(chengjiaos) == 0) {
            showEmptyTip(getEmptyTipInfo());
        } else {
            emptyLayout.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
            adapter.setData(parseTableData(chengjiaos, colors));
        }
    }

    /**
     * 显示空提示
     */
    protected void showEmptyTip(String tip) {
        // The list is always hidden, but the empty view appears only for a non-empty tip. A null
        // or empty message leaves both hidden, so the page shows neither rows nor text.
        listView.setVisibility(GONE);
        if (!TextUtils.isEmpty(tip)) {
            emptyLayout.setVisibility(VISIBLE);
            tipsText.setText(tip);
        }
    }

    @Override
    public void receiveTableData(TableData tableData) {

    }

    @Override
    public void receiveTextData(int type, String msg, String extra) {
        showEmptyTip(msg);
    }

    @Override
    public void receiveDataTimeOut() {
        // A timeout shows a fixed prompt in place of the list.
        showEmptyTip("请求超时,请点击刷新重试");
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)
        );
        // The refresh icon is square, with both sides equal to the title-bar left height. If
        // creation returns null, the title has no right view.
        View iv = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, lp);
        if (iv != null) {
            iv.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(iv, getCommonRefreshClickHandler());
            ts.setRightView(iv);
        }
        return ts;
    }

    /**
     * Built once and reused for every title struct. A click records a refresh statistic and calls
     * requestData. isBusy reports true while the client is still requesting, or when the base
     * handler's own check does.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            OnClickListener ls = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.record("refresh", true);
                    requestData();
                }
            };
            refreshClickHandler = new RefreshClickHandler(ls) {
                @Override
                public boolean isBusy() {
                    return networkClient.isRequesting() || super.isBusy();
                }
            };
        }
        return refreshClickHandler;
    }
}
