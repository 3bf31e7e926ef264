/*
 * Lists the user's simulated games with their end dates in a slide list, and lets the user open or
 * delete each one. On inflation it binds the views, creates a GameDataLoader and fills the adapter
 * from BindManager's games sorted by date, then asks the loader for more games starting at that
 * count. Each pull-up asks again from the adapter's current count, and receiveAllGame appends
 * whatever comes back. Tapping a row opens either a rank page or a web page. A row's back view
 * opens a confirm dialog whose OK sends a DeleteMatchRequest, and only a success code removes the
 * game from BindManager and from the adapter.
 */
package com.evtanix.android.weituo.moni;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.BinaryResponse;
import unnamed.ChedanListAdapter;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DateUtils;
import unnamed.DialogFactory;
import unnamed.GameDataLoader;
import unnamed.HXSlideOnItemClickListener;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RequestQueue;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.UiManager;
import unnamed.UrlUtils;
import unnamed.XmlParser;
import unnamed.XmlResult;

/**
 * 模拟比赛历史页面
 */
public class MoniGameHistoryPage extends RelativeLayout implements PullToRefreshBase.OnRefreshListener2<FirstpageVerticalScroller>, PageLifecycle, HXSlideOnItemClickListener,
    GameDataLoader.GameDataListener {

    /**
     * Pull-to-refresh container around the list. It is set to pull from the bottom only, and it is
     * disabled when there is nothing to show or no more data arrives.
     */
    private PullToRefreshScrollView scrollView;

    // 游戏列表
    private HXMoniSlideListView listView;

    // 适配器
    private GameHistoryAdapter adapter;

    // 比赛数据加载
    private GameDataLoader loader;

    // 没有比赛
    private LinearLayout noGameLayout;

    public MoniGameHistoryPage(Context context) {
        super(context);
    }

    public MoniGameHistoryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGameHistoryPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The order matters: loadHistory touches noGameLayout, scrollView and adapter, and it ends by
     * calling loader.load. So the views must be bound and the loader created before it runs.
     */
    private void initView() {
        bindViews();
        loader = new GameDataLoader(this);
        loadHistory();
    }

    /**
     * Looks up the list and scroll container, attaches this page as their listener, and installs
     * an empty adapter. It also themes the "no game" placeholder, which loadHistory and
     * receiveAllGame later show or hide.
     */
    private void bindViews() {
        listView = (HXMoniSlideListView) findViewById(R.id.match_list);
        listView.setOnHXSlideOnItemClickListener(this);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        if (scrollView != null) {
            scrollView.setScrollingWhileRefreshingEnabled(true);
            scrollView.setShowViewWhileRefreshing(true);
            scrollView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Only pulling from the end triggers a load, through onPullUpToRefresh;
            // onPullDownToRefresh does nothing.
            scrollView.setMode(Mode.PULL_FROM_END);
            scrollView.setOnRefreshListener(this);
        }
        adapter = new GameHistoryAdapter();
        listView.setAdapter(adapter);
        // Renders the still-empty adapter so the list starts in a consistent state before
        // loadHistory adds rows.
        listView.notifyAllDataChanged();

        // 比赛数据为空相关
        noGameLayout = (LinearLayout) findViewById(R.id.layout_no_join_game);
        ((ImageView) findViewById(R.id.iv_no_join_game)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.game_empty));
        ((TextView) findViewById(R.id.tv_no_join_game)).setTextColor(ThemeManager.getColor(getContext(), R.color.moni_change_account_tip_no_game));

    }

    /**
     * Runs from onForeground, so the colours are re-read from ThemeManager each time the page
     * comes forward.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        listView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_bg));
    }

    /**
     * Edits the shared title bar: it makes the middle title white and swaps the back image for the
     * given drawable id. Nothing changes if the UI manager or the title bar is absent.
     */
    private void updateTitleBar(int id) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar tb = uiManager.getTitleBar();
            if (tb != null) {
                // 修改主标题颜色
                TextView title = (TextView) tb.getmMiddleContainer().findViewById(R.id.title_bar_middle);
                title.setTextColor(getResources().getColor(R.color.white));

                // 修改左上角图片
                ImageView backImage = (ImageView) tb.getmLeftContainer().findViewById(R.id.title_bar_img);
                backImage.setImageResource(id);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
    }

    /**
     * Applies the raw back drawable, while onBackground passes the themed variant of the same
     * drawable.
     */
    @Override
    public void onForeground() {
        // 设置背景颜色
        applyTheme();
        // 设置titlebar
        updateTitleBar(R.drawable.titlebar_back_normal_img);

    }

    @Override
    public void onBackground() {
        // 设置左上角的图片
        updateTitleBar(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_back_normal_img));
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Does no processing and always reports 0.
     */
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * In-memory list behind the slide list. Games are added by loadHistory and receiveAllGame and
     * removed by removeItemById. c() reports the count, which also serves as the paging offset for
     * the next load.
     */
    class GameHistoryAdapter implements ChedanListAdapter {
        private List<BindListener> games;

        private GameHistoryAdapter() {
            games = new ArrayList<BindListener>();
        }

        @Override
        public int c() {
            return games.size();
        }

        public void appendGames(List<BindListener> games) {
            this.games.addAll(games);
        }

        /**
         * Returns null for a position at or past the end; onItemClick relies on this to ignore
         * such taps.
         */
        public Object getGame(int position) {
            return position >= games.size() ? null : games.get(position);
        }

        /**
         * A null, empty or whitespace-only id returns false at once. Otherwise only the first game
         * whose field a equals the id is removed, and true means a row was removed.
         */
        public boolean removeGameById(String gameId) {
            if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameId.trim())) {
                return false;
            }
            for (int i = 0; i < games.size(); i++) {
                BindListener bean = games.get(i);
                if (TextUtils.equals(bean.a, gameId)) {
                    games.remove(bean);
                    return true;
                }
            }
            return false;
        }

        /**
         * Reuses convertView when given. The holder stored in its tag saves repeated findViewById
         * calls, and bindHolder fills it for the position either way.
         */
        @Override
        public View a(int position, View convertView) {
            HistoryItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_game, null);
                holder = new HistoryItemHolder();
                holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_game_title);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_game_end_time);
                holder.divider = convertView.findViewById(R.id.v_split);
                holder.deleteText = (TextView) convertView.findViewById(R.id.txt_delete);
                convertView.setTag(holder);
            } else {
                holder = (HistoryItemHolder) convertView.getTag();
            }
            bindHolder(holder, position, convertView);
            return convertView;
        }

        /**
         * Positions past the end are skipped. The final game and view are captured by the click
         * listener, so each row deletes its own game.
         */
        private void bindHolder(HistoryItemHolder holder, int position, final View mContentView) {
            if (position >= games.size()) {
                return;
            }
            final BindListener game = games.get(position);

            // The date in field g is shown as yyyy-MM-dd inside the localized end-time format
            // string.
            String desc = String.format(getResources().getString(R.string.moni_history_record_endtime_format),
                DateUtils.formatDate(game.g, "yyyy-MM-dd"));
            holder.endTimeText.setText(desc);
            holder.titleText.setText(game.d);
            holder.deleteText.setText(getResources().getString(R.string.match_delete_text));
            LinearLayout back = (LinearLayout) mContentView.findViewById(R.id.backview);
            back.setClickable(true);
            back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Games whose field l equals "300033" cannot be deleted here. A toast is shown
                    // instead of the confirm dialog, and the same value sends a tap to
                    // openRankPage.
                    if (TextUtils.equals("300033", game.l)) {
                        String desc = getContext().getString(R.string.moni_hhb_no_support_del);
                        ToastUtil2.makeText(getContext(), desc, 0, 0).show();
                    } else {
                        showDeleteDialog(game.a, game.b);
                    }

                }
            });
        }

    }

    static class HistoryItemHolder {
        TextView titleText;
        TextView endTimeText;
        ImageView rankIcon;
        View divider;
        TextView deleteText;
    }

    /**
     * Records a statistics event with the game's field b, then routes the tap: "300033" games open
     * the rank page and all other games open the web page.
     */
    @Override
    public void onItemClick(int position) {
        BindListener game = (BindListener) adapter.getGame(position);
        if (game != null) {
            StatisticsUtil.a(game.b, new StatParam(String.valueOf(2804), null, "seat_null"));
            if (TextUtils.equals("300033", game.l)) {
                openRankPage(game);
            } else {
                jumpToGameUrl(game);
            }
        }
    }

    /**
     * The resource string is joined directly to game.b with no separator, and the current user id
     * follows as the userid parameter.
     */
    private void jumpToGameUrl(BindListener game) {
        // 跳转到游戏详情页
        String url = ResourceManager.getInstance().getString(R.string.moni_item_jump_url) + game.b + "&userid=" + MiddlewareProxy.getUserId();
        UrlUtils.openUrl(url, game.d, 2804, true);
    }

    /**
     * Inserts game.b into a format string and hands it, wrapped in an EQGotoParam, to
     * MiddlewareProxy as an ActionRequest.
     */
    private void openRankPage(BindListener game) {
        String name_code = String.format(ResourceManager.getInstance().getString(R.string.hhb_game_rank_single), game.b);
        EQGotoParam param = new EQGotoParam(19, name_code);
        ActionRequest request = new ActionRequest(1, 2554);
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FirstpageVerticalScroller> refreshView) {
        // Pages by offset: the number of rows already held tells the loader where to continue.
        loader.load(adapter.c());
    }

    /**
     * Loader callback. The UI work is posted so it runs on this view's thread; the pull indicator
     * is stopped first whatever the result.
     */
    @Override
    public void receiveAllGame(final boolean end, final List<BindListener> games) {
        post(new Runnable() {
            public void run() {
                scrollView.onRefreshComplete();

                // A non-empty batch is appended and shown, the placeholder is hidden, and pulling
                // from the end stays enabled for the next page.
                if (games != null && games.size() > 0) {
                    adapter.appendGames(games);
                    listView.notifyAllDataChanged();
                    noGameLayout.setVisibility(View.GONE);
                    scrollView.setMode(Mode.PULL_FROM_END);
                } else {
                    // For an empty batch, pulling is disabled only when end is false; when end is
                    // true the mode is left as it was.
                    if (!end) {
                        scrollView.setMode(Mode.DISABLED);
                    }
                }
            }
        });
    }

    /**
     * With no stored games it shows the placeholder and disables pulling. The loader is still
     * asked from offset 0, and receiveAllGame can re-enable pulling if games arrive.
     */
    private void loadHistory() {
        List<BindListener> list = BindManager.getInstance().getGames();
        if (list == null || list.size() == 0) {
            noGameLayout.setVisibility(View.VISIBLE);
            scrollView.setMode(Mode.DISABLED);
        } else {
            noGameLayout.setVisibility(View.GONE);
            // Sorts the list from BindManager in place, ascending by field g parsed as yyyyMMdd,
            // so the earliest date comes first.
            Collections.sort(list, new Comparator<Object>() {
                @Override
                public int compare(Object object1, Object object2) {
                    return compareGames((BindListener) object1, (BindListener) object2);
                }

                public int compareGames(BindListener bindListener1, BindListener bindListener2) {
                    long date1 = DateUtils.parseToMillis(bindListener1.g, "yyyyMMdd");
                    long date2 = DateUtils.parseToMillis(bindListener2.g, "yyyyMMdd");
                    return Long.compare(date1, date2);
                }
            });
            adapter.appendGames(list);
            listView.notifyAllDataChanged();
        }

        // Requests more games starting after the ones already added; a null list counts as 0.
        loader.load(list == null ? 0 : list.size());
    }

    /**
     * Drops the row locally and redraws. It is called only after the server has confirmed the
     * deletion.
     */
    private void removeItemById(String gameId) {
        adapter.removeGameById(gameId);
        listView.notifyAllDataChanged();
    }

    /**
     * DialogFactory receives the cancel text before the OK text, and the buttons are wired by id
     * after show(). OK sends the delete request and closes the dialog at once; the row stays until
     * the reply reports success.
     */
    protected void showDeleteDialog(final String gameId, final String gameName) {
        String content = getContext().getString(R.string.dialog_delete_match);
        String title = getContext().getString(R.string.dialog_title_tishi);
        String okString = getContext().getString(R.string.moni_sure);
        String cancleString = getContext().getString(R.string.moni_cancle);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, cancleString, okString);
        dialog.show();
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.a("now." + gameName + ".del", new StatParam(String.valueOf(2697)));
                // 删除历史游戏
                new DeleteMatchRequest(gameId).request();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除历史比赛请求协议
     */
    public class DeleteMatchRequest implements DataReceiver {
        /**
         * Id of the game to delete. It goes into the request URL and decides which game is removed
         * when the reply succeeds.
         */
        public String matchId;

        public DeleteMatchRequest(String matchId) {
            this.matchId = matchId;
        }

        /**
         * Only binary responses are parsed. A code of "0" removes the game from BindManager right
         * away and from the adapter on the view's thread; any other code shows the server message
         * as a toast, if there is one.
         */
        @Override
        public void receive(DataStruct message) {
            if (message instanceof BinaryResponse) {
                BinaryResponse response = (BinaryResponse) message;
                byte[] content = response.getData();
                if (content == null) {
                    return;
                }
                XmlResult result = new XmlResult();
                XmlParser.parse(new ByteArrayInputStream(content), result);
                if ("0".equals(result.code)) {
                    BindManager.getInstance().removeGame(matchId);
                    post(new Runnable() {

                        @Override
                        public void run() {
                            removeItemById(matchId);
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastUtil2.makeText(getContext(), result.message, 2000, 1).show();
                    }
                }
            }
            // Releases the registration taken in sendRequest once the message has been handled.
            RequestQueue.unregister(this);
        }

        @Override
        public void request() {
            // sendRequest registers this receiver and supplies the sequence number that goes out
            // with the body. If the queue is full, -1 is sent.
            String content = buildRequestBody();
            MiddlewareProxy.request(2110, 1101, sendRequest(), content);
        }

        /**
         * 删除比赛的请求内容
         */
        private String buildRequestBody() {
            // The body is two CRLF-separated lines. For matchId "77", it reads host=trade, then
            // url=verify?reqtype=my_bisai_mobile_del&p_usrid=77.
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=");
            sb.append("verify?reqtype=my_bisai_mobile_del&p_usrid=");
            sb.append(matchId);
            return sb.toString();
        }

        /**
         * Catches QueueFullException, logs it and returns -1 instead of a sequence number.
         */
        public int sendRequest() {
            int seqNo = -1;
            try {
                seqNo = RequestQueue.register(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return seqNo;
        }
    }
}
