/*
 * Builds the user summary header above the match record list. Once inflated, it themes its child
 * views, fills in the user name and avatar from the cached user state, and shows "0" for the match
 * count, profit and rank. initRequest sends a "userinfo" request and a "userhhbrank" request with
 * this view as listener. requestSucceed routes each reply by its method name to a parser that
 * reads the JSON and posts the new text to the UI thread. Tapping the rank block logs a statistics
 * event and opens the rank page through a MiddlewareProxy action. initViews must have run before
 * any reply arrives, because the parsers write into the fields it sets.
 */
package com.evtanix.android.weituo.hhb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.HHBRequest;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;
import unnamed.UserManager;

/**
 * <p>
 * "炒股大赛-对战记录"页面
 * </p>
 * <p>
 * 顶部信息View {@link #initViews()}
 * </p>
 */

 public class HHBGameRecordHeader extends LinearLayout implements View.OnClickListener,HHBRequest.HHBRequestListener {
    /**
     * All four view fields are null until initViews runs; the three number views below are later
     * rewritten by the reply parsers.
     */
    private TextView userNameView;
    private TextView totalMatchesView;
    private TextView profitLossView;
    private TextView totalRankView;

    public HHBGameRecordHeader(Context context) {
        super(context);
    }

    public HHBGameRecordHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameRecordHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

     /**
      * Dispatches on the request method name, ignoring case, and drops replies for any other
      * method. The parsers post their view updates through UiThreadHelper instead of touching
      * views here.
      */
     @Override
     public void requestSucceed(String method, String message) {
         if ("userinfo".equalsIgnoreCase(method)){
             showUserInfo(message);
         }else if ("userhhbrank".equalsIgnoreCase(method)){
             showRank(message);
         }
     }

     /**
      * Failures are only logged, so the affected numbers keep the "0" set by initViews or whatever
      * value was last shown.
      */
     @Override
     public void requestFailed(String method, String errorCode, String errorMsg) {
         Logger2.debug("HHBGameRecordHeader", "requestFailed() called with: requestMethod = [" + method + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
     }

     /**
      * Child views can only be found once inflation has finished, so all lookups wait until here.
      */
     @Override
     protected void onFinishInflate() {
         initViews();
     }

     /**
      * Colors are read through ThemeManager on each call, so the header matches whichever theme is
      * active when it is inflated.
      */
     private void initViews() {
        final int normalTextColor = ThemeManager.getColor(getContext(),
                R.color.hhb_game_record_head_text_normal);
        final int textLabelColor = ThemeManager.getColor(getContext(),
                R.color.hhb_game_record_head_text_label);
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.hhb_game_record_header_divider);

         View headerView = findViewById(R.id.page_hhb_game_record_user_info);
        // 设置页面背景
        GradientDrawable drawable = createHeaderBackground();
        headerView.setBackgroundDrawable(drawable);

        // 头像
        RoundImageView avatarView = (RoundImageView) findViewById(R.id.riv_user_avatar);
        setUserAvatar(avatarView);

        // 用户名
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        // With no logged-in user the name is set to an empty string, so no earlier user's name is
        // shown.
        userNameView.setText(UserManager.instance.isLoggedIn() ? UserManager.instance.getUserName() : "");
        userNameView.setTextColor(normalTextColor);

        // 总场次
        totalMatchesView = (TextView) findViewById(R.id.tv_total_matches_number);
        totalMatchesView.setText("0");
        totalMatchesView.setTextColor(normalTextColor);
        TextView totalMatchesLabelView = (TextView) findViewById(R.id.tv_total_matches_label);
        totalMatchesLabelView.setText(getResources().getString(R.string.hhb_game_record_total_matches));
        totalMatchesLabelView.setTextColor(textLabelColor);

        // 盈亏
        profitLossView = (TextView) findViewById(R.id.tv_hhb_profit_and_loss_number);
        profitLossView.setText("0");
        profitLossView.setTextColor(normalTextColor);
        TextView profitAndLossLabelView = (TextView) findViewById(R.id.tv_hhb_profit_and_loss_label);
        profitAndLossLabelView.setText(getResources().getString(R.string.hhb_game_record_profit_and_loss));
        profitAndLossLabelView.setTextColor(textLabelColor);

        // 总排行
        totalRankView = (TextView) findViewById(R.id.tv_total_rank_number);
        totalRankView.setText("0");
        totalRankView.setTextColor(normalTextColor);
        TextView rankLabelView = (TextView) findViewById(R.id.tv_total_rank_label);
        rankLabelView.setText(getResources().getString(R.string.hhb_game_record_total_rank));
        rankLabelView.setTextColor(textLabelColor);

        // 分割线颜色
        findViewById(R.id.divider_01).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_02).setBackgroundColor(dividerColor);

        // 排行榜跳转
        RelativeLayout totalRankLayout = (RelativeLayout) findViewById(R.id.rl_total_rank);
        totalRankLayout.setOnClickListener(this);

        // 列表头部
        headerView = findViewById(R.id.page_hhb_game_record_header_divider);
        headerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        RelativeLayout headerContainer =
                (RelativeLayout) findViewById(R.id.page_hhb_game_record_list_header);
        headerContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
        // 历史对战
        TextView title = (TextView) findViewById(R.id.tv_history_record);
        title.setTextColor(ThemeManager.getColor(getContext(),
                R.color.hhb_header_text_color_normal));

        // 游戏名称
        TextView subTitle = (TextView) findViewById(R.id.tv_hhb_game_name);
        subTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.hhb_game_record_page_subtitle_text));

        findViewById(R.id.divider_03).setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.hhb_game_footer_divider));
    }

    /**
     * Theme 0 gets a top-to-bottom gradient between two different colors. Every other theme uses
     * the same color at both ends, which draws as a flat fill.
     */
    private GradientDrawable createHeaderBackground() {
        int theme = ThemeManager.getCurrentTheme();
        int startColor = (theme == 0) ? 0xFFE93030 : 0xFF2A2A2D;
        int endColor = (theme == 0) ? 0xFFF56544 : 0xFF2A2A2D;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

     /**
      * A temporary user info state always shows the not-logged placeholder. Otherwise the cached
      * avatar is used when available, falling back to the same placeholder.
      */
     private void setUserAvatar(RoundImageView avatarView) {
         if (MiddlewareProxy.isUserInfoTemp()) {
             avatarView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                     R.drawable.not_logged));
         } else {
             if (!trySetCachedAvatar(avatarView)) {
                 avatarView.setImageResource(ThemeManager.getDrawableRes(getContext(),
                         R.drawable.not_logged));
             }
         }
     }

     /**
      * Returns true only when a usable bitmap was applied. A null or recycled bitmap is rejected,
      * because a recycled bitmap cannot be drawn.
      */
     private boolean trySetCachedAvatar(RoundImageView avatarView) {
         Bitmap bitmap = UserManager.instance.getUserAvatar();
         boolean avatarSet = false;
         if (bitmap == null || bitmap.isRecycled()) {
             return avatarSet;
         } else {
             avatarView.setImageBitmap(bitmap);
             avatarSet = true;
             return avatarSet;
         }
     }

     /**
      * 从网络获取信息
      */
     public void initRequest() {
         // Each reply updates only its own views, so neither request depends on the other having
         // finished.
         requestUserInfo();
         requestRank();
     }

     /**
      * Builds a session-bound request for the current user id; the reply comes back through
      * requestSucceed with method "userinfo".
      */
     private void requestUserInfo(){
         new HHBRequest.HHBRequestBuilder(getContext(),"userinfo",this)
                 .withCommon()
                 .setUserId(MiddlewareProxy.getUserId())
                 .withSession()
                 .send();
     }

     private void requestRank(){
         new HHBRequest.HHBRequestBuilder(getContext(),"userhhbrank",this)
                 .withCommon()
                 .setUserId(MiddlewareProxy.getUserId())
                 .withSession()
                 .send();
     }

     /**
      * optInt yields 0 when "rank" is missing or not numeric, so such a reply shows "0". A
      * malformed body is logged and leaves the view unchanged.
      */
     private void showRank(String message) {
         try {
             JSONObject obj = new JSONObject(message);
             final int rank = obj.optInt("rank");
             UiThreadHelper.post(new Runnable() {
                 @Override
                 public void run() {
                     totalRankView.setText(String.valueOf(rank));
                 }
             });
         } catch (JSONException e) {
             Logger2.logException(e);
         }
     }

     private void showUserInfo(String message) {
         try {
             JSONObject obj = new JSONObject(message);
             String id = obj.optString("userid");
             //判断是否是自己的数据
             if (!id.equals(MiddlewareProxy.getUserId())) {
                 return;
             }

             String userName = obj.optString("name");
             // Missing keys come back as empty strings, which would blank the matching view.
             final String profitAndLossNumber = obj.optString("hhb");
             final String totalMatches = obj.optString("bscs");

             // Views are touched only inside the posted Runnable, so the update runs on the UI
             // thread.
             UiThreadHelper.post(new Runnable() {
                 @Override
                 public void run() {
                     totalMatchesView.setText(totalMatches);
                     profitLossView.setText(profitAndLossNumber);
                 }
             });
         } catch (JSONException e) {
             Logger2.logException(e);
         }
     }

     @Override
     public void onClick(View v) {
         // Only the rank block registers this listener; any other view id is ignored.
         final int id = v.getId();
         if (id == R.id.rl_total_rank) {
             openRankPage();
         }
     }

     private void openRankPage() {
         // The statistics event is logged first. Then an ActionRequest carrying the localized
         // title as a goto parameter is handed to MiddlewareProxy to open the page.
         StatisticsUtil.logEvent("rptlist", new StatParam(String.valueOf(2554), null, "free_moni_rptlist"));
         final String httpTitle = ResourceManager.getInstance()
                 .getString(R.string.hhb_game_rank_all);

         ActionRequest action = new ActionRequest(1, 2554);
         action.addParam(new EQGotoParam(19, httpTitle));
         MiddlewareProxy.executorAction(action);
     }

 }
