/*
 * Shows a list of game cards the user can join, fills it from asynchronous requests keyed by a
 * request-type string, and runs the join flow through popup dialogs. When the container comes to
 * the foreground, a new adapter is set and the joinable games and the user's last contest are
 * requested. Each reply is handled on the UI thread in requestSucceed, and then afterRequest
 * chains follow-up requests (head counts, join, game loading) and refreshes the list. The shared
 * games list is the adapter's model: games in progress go to the front, and entries are matched by
 * yyb id. A main-looper handler runs two timers, a status refresh and a data reload, and both are
 * cancelled when the container goes to the background or is removed.
 */
package com.evtanix.android.weituo.hhb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewWithMask;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.ByteStringCodec;
import unnamed.ClockManager;
import unnamed.ComponentContainerListener;
import unnamed.DateUtils;
import unnamed.DeviceUtil;
import unnamed.GameDataLoader;
import unnamed.HHBGame;
import unnamed.HHBRequest;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;
import unnamed.UserManager;
import unnamed.YybInfo;
import unnamed.YybInfoManager;
import unnamed.YybRequest;

/**
 * One object receives clicks, list taps, container lifecycle calls and the replies of the request,
 * loader and yyb listeners, so every callback reads and writes the same fields below.
 */
public class HHBGameFirstPage extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        ComponentContainerListener, HHBRequest.HHBRequestListener, GameDataLoader.GameDataListener, YybRequest.YybRequestListener {

    /**
     * Holds the balance that canAffordHhb compares against and that changeHHBCount updates. While
     * its info popup shows, the next click or list tap only closes that popup.
     */
    private HHBGameFirstPageHeader header;
    private ListView gameListView;
    /**
     * Backing list of GameCardAdapter. requestCanJoinGames clears it. parseCanJoinGames and
     * addLastContest skip a game whose yyb id is already listed.
     */
    private final List<HHBGame> games = new ArrayList<HHBGame>();
    /**
     * The most recently created dialog. While it shows, list taps are ignored, and
     * onHhbCountResult closes it once the balance reply arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Set on every list tap, even for a game that is not clickable. onHhbCountResult and joinGame
     * read it later, when asynchronous replies arrive.
     */
    private HHBGame selectedGame;
    private GameCardAdapter adapter;

    /**
     * Created on the first requestNeedYyb call and reused for every later one.
     */
    private YybRequest yybRequest = null;
    /**
     * Bound to the main looper, so both timers run on the UI thread, where games and the adapter
     * are changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 reloads game data. It is posted with a delay by onSylResult and
                // receive (one hour) and by a failed userbsjg request (five minutes).
                case 0:
                    loadAllGames();
                    break;
                // Message 1 reposts itself with a freshly computed delay, so one chain keeps
                // running until cancelTimers removes it.
                case 1:
                    refreshGameStatus();
                    handler.sendEmptyMessageDelayed(1, getDelayTime());
                    break;
            }
        }
    };

    public HHBGameFirstPage(Context context) {
        super(context);
    }

    public HHBGameFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new title struct, with its own click listener, on every call.
     */
    @Override
    public TitleStruct getTitleStruct() {
        return buildTitleStruct();
    }

    /**
     * The child views exist only after inflation, so lookups happen here. The footer card is added
     * here rather than on foreground, so it is added once per inflated page.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        addFooterCard();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * A new adapter is set each time the page comes forward. Because requestCanJoinGames clears
     * games first, the list shows only the footer until the canjoingame reply arrives. The timer
     * starts after the requests are sent.
     */
    @Override
    public void onComponentContainerForeground() {

        adapter = new GameCardAdapter();
        gameListView.setAdapter(adapter);
        gameListView.setOnItemClickListener(this);

        requestCanJoinGames();
        requestLastContest();
        scheduleTimer();
    }

    @Override
    public void onComponentContainerBackground() {
        cancelTimers();
    }

