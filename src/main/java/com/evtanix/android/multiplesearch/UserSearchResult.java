/*
 * Shows user search results as a list with a non-selectable footer tip, backed by an in-memory
 * adapter. The pager view fills the adapter with setData, extends it with addData and empties it
 * with clearData or hide. A row click opens the user's url, notifies the jump listener and sends a
 * statistics event numbered by the row's 1-based position. Views are wired in onFinishInflate, so
 * the methods that touch listView or tipsView need inflation to have finished.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnJumpPageListener;
import unnamed.SearchConfig;
import unnamed.UserInfo;
import unnamed.UserItemHolder;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class UserSearchResult extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * 列表数据
     */
    private ResultAdapter adapter;
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 列表底部文案
     */
    private TextView tipsView;
    /**
     * 跳页监听器
     */
    private OnJumpPageListener jumpListener;
    /**
     * 左右缩进距离
     */
    private int dividerPadding;
    /**
     * Set by the pager view from the first-page response and sent with click events as qid_<qid>.
     */
    private String qid = "";

    public UserSearchResult(Context context) {
        super(context);
    }

    public UserSearchResult(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSearchResult(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void hide() {
        // Hiding also empties the adapter, so getDataCount then returns 0.
        setVisibility(GONE);
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void requestFocusForList() {
        if (listView != null && getVisibility() == VISIBLE && !listView.isFocused()) {
            listView.requestFocus();
        }
    }

    public void hideTipsView() {
        // The tip is the only footer this view adds, so a footer count above zero means it is
        // attached. The checks keep it from being added twice or removed when absent.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(tipsView);
        }
    }

    public void showTipsView() {
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(tipsView, null, false);
        }
    }

    public void onThemeChange() {
        applyTheme();
        // Rows are rebound after a theme change so getView applies the new row background color.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (adapter != null && !adapter.isEmpty()) {
            adapter.clearItems();
        }
    }

    public void setData(List<UserInfo> data) {
        if (adapter != null) {
            // Replaces all rows, re-attaches the footer if it was hidden, and sets the adapter
            // again so the list is rebuilt with the footer.
            adapter.setItems(data);
            showTipsView();
            listView.setAdapter(adapter);
        }
    }

    public void addData(List<UserInfo> data) {
        if (adapter != null) {
            adapter.appendItems(data);
        }
    }

    /**
     * Returns null when the adapter is missing or the item isn't a UserInfo.
     */
    private UserInfo getItemAt(int position) {
        UserInfo item = null;
        if (adapter != null) {
            Object dataItem = adapter.getItem(position);
            if (dataItem instanceof UserInfo) {
                item = (UserInfo) dataItem;
            }
        }
        return item;
    }

    public boolean isEmptyList() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Counts data rows only, since the footer belongs to the ListView and not to this adapter.
     */
    public int getDataCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public void setOnListScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    public void setOnJumpPageListener(OnJumpPageListener listener) {
        jumpListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent so it can be attached and detached as a list footer.
        tipsView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.multiple_search_user_result_tips, null);
        adapter = new ResultAdapter();
        listView = findViewById(R.id.user_search_result_list);
        listView.setOnItemClickListener(this);
        // The footer is added before setAdapter, the order older ListView versions require.
        listView.addFooterView(tipsView, null, false);
        listView.setAdapter(adapter);
        dividerPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        tipsView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        Drawable baseColor = new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        Drawable lineColor = new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        // The divider is a white layer under a gray line inset by dividerPadding on both sides, so
        // the inset ends show white. It is drawn 1 pixel high.
        Drawable lineDrawable = new InsetDrawable(lineColor, dividerPadding, 0, dividerPadding, 0);
        Drawable layerDrawable = new LayerDrawable(new Drawable[]{baseColor, lineDrawable});
        listView.setDivider(layerDrawable);
        listView.setDividerHeight(1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserInfo userInfo = getItemAt(position);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.url)) {
            String rtype = userInfo.rtype != null ? userInfo.rtype : "";
            openItem(userInfo.url, position, rtype);
        }
    }

    private void openItem(String url, int position, String rtype) {
        if (!TextUtils.isEmpty(url)) {
            if (jumpListener != null) {
                // The listener is told before the url is opened, and it gets null as its argument.
                jumpListener.onJumpPage(null);
            }
            // Statistics positions are 1-based, so the first row reports 1.
            reportItemClick(position + 1, rtype);
            UrlUtils.openUrl(url, null, 2804);
        }
    }

    private void reportItemClick(int position, String rtype) {
        if (TextUtils.isEmpty(qid)) {
            StatisticsUtil.setExtra("");
        } else {
            StatisticsUtil.setExtra("qid_" + qid);
        }
        StatisticsUtil.sendJumpEvent(1, getCbasPrefix() + position, true, null,
                new StatParam(String.valueOf(2804), null, rtype));
    }

    private String getCbasPrefix() {
        return SearchConfig.cbasPageNames[2] + ".result.";
    }


    class ResultAdapter extends BaseAdapter {
        /**
         * setItems copies the given rows into this list, so later changes to the caller's list
         * don't reach the adapter.
         */
        private List<UserInfo> items = new ArrayList<>();

        public void setItems(List<UserInfo> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void appendItems(List<UserInfo> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserItemHolder holder;
            // Row views are recycled, and the holder stored as the tag avoids looking up the child
            // views again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.multiple_search_user_item, parent, false);
                holder = new UserItemHolder();
                holder.initView(convertView, getContext());
                convertView.setTag(holder);
            } else {
                holder = (UserItemHolder) convertView.getTag();
            }
            UserInfo item = items.get(position);
            // A null row keeps whatever the recycled view last showed.
            if (item != null) {
                holder.bindData(item);
                convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            }
            return convertView;
        }
    }
}
