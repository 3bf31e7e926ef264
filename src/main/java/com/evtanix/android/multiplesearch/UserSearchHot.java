/*
 * Shows up to three hot users in a list, backed by cachedUsers, which is seeded from a cache file
 * and replaced after each successful fetch. A main-looper Handler coordinates the work: message 0
 * starts a background request whose parsed result is posted back to fill the adapter, and message
 * 1 replaces cachedUsers and rewrites the cache file. A successful follow toggle updates the
 * matching adapter item and sends message 1 with a copy of the adapter's list. Item and follow
 * clicks send statistics events whose ids start with getCabsPrefix.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.OnJumpPageListener;
import unnamed.SearchConfig;
import unnamed.FollowCallback;
import unnamed.HotUserInfo;
import unnamed.UserItemHolder;
import unnamed.StatParam;
import unnamed.ThreadPool;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.JsonUtils;

/**
 * 热门用户搜索
 */
public class UserSearchHot extends LinearLayout {

    private TextView titleView;
    private TextView tipsView;
    private ListView listView;

    private OnJumpPageListener jumpListener;

    /**
     * Set to true only on the main thread after a fetch returns at least one user; until then show
     * and refreshView keep requesting.
     */
    private boolean hasLoaded = false;
    /**
     * Filled lazily from the cache file by getCacheStr and replaced only through message 1, so the
     * adapter may hold a different list between those points.
     */
    private List<HotUserInfo> cachedUsers = new ArrayList<>();
    private UserSearchHotAdapter adapter;
    /**
     * applyTheme reads this, so onFinishInflate has to set it first.
     */
    private int dividerPadding;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what == 0, 网络请求
            // what == 1, 使用新请求结果更新本地缓存
            if (msg.what == 0) {
                final String url = SearchConfig.getHotUserUrl();
                Logger2.debug("MTS_UserHot", "req_send url: " + url);
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String response = HexinUtils.requestJsonString(url, true, "UTF-8");
                        parseResponse(response);
                    }
                });
            }

            if (msg.what == 1) {
                // Both senders, parseResponse and updateFollow, put a fresh List<HotUserInfo> copy
                // in obj.
                List<HotUserInfo> newUserList = (List<HotUserInfo>) msg.obj;
                updateUsers(newUserList);
            }
        }
    };

    public UserSearchHot(Context context) {
        super(context);
    }

    public UserSearchHot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSearchHot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 有缓存时显示缓存数据, 没有缓存时隐藏;
     * 尚未加载过或没有缓存时重新请求
     */
    public void show() {
        List<HotUserInfo> result = getCacheStr();
        boolean hasCache = result != null && !result.isEmpty();

        // The adapter is refilled only when the view turns visible; if it is already visible, it
        // keeps showing its current rows.
        if (hasCache) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                adapter.setUsers(result);
            }
        } else {
            hide();
        }

        // A first show with a cache displays the cache and still fetches once; without a cache, it
        // fetches every time.
        if (!hasLoaded || !hasCache) {
            requestUsers();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void refreshView() {
        if (!hasLoaded) {
            requestUsers();
        }
    }

    public void onThemeChange() {
        applyTheme();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnJumpPageListener(OnJumpPageListener listener) {
        this.jumpListener = listener;
    }

    /**
     * Reads the file only while the in-memory list is empty, and returns null for a missing, empty
     * or unparseable cache. The returned list is cachedUsers itself, so callers should not modify
     * it.
     */
    private List<HotUserInfo> getCacheStr() {
        if (cachedUsers.isEmpty()) {
            String cacheStr = SearchConfig.readCache("multiple_search_hot_user.txt");
            if (TextUtils.isEmpty(cacheStr)) {
                return null;
            }
            List<HotUserInfo> cacheUserList = JsonUtils.parseList(cacheStr, HotUserInfo.class);
            if (cacheUserList == null || cacheUserList.isEmpty()) {
                return null;
            }
            cachedUsers.addAll(cacheUserList);
        }
        return cachedUsers;
    }

    /**
     * Runs on the main thread through message 1 and persists exactly the list it was given, so the
     * file mirrors memory.
     */
    private void updateUsers(List<HotUserInfo> users) {
        cachedUsers.clear();
        cachedUsers.addAll(users);
        SearchConfig.writeCache("multiple_search_hot_user.txt", JsonUtils.toJson(users));
    }

    private void requestUsers() {
        // Removing any pending message 0 before the 100 ms delay collapses repeated calls within
        // that window into a single request.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Runs on a worker thread. Only errorCode 0 is accepted, and a missing code defaults to -1 and
     * is ignored. A non-empty result is cut to its first three users, e.g. five users become the
     * first three.
     */
    private void parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            Logger2.debug("MTS_UserHot", "result string is empty");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optInt("errorCode", -1);
            if (errorCode == 0) {
                String jsonStr = jsonObject.optString("result", "");
                if (TextUtils.isEmpty(jsonStr)) {
                    Logger2.debug("MTS_UserHot", "result array string is empty");
                    return;
                }
                final List<HotUserInfo> resultList = JsonUtils.parseList(jsonStr, HotUserInfo.class);
                if (resultList == null || resultList.isEmpty()) {
                    Logger2.debug("MTS_UserHot", "gson result is empty");
                    return;
                }
                Logger2.debug("MTS_UserHot", "gson size: " + resultList.size() + "\nresult: " + jsonStr);
                final List<HotUserInfo> temp = new ArrayList<>();
                if (resultList.size() <= 3) {
                    temp.addAll(resultList);
                } else {
                    temp.addAll(resultList.subList(0, 3));
                }
                // The adapter and visibility change only on the main thread, so the update is
                // posted instead of run here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hasLoaded = true;
                        if (adapter != null) {
                            adapter.setUsers(temp);
                            setVisibility(VISIBLE);
                        }
                    }
                });
                // The cache is updated through message 1, so cachedUsers is written on the main
                // thread.
                handler.obtainMessage(1, temp).sendToTarget();
            }
        } catch (Exception e) {
            // Malformed JSON ends up here, leaving the adapter, cache and hasLoaded unchanged.
            Logger2.printStackTrace(e);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.user_search_hot_text);
        tipsView = findViewById(R.id.user_search_hot_tips);
        listView = findViewById(R.id.user_search_hot_list);
        adapter = new UserSearchHotAdapter();
        listView.setAdapter(adapter);
        dividerPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        applyTheme();
    }

    private void applyTheme() {
        int grayText = ThemeUtils.getColor(getContext(), R.color.gray_999999);

        titleView.setTextColor(grayText);
        tipsView.setTextColor(grayText);

        tipsView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        // The divider is inset on both sides by the dp_16 dimension and drawn 1 px high.
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, dividerPadding, 0, dividerPadding, 0);
        listView.setDivider(insetDrawable);
        listView.setDividerHeight(1);
    }

    /**
     * An empty URL returns before the listener call and the statistics event. The position is
     * reported 1-based.
     */
    private void onItemClick(String url, int pos, String fid) {
        String jumpUrl = url;

        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        if (jumpListener != null) {
            jumpListener.onJumpPage(null);
        }

        trackHotJump(pos + 1, fid);

        UrlUtils.openUrl(jumpUrl, null, 2804);
    }

    /**
     * isFollow is the item's state when the row was bound, so the tracked action is its opposite.
     * A temporary user is sent to login and tracked with the login flag, and no follow request is
     * made. The cbasUrl value is passed on as the statistics remark.
     */
    private void onFollowClick(final int pos, final String fid, final boolean isFollow, final String cbasUrl) {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
            trackFollowClick(pos + 1, !isFollow, cbasUrl, true);
        } else {
            trackFollowClick(pos + 1, !isFollow, cbasUrl, false);
            Logger2.debug("MTS_UserHot", "Btn Click, pos: " + pos + " | fid: " + fid + " | isFollow: " + isFollow);
            ThreadPool.getInstance().execute(new FollowCallback(pos, fid, isFollow) {
                @Override
                public void onFollowResult(boolean success, int pos, String fid, boolean isFollow) {
                    Logger2.debug("MTS_UserHot", "follow response, success: " + success + " | pos: " + pos + " | fid: " + fid + " | isFollow: " + isFollow);
                    // The toast reports success only if the request succeeded and updateFollow
                    // found the same user at the same position.
                    boolean updateSuccess = false;
                    if (success && adapter != null) {
                        updateSuccess = adapter.updateFollow(pos, fid, isFollow);
                    }
                    Resources res = UserSearchHot.this.getContext().getResources();
                    // 如果根据FID更新状态成功, 以新状态提示用户
                    // 如果网络访问失败或者本地也找不到FID对应的用户, 直接提示失败信息
                    if (updateSuccess) {
                        String toastStr = isFollow ?
                                res.getString(R.string.multiple_search_user_follow) :
                                res.getString(R.string.multiple_search_user_cancel);
                        ToastUtil2.makeText(UserSearchHot.this.getContext(), toastStr, 2000).show();
                    } else {
                        ToastUtil2.makeText(UserSearchHot.this.getContext(), res.getString(R.string.ths_login_operate_failed), 2000).show();
                    }
                }
            });
        }
    }

    /**
     * For example, pos 2, follow true and logined true give prefix + "2.focus.login"; callers pass
     * the item's cbas remark as fid.
     */
    private void trackFollowClick(int pos, boolean follow, String fid, boolean logined) {
        String cbas = getCabsPrefix() + pos;
        cbas += follow ? ".focus" : ".cfocus";
        if (logined) {
            cbas += ".login";
        }
        StatisticsUtil.setRemark(fid);
        StatisticsUtil.sendClickEvent(cbas, true);
    }

    /**
     * Uses the same 2804 value that onItemClick passes to UrlUtils.openUrl.
     */
    private void trackHotJump(int pos, String fid) {
        String cbas = getCabsPrefix() + pos;
        StatisticsUtil.setRemark(fid);
        StatParam param = new StatParam(String.valueOf(2804), null, fid);
        StatisticsUtil.sendParamEvent(1, cbas, true, null, param);
    }

    private String getCabsPrefix() {
        return SearchConfig.cbasPrefixes[2] + ".hot.";
    }

    class UserSearchHotAdapter extends BaseAdapter {

        private List<HotUserInfo> users;

        public UserSearchHotAdapter() {
            this.users = new ArrayList<>();
        }

        /**
         * Copies the elements into its own list, so later clear or addAll calls on the caller's
         * list leave the adapter unchanged.
         */
        public void setUsers(List<HotUserInfo> users) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        /**
         * Both the position and the fid must match, so a click whose row has since been replaced
         * by another user does not change anything. On a match it flips the flag, redraws and
         * sends message 1 with a copy, so the cache file gets the new follow state.
         */
        public boolean updateFollow(int pos, String fid, boolean follow) {
            HotUserInfo item = pos >= 0 && pos < users.size() ? users.get(pos) : null;
            boolean updateSuccess = false;
            if (item != null && !TextUtils.isEmpty(fid) && fid.equals(item.fid)) {
                item.isFollow = follow;
                updateSuccess = true;
                notifyDataSetChanged();
                Message msg = handler.obtainMessage(1);
                List<HotUserInfo> temp = new ArrayList<>();
                temp.addAll(users);
                msg.obj = temp;
                handler.sendMessage(msg);
            }
            return updateSuccess;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.multiple_search_user_item, parent, false);
                holder = new UserItemHolder();
                holder.init(convertView, getContext());
                convertView.setTag(holder);
            } else {
                holder = (UserItemHolder) convertView.getTag();
            }

            // The click handlers capture the position and item fields at bind time; a later follow
            // change takes effect in them only after getView rebinds the row, which
            // notifyDataSetChanged triggers.
            final HotUserInfo item = users.get(position);
            if (item != null) {
                holder.bind(item);
                final String fid = item.fid;
                final boolean isFollow = item.isFollow;
                final String url = item.url;
                final String cbasUrl = item.cbasRemark;
                final UserItemHolder holderRef = holder;
                holder.setFollowClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFollowClick(position, fid, isFollow, cbasUrl);
                        holderRef.onFollowClicked();
                    }
                });
                holder.setItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            onItemClick(url, position, cbasUrl);
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