    /**
     * Removes both pending status refreshes and pending reloads, so no timer fires while the page
     * is hidden or after it is removed.
     */
    private void cancelTimers() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(0);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        cancelTimers();
    }

    /**
     * Only the two footer links set a url. Any other view id leaves it empty, so nothing opens.
     * The first tap while the header popup shows is used only to close that popup.
     */
    @Override
    public void onClick(View view) {
        if (header != null && header.isShowHHBInfoPopWin()) {
            header.dismissHHBInfoPopWin();
            return;
        }
        int id = view.getId();

        String url = "";
        switch (id) {
            case R.id.tv_feedback:
                trackEvent(true, String.valueOf(2804), "jqr_10000a1b_100", "fankui");
                url = ResourceManager.getInstance().getString(R.string.intelligent_customer_new_help);
                break;
            case R.id.tv_game_description:
                trackEvent(true, String.valueOf(2804), "free_moni_info", "info");
                url = ResourceManager.getInstance().getString(R.string.hhb_game_description);
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            // Opens the chosen help page in the common browser through a middleware action
            // request.
            ActionRequest request = new ActionRequest(1, 2804);
            EQParam param = new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity("", url, "no", false, true));

            request.setParam(param);
            MiddlewareProxy.executorAction(request);
        }

    }

    /**
     * The position indexes games directly. The footer card is added as not selectable, so it does
     * not reach this method. A temporary user is sent to login. A joined game goes to
     * onGameAction, which acts by status. Any other clickable game starts the join flow. A game
     * that is not clickable does nothing beyond becoming selectedGame.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (header != null && header.isShowHHBInfoPopWin()) {
            header.dismissHHBInfoPopWin();
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        final HHBGame game = games.get(position);
        selectedGame = game;

        if (game != null && game.isClickable()) {
            if (MiddlewareProxy.isUserInfoTemp()) {
                trackEvent(false, null, null, game.getYybId(), ".", "login");
                gotoLogin();
            } else if (game.isJoined()) {
                trackEvent(true, String.valueOf(2697), null, game.getYybId(), ".", "view");
                onGameAction(game);
            } else {
                onGameClick(game);
            }
        }
    }

    /**
     * The reply may arrive off the UI thread, so parsing is posted there. Types are compared
     * ignoring case. The adduser reply goes to onHhbYeResult and the hhbye reply goes to
     * onHhbCountResult. An unknown type is not parsed but still reaches afterRequest.
     */
    @Override
    public void requestSucceed(final String requestType, final String response) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("canjoingame".equalsIgnoreCase(requestType)) {
                    parseCanJoinGames(response);
                } else if ("gameheadcount".equalsIgnoreCase(requestType)) {
                    onHeadCountResult(response);
                } else if ("userbsjg".equalsIgnoreCase(requestType)) {
                    onSylResult(response);
                } else if ("adduser".equalsIgnoreCase(requestType)) {
                    onHhbYeResult(response);
                } else if ("lastcontest".equalsIgnoreCase(requestType)) {
                    addLastContest(response);
                } else if ("hhbye".equalsIgnoreCase(requestType)) {
                    onHhbCountResult(response);
                }

                // Runs after the parse, so follow-up requests and the adapter refresh see the
                // updated games.
                afterRequest(requestType);
            }
        });
    }

    /**
     * A failed userbsjg request retries the reload after 5 × 60 × 1000 = 300000 ms. A failed
     * adduser request shows the returned message in a toast. Other failures are dropped, and
     * afterRequest is not called for any failure, so joinGame never runs after a failed join.
     */
    @Override
    public void requestFailed(String requestType, String code, final String message) {
        if ("userbsjg".equalsIgnoreCase(requestType)) {
            handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
        } else if ("adduser".equalsIgnoreCase(requestType)) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.makeText(getContext(), message,   Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Ignores both success and result and checks the bindings again. If a joined, in-progress game
     * is still unbound, nothing more is requested until the next reload message.
     */
    @Override
    public void receiveAllGame(boolean success, List<BindListener> result) {
        if (allGamesReady()) {
            requestNeedYyb();
        }
    }

    /**
     * Reads the shared games list on every call. Any code that changes games must call
     * notifyDataSetChanged. Item ids are just positions.
     */
    class GameCardAdapter extends BaseAdapter {
        private GameCardAdapter() {
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views are reused. A card is bound to its game and redrawn only when the view is
         * an HHBGameCard.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_hhb_game_card, parent, false);
            }

            HHBGame game = games.get(position);
            if (view instanceof HHBGameCard) {
                ((HHBGameCard) view).setHHBGameModel(game);
                ((HHBGameCard) view).updateView();
            }
            return view;
        }
    }

    /**
     * The same item_bg color is used for the page background and the list divider, so the gaps
     * between cards match the page.
     */
    private void initViews() {
        header = (HHBGameFirstPageHeader) findViewById(R.id.page_hhb_game_header);

        int bgColor = ThemeManager.getColor(getContext(), R.color.item_bg);

        setBackgroundColor(bgColor);

        gameListView = (ListView) findViewById(R.id.page_hhb_game_content);
        gameListView.setDivider(new ColorDrawable(bgColor));
        gameListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));

        int blueColor = ThemeManager.getColor(getContext(), R.color.hhb_text_color_blue);

        TextView textView = (TextView) findViewById(R.id.tv_game_description);
        textView.setTextColor(blueColor);
        textView.setOnClickListener(this);

        TextView feedback = (TextView) findViewById(R.id.tv_feedback);
        feedback.setTextColor(blueColor);
        feedback.setOnClickListener(this);

        View divider = findViewById(R.id.view_footer_divider);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
    }

    /**
     * Puts a "my record" text view at the right of the title bar. Tapping it sends a temporary
     * user to login and anyone else to openMyRecord.
     */
    private TitleStruct buildTitleStruct() {
        TitleStruct title = new TitleStruct();

        TextView myRecord = new TextView(getContext());


        myRecord.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int rightPadding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);

        // Only right padding is set, to keep the text off the screen edge. The text size uses
        // COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels.
        myRecord.setPadding(0,0,rightPadding,0);
        myRecord.setLayoutParams(params);
        myRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_size));
        myRecord.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        myRecord.setBackgroundColor(Color.TRANSPARENT);

        myRecord.setClickable(true);
        myRecord.setText(getResources().getString(R.string.hhb_my_record));

        myRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MiddlewareProxy.isUserInfoTemp()) {
                    gotoLogin();
                } else {
                    openMyRecord();
                }
            }
        });
        title.setRightView(myRecord);

        return title;
    }

    /**
     * Starts the status refresh chain. Its first run comes after getDelayTime and not at once.
     */
    private void scheduleTimer() {
        handler.sendEmptyMessageDelayed(1, getDelayTime());
    }

    // Delay until the next of today's time points (9:30, 13:00, 15:00, 15:30), at most 30 minutes
    private long getDelayTime() {
        // Example: at 12:45, the time left to 13:00 is 15 minutes, which is under 30, so the delay
        // is 15 minutes. At 10:00, the time left to 13:00 is 3 hours, so the delay stays at 30
        // minutes. After 15:30 no branch matches, so the delay is also 30 minutes.
        final long min_30 = 30 * 60 * 1000;

        long delay = min_30;

        final String today = ClockManager.getInstance().formatCurrentTime("yyyyMMdd", true);
        final long am9 = DateUtils.parseDate(today, "yyyyMMdd") + (9 * 60 + 30) * 60 * 1000;
        final long am13 = DateUtils.parseDate(today, "yyyyMMdd") + 13 * 60 * 60 * 1000;
        final long pm15 = DateUtils.parseDate(today, "yyyyMMdd") + 15 * 60 * 60 * 1000;
        final long pm3 = DateUtils.parseDate(today, "yyyyMMdd") + (15 * 60 + 30) * 60 * 1000;

        long now = ClockManager.getInstance().getCurrentTime();

        // The first point not yet passed is chosen, and equality counts as not passed. At exactly
        // 9:30 the delay is 0, so the refresh runs at once, and the next run falls into a later
        // branch.
        if (now <= am9) {
            if (am9 - now < min_30) {
                delay = am9 - now;
            }
        } else if (now <= am13) {
            if (am13 - now < min_30) {
                delay = am13 - now;
            }
        } else if (now <= pm15) {
            if (pm15 - now < min_30) {
                delay = pm15 - now;
            }
        } else if (now <= pm3) {
            if (pm3 - now < min_30) {
                delay = pm3 - now;
            }
        }

        return delay;
    }

    /**
     * Every status is recomputed from the current clock. The adapter must already be set, which
     * onComponentContainerForeground does before it calls scheduleTimer.
     */
    private void refreshGameStatus() {
        for (HHBGame game : games) {
            int status = getGameStatus(game);
            game.setStatus(status);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only statuses 2, 3 and 4 open the game detail. A joined game with any other status ignores
     * the tap.
     */
    private void onGameAction(HHBGame game) {
        switch (game.getStatus()) {
            case 2:
            case 3:
            case 4:
                openGameDetail(game.getYybId());
                break;
            default:
                break;
        }
    }

    /**
     * A null game gives 0, and the default is 1. The 9:30 bounds come from the start date and the
     * later bounds from the end date. For a joined game, times up to 9:30 on the start date give
     * 2, times up to 15:00 on the end date give 3, times up to 15:30 give 4, and later times give
     * 1. Example: a joined game at 15:10 on its end date gives 4. A game that is not joined gets 5
     * only between 15:00 and 15:30 on its end date.
     */
    private int getGameStatus(HHBGame game) {
        if (game == null) {
            return 0;
        }

        int status = 1;

        final String startDate = game.getStartDate();
        final String endDate = game.getEndDate();

        final long am9 = DateUtils.parseDate(startDate, "yyyyMMdd") + (9 * 60 + 30) * 60 * 1000;
        final long am9aratoStart = DateUtils.parseDate(startDate, "yyyyMMdd") + (9 * 60 + 30) * 60 * 1000;
        final long am13 = DateUtils.parseDate(endDate, "yyyyMMdd") + 13 * 60 * 60 * 1000;
        final long pm15 = DateUtils.parseDate(endDate, "yyyyMMdd") + 15 * 60 * 60 * 1000;
        final long pm3 = DateUtils.parseDate(endDate, "yyyyMMdd") + (15 * 60 + 30) * 60 * 1000;

        long now = ClockManager.getInstance().getCurrentTime();

        if (game.isJoined()) {
            if (now < am9) {
                status = 2;
            } else if (now <= am9aratoStart) {
                status = 2;
            } else if (now <= am13) {
                status = 3;
            } else if (now <= pm15) {
                status = 3;
            } else if (now <= pm3) {
                status = 4;
            }
        } else {
            if (now <= pm3 && now >= pm15) {
                status = 5;
            }
        }

        return status;
    }

    /**
     * optString returns an empty string when hhbye is missing, so the decimal check skips the
     * update and the header keeps its old balance.
     */
    private void onHhbYeResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String ye = jsonObject.optString("hhbye");
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils2.isDecimal(ye) && header != null) {
                        header.changeHHBCount(Double.valueOf(ye));
                    }
                }
            });
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * The reply is the bare balance string, not JSON. If it is not decimal, or no game is
     * selected, the balance and the open dialog are left as they are.
     */
    private void onHhbCountResult(String response) {
        // This reply comes from queryBalance, which is sent from the join dialog. Once the balance
        // is known, the join is either requested or the user is sent to recharge, and the dialog
        // is closed in both cases.
        if (StringUtils2.isDecimal(response) && selectedGame != null) {
            Double count = Double.valueOf(response);
            header.changeHHBCount(count);

            // The balance was written to the header just above, so this check uses the fresh
            // value.
            if (canAffordHhb(selectedGame.getEnrolFee())) {
                requestAddUser(selectedGame);
            } else {
                gotoRecharge(selectedGame);
            }

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Only joined games whose yyb id matches, ignoring case, get the new syl. A reload is
     * scheduled in 60 × 60 × 1000 = 3600000 ms even when parsing failed.
     */
    private void onSylResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String syl = jsonObject.optString("syl");
            String id = jsonObject.optString("yybid");

            for (HHBGame game : games) {
                if (game.isJoined() && game.getYybId().equalsIgnoreCase(id)) {
                    game.setSyl(syl);
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        handler.sendEmptyMessageDelayed(0, 60 * 60 * 1000);
    }

    /**
     * The contest is always marked joined, and its syl is converted with translateSYL. It enters
     * the list at the front with status 3 only when its yyb id is not listed yet and it is in
     * progress. Otherwise the parsed game is dropped.
     */
    private void addLastContest(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String id = jsonObject.optString("qsid");
            String yybid = jsonObject.optString("yybid");
            String enrolFee = jsonObject.optString("bmfy");
            int headCount = jsonObject.optInt("bssc");
            String syl = jsonObject.optString("syl");
            String startCapital = jsonObject.optString("khzj");
            String startDate = jsonObject.optString("qsrq");
            String endDate = jsonObject.optString("jsrq");
            String joinStartTime = jsonObject.optString("bmqs");
            String joinEndTime = jsonObject.optString("bmjs");
            String gamename = jsonObject.optString("gamename");
            String joined = jsonObject.optString("joined");


            HHBGame game = new HHBGame(id, yybid, enrolFee, headCount, startCapital, startDate, endDate, joinStartTime,
                    joinEndTime, gamename, joined);
            game.setSyl(HHBGameRecordPage.translateSYL(syl));
            game.setJoined(true);

            if (!containsGame(games, game) && isInContest(game)) {
                game.setStatus(3);
                games.add(0, game);
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * A linear scan that matches yyb ids ignoring case. Each listed game must have a non-null yyb
     * id.
     */
    private boolean containsGame(List<HHBGame> games, HHBGame target) {
        for (HHBGame game : games) {
            if (game.getYybId().equalsIgnoreCase(target.getYybId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: a missing headcount field reads as 0, so the matching game gets 0 players and a
     * total of 0. A reply whose yyb id matches no game changes nothing.
     */
    private void onHeadCountResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (response != null) {
                int headCount = jsonObject.optInt("headcount");
                String id = jsonObject.optString("yybid");

                for (int i = 0; i < games.size(); i++) {
                    HHBGame game = games.get(i);
                    if (game.getYybId().equalsIgnoreCase(id)) {
                        game.setHeadCount(headCount);

                        // A fee that is not an integer counts as 0. Example: a fee of 10 with 25
                        // players gives a total of 250.
                        int enrolFee = StringUtils2.isInteger(game.getEnrolFee()) ? Integer.valueOf(game.getEnrolFee()).intValue() : 0;
                        game.setTotalFee(enrolFee * headCount);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Runs from afterRequest after a successful adduser reply. A game in progress is marked joined
     * and set to 3, and then game data and head counts are requested again. Any other game is set
     * to 3 and its detail page is opened.
     */
    private void joinGame() {
        if (selectedGame != null) {
            if (isInContest(selectedGame)) {
                // 更改状态成报名成功
                selectedGame.setJoined(true);

                selectedGame.setStatus(3);

                loadAllGames();
                requestHeadCount(games);
            } else {
                // 进入报名
                selectedGame.setStatus(3);

                trackEvent(true, String.valueOf(2697), null, selectedGame.getYybId(), ".join.ok");
                openGameDetail(selectedGame.getYybId());
            }
        }
    }

    /**
     * Records the click and then opens the record page through a middleware action request.
     */
    private void openMyRecord() {
        trackEvent(true, String.valueOf(2552), null, "myrpt");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2552));
    }

    /**
     * The footer shows a placeholder game with status 0 that is not clickable. The name set last
     * is the one shown. addFooterView is called with isSelectable false, so taps on the footer do
     * not reach onItemClick.
     */
    private void addFooterCard() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        HHBGameCard card = (HHBGameCard) inflater.inflate(R.layout.view_hhb_game_card, gameListView, false);
        HHBGame game = new HHBGame();
        game.setGameName(getResources().getString(R.string.hhb_game_name));
        game.setClickable(false);
        game.setGameName(getResources().getString(R.string.hhb_single_vs_game));
        game.setStatus(0);

        card.setHHBGameModel(game);
        card.updateView();

        gameListView.addFooterView(card, "footer", false);
    }

    /**
     * The list is cleared before the request goes out, so the reply rebuilds it from scratch.
     */
    private void requestCanJoinGames() {
        games.clear();

        new HHBRequest.HHBRequestBuilder(getContext(), "canjoingame", this).start().userId(MiddlewareProxy.getUserId())
                .end().start();
    }

    /**
     * One request covers the whole list. Each gameheadcount reply names one yyb id, and
     * onHeadCountResult matches it against games.
     */
    private void requestHeadCount(List<HHBGame> games) {
        HHBRequest request = new HHBRequest();
        request.request(getContext(), this, "gameheadcount", games);
    }

    /**
     * Head counts are asked for only when canjoingame left at least one game. A lastcontest reply
     * triggers both head counts and a data reload. For every type, the list is refreshed and the
     * layout is requested.
     */
    private void afterRequest(String requestType) {
        if ("canjoingame".equalsIgnoreCase(requestType) && games.size() > 0) {
            requestHeadCount(games);
        } else if ("adduser".equalsIgnoreCase(requestType)) {
            joinGame();
        } else if ("lastcontest".equalsIgnoreCase(requestType)) {
            requestHeadCount(games);
            loadAllGames();
        }

        adapter.notifyDataSetChanged();
        requestLayout();
    }

    /**
     * Each game gets its status before it is listed. Games in progress are inserted at index 0, so
     * they end up in reverse order of arrival, while the others are appended in order. Example:
     * in-progress A and then B gives B, A. A malformed entry ends the loop, but the games added
     * before it stay.
     */
    private void parseCanJoinGames(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                HHBGame game = HHBGame.fromJson(jsonArray.getJSONObject(i));
                game.setStatus(getGameStatus(game));

                if (!containsGame(games, game)) {
                    if (isInContest(game)) {
                        games.add(0, game);
                    } else {
                        games.add(game);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Records the click and then opens the login screen through the middleware.
     */
    private void gotoLogin() {
        trackEvent(true, null, null, "login");
        MiddlewareProxy.gotoLoginActivity();
    }

    /**
     * A game that is too early first shows a warning. Confirming that warning leads to the same
     * join dialog as the other branch.
     */
    private void onGameClick(HHBGame game) {
        if (game != null) {
            if (isTooEarly(game)) {
                trackEvent(true, String.valueOf(2804), null, game.getYybId(), ".", "early");
                showEarlyWarningDialog(game);
            } else {
                trackEvent(true, String.valueOf(2804), null, game.getYybId(), ".", "join");
                showJoinDialog(game);
            }
        }
    }

    /**
     * Example: a start date of today at 10:00 gives false, so the join dialog opens directly. The
     * same day at 14:00, or any other day, gives true.
     */
    private boolean isTooEarly(HHBGame game) {
        final String startDate = game.getStartDate();

        // 仅当比赛当天且在13:00之前报名时不提示
        final String today = ClockManager.getInstance().formatCurrentTime("yyyyMMdd", true);

        if (today.equalsIgnoreCase(startDate) && (ClockManager.getInstance().isNowBetween(true, 00, 00, 00, 13, 00, 00))) {
            return false;
        }

        return true;
    }

    /**
     * An empty or non-integer fee counts as not affordable, so the join dialog asks for the
     * balance and then leads to recharge. With no header, any integer fee passes. Example: a
     * balance of 8 and a fee of 10 gives false.
     */
    private boolean canAffordHhb(String enrolFee) {
        if (TextUtils.isEmpty(enrolFee) || !StringUtils2.isInteger(enrolFee)) {
            return false;
        }

        if (header != null && header.getHHBCount() < Integer.valueOf(enrolFee)) {
            return false;
        }

        return true;
    }

    /**
     * Replaces popupWindow with the warning. Its positive button closes the warning and opens the
     * join dialog. The window is dimmed before showing, and the dismiss listener from createDialog
     * undims it.
     */
    private void showEarlyWarningDialog(final HHBGame game) {
        String title = getResources().getString(R.string.hhb_game_warning_dialog_title);
        SpannableString msg = new SpannableString(getResources().getString(R.string.hhb_game_warning_dialog_message));
        String negative = getResources().getString(R.string.hhb_game_warning_dialog_btn_negative);
        String positive = getResources().getString(R.string.hhb_game_warning_dialog_btn_positive);

        popupWindow = createDialog(title, msg, negative, new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(false, null, null, game.getYybId(), ".", "early.close");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, positive, new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(false, null, null, game.getYybId(), ".", "early.ok");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                showJoinDialog(game);
            }
        });

        setWindowAlpha(0.5f);
        // Anchored to the root view, while the join dialog is anchored to this page. Both are
        // centered.
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The title is formatted with the enrol fee. When the balance is enough, the positive button
     * sends the join request and closes the dialog. Otherwise it only queries the balance and
     * leaves the dialog open until onHhbCountResult closes it.
     */
    private void showJoinDialog(final HHBGame game) {
        String title = String.format(getResources().getString(R.string.hhb_game_join_dialog_title), game.getEnrolFee());
        SpannableString msg = getSpannableString();
        String negative = getResources().getString(R.string.hhb_game_join_dialog_btn_negative);
        String positive = getResources().getString(R.string.hhb_game_join_dialog_btn_positive);


        popupWindow = createDialog(title, msg, negative, new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(false, null, null, game.getYybId(), ".", "join.close");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, positive, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAffordHhb(game.getEnrolFee())) {
                    requestAddUser(game);

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    HHBRequest.queryBalance(HHBGameFirstPage.this);
                }
            }
        });

        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * 确认报名提示
     */
    private SpannableString getSpannableString() {
        String message = getResources().getString(R.string.hhb_game_confirm_dialog_message);
        SpannableString spannableString = new SpannableString(message);
        String subStr = "30%";
        int redColor = ThemeManager.getColor(getContext(), R.color.app_theme_color_red);
        // The message must contain "30%". If it does not, start is -1 and setSpan throws an
        // exception.
        int start = message.indexOf(subStr);
        int end = start + subStr.length();
        spannableString.setSpan(new ForegroundColorSpan(redColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Nothing is sent for a null game or a temporary user. A null user name is encoded as an empty
     * string. The reply goes through onHhbYeResult and then afterRequest, which calls joinGame.
     */
    private void requestAddUser(HHBGame game) {
        if (game == null || UserManager.INSTANCE.isTemporary()) {
            return;
        }
        new HHBRequest.HHBRequestBuilder(getContext(), "adduser", this).start()
                .yybId(game.getYybId()).next().userId(UserManager.INSTANCE.getUserId()).next().userName(UserManager.INSTANCE.getUserName()).next().encodedUserName(ByteStringCodec.encode(UserManager.INSTANCE.getUserName() == null ? "" : UserManager.INSTANCE.getUserName())).next()
                .deviceId(DeviceUtil.getDeviceId()).end().start();
    }

    /**
     * A temporary user has no last contest, so no request is made and the list comes from
     * canjoingame alone.
     */
    private void requestLastContest() {
        if (!MiddlewareProxy.isUserInfoTemp()) {
            new HHBRequest.HHBRequestBuilder(getContext(), "lastcontest", this).start().userId(MiddlewareProxy.getUserId())
                    .end().start();
        }
    }

    /**
     * The layout is inflated with this page as parent but not attached, so it still gets layout
     * params. The popup is focusable and closes on an outside touch. Because the window alpha is
     * restored in the dismiss listener, every way of closing the dialog undims the screen.
     */
    private PopupWindow createDialog(String title, SpannableString message, String negative, OnClickListener onNegativeClick,
                                String positive, OnClickListener onPositiveClick) {

        final int textColor = ThemeManager.getColor(getContext(), R.color.dialog_normal_text_color);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_normal_dialog, this, false);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setTextColor(textColor);

        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        messageView.setText(message);
        messageView.setTextColor(textColor);

        TextViewWithMask negativeBtn = (TextViewWithMask) view.findViewById(R.id.btn_negative);
        negativeBtn.setText(negative);
        negativeBtn.setOnClickListener(onNegativeClick);
        negativeBtn.setTextColor(textColor);

        TextViewWithMask positiveBtn = (TextViewWithMask) view.findViewById(R.id.btn_positive);
        positiveBtn.setText(positive);
        positiveBtn.setOnClickListener(onPositiveClick);
        positiveBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_normal_text_red));

        View hDivider = view.findViewById(R.id.dialog_h_divider);
        View vDivider = view.findViewById(R.id.dialog_v_divider);
        hDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_normal_divider_color));
        vDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_normal_divider_color));

        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(createDialogBackground());

        popupWindow.setContentView(view);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
        return popupWindow;
    }

    /**
     * Dims the current activity's window. If there is no current activity, the dialog shows
     * without dimming.
     */
    private void setWindowAlpha(float value) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = value;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Undoes setWindowAlpha by setting full opacity and clearing the dim flag. If there is no
     * current activity, nothing changes.
     */
    private void restoreWindowAlpha() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * The array holds x and y radii for the four corners, all the same. With no inner rectangle,
     * the shape is filled.
     */
    private ShapeDrawable createDialogBackground() {
        int radius = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_4);
        float[] outerRect = new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRect, null, null));
        shapeDrawable.getPaint().setColor(ThemeManager.getColor(getContext(), R.color.new_while));
        return shapeDrawable;
    }

    /**
     * Opens the game detail page, passing the yyb id as the action parameter.
     */
    private void openGameDetail(String yybid) {
        ActionRequest request = new ActionRequest(1, 2697);
        request.setParam(new EQParam(0, yybid));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * A game is in progress from 9:30 on its start date until 15:00 on its end date, with both
     * ends inclusive. Example: at 15:10 on the end date this returns false, while getGameStatus
     * gives 4 for a joined game.
     */
    private boolean isInContest(HHBGame game) {
        if (game == null) {
            return false;
        }

        final String startDate = game.getStartDate();
        final String endDate = game.getEndDate();

        final long am9aratoStart = DateUtils.parseDate(startDate, "yyyyMMdd") + (9 * 60 + 30) * 60 * 1000;
        final long pm3 = DateUtils.parseDate(endDate, "yyyyMMdd") + (15 * 60 + 00) * 60 * 1000;

        long now = ClockManager.getInstance().getCurrentTime();

        if (now >= am9aratoStart && now <= pm3) {
            return true;
        }

        return false;
    }

    /**
     * The values are joined without separators. Example: a yyb id, ".", and "join" give the id
     * followed by ".join". When isClick is false, eventId and name are not used. A null varargs
     * array records nothing.
     */
    private void trackEvent(final boolean isClick, final String eventId, final String name, final String... value) {
        if (value == null) {
            return;
        }

        if (!isClick) {
            StatisticsUtil.onEvent(joinStrings(value), true);
        } else {
            StatisticsUtil.onClickEvent(joinStrings(value), new StatParam(eventId, null, name));
        }
    }

    /**
     * StringBuffer appends a null element as the text "null".
     */
    private String joinStrings(String... value) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < value.length; i++) {
            sb.append(value[i]);
        }

        return sb.toString();
    }

    /**
     * Records a click and opens the recharge page, titled with the recharge caption, through the
     * common browser.
     */
    private void gotoRecharge(HHBGame game) {
        trackEvent(true, String.valueOf(2804), "buy_all_9101", game.getYybId(), ".", "join.low");
        String url = getResources().getString(R.string.hhb_game_recharge_url);

        ActionRequest request = new ActionRequest(1, 2804);
        String caption = getResources().getString(R.string.button_chongzhi);
        EQGotoParam param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(caption, url, false));

        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * The syl update is posted to the UI thread. Each joined game takes its syl from the cached
     * yyb info, and games without info keep their old syl. The one-hour reload is posted from the
     * calling thread, which Handler allows.
     */
    @Override
    public void receive() {
        post(new Runnable() {
            @Override
            public void run() {
                YybInfoManager yybInfoManager = YybInfoManager.getInstance();

                for (HHBGame game : games) {
                    if (game.isJoined()) {
                        YybInfo info = yybInfoManager.getInfo(game.getYybId());
                        if (info != null) {
                            game.setSyl(HHBGameRecordPage.translateSYL(info.syl));
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        handler.sendEmptyMessageDelayed(0, 60 * 60 * 1000);
    }

    /**
     * If every joined, in-progress game is bound, the yyb data is requested at once. Otherwise the
     * game data is loaded first, and receiveAllGame checks again.
     */
    private void loadAllGames() {
        if (allGamesReady()) {
            requestNeedYyb();
        } else {
            GameDataLoader loader = new GameDataLoader(this);
            loader.load();
        }
    }

    /**
     * Only joined, in-progress games are checked. An empty list, or a list with no such game,
     * gives true.
     */
    private boolean allGamesReady() {
        for (HHBGame game : games) {
            if (!game.isJoined() || !isInContest(game)) {
                continue;
            }

            String id = game.getYybId();
            if (!BindManager.getInstance().isBound(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The id list may be empty, and it is still passed to the request.
     */
    private void requestNeedYyb() {
        if (yybRequest == null) {
            yybRequest = new YybRequest(this);
        }

        final List<String> ids = getNeedRequestYybIds();
        yybRequest.request(ids);
    }

    /**
     * Uses the same joined and in-progress filter as allGamesReady, so it asks for exactly the
     * games whose binding that check requires.
     */
    private List<String> getNeedRequestYybIds() {
        List<String> list = new ArrayList<String>();

        for (HHBGame game : games) {
            if (game.isJoined() && isInContest(game)) {
                list.add(game.getYybId());
            }
        }

        return list;
    }
}
