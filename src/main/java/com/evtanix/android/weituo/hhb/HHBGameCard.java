/*
 * Renders one game card in a list. The caller stores an HHBGame with setHHBGameModel and then
 * calls updateView, which applies colors and swaps the info area first, then fills the texts and
 * rebuilds the status strip. Sizes are fixed once in onFinishInflate from the screen width. A game
 * that is not current hides its counts and replaces the info area's children with a single name
 * label. The original children are held in gameInfoChildren and put back when a current game is
 * shown, and the status strip is emptied and rebuilt from getStatus on every update.
 */
package com.evtanix.android.weituo.hhb;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.HHBGame;
import unnamed.DateUtils;
import unnamed.ScreenUtils;

/**
 * 划划板游戏标签类
 */
public class HHBGameCard extends RelativeLayout {

    private TextView gameIcon;              //游戏标签
    private TextView gameName;              //游戏名称标题
    private TextView joinNumber;            //参赛人数
    private View dividerView;               // 中间的线
    private TextView totalCountLabel;       //注资或奖池label
    private TextView totalCount;            //注资或奖池
    private RelativeLayout statusLayout;    //游戏状态描述view

    /**
     * Null until setHHBGameModel is called; updateView does nothing while it is null.
     */
    private HHBGame gameModel;
    /**
     * Non-null only while the info area shows the replacement label; it holds the original
     * children in their old order.
     */
    private View[] gameInfoChildren;        //被替换的游戏信息子view


    public HHBGameCard(Context context) {
        super(context);
    }

    public HHBGameCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here because the inflated children exist only now; every update method
        // relies on these fields.
        bindViews();
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        gameIcon = (TextView) findViewById(R.id.tv_game_icon);
        gameName = (TextView) findViewById(R.id.tv_game_name);
        joinNumber = (TextView) findViewById(R.id.tv_join_number);
        totalCountLabel = (TextView) findViewById(R.id.tv_hhb_total_count_label);
        totalCount = (TextView) findViewById(R.id.tv_hhb_total_count);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_game_status);
        dividerView = findViewById(R.id.view_game_info_divider);
        // adjustSizes reads statusLayout and the info layout's params, so it must run after the
        // lookups above.
        adjustSizes(this);
    }

    /**
     * 根据不同分辨率手机调整尺寸
     */
    private void adjustSizes(View rootView) {
        // All sizes come from the screen width, not from the parent. With a 1080 px screen and a
        // 48 px margin dimension, width is 1080 - 96 = 984 and height is 1080 * 320 / 656 = 526 by
        // integer division. That gives a status height of 526 * 88 / 320 = 144 and an info height
        // of 526 * 160 / 320 = 263.
        int width = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

        int rootWidth = width - 2 * getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        int rootHeight = width * 320 / 656;

        // The cast needs the card to already carry AbsListView layout params when it is inflated
        // as a list item. The params object is edited in place, so the new sizes apply at the next
        // layout pass.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) rootView.getLayoutParams();
        layoutParams.height = rootHeight;
        layoutParams.width = rootWidth;

        RelativeLayout.LayoutParams params = (LayoutParams) statusLayout.getLayoutParams();
        params.width = rootWidth;
        params.height = rootHeight * 88 / 320;

        RelativeLayout.LayoutParams infoParams = (LayoutParams) findViewById(R.id.rl_game_info).getLayoutParams();
        infoParams.width = rootWidth;
        infoParams.height = rootHeight * 160 / 320;
    }

    /**
     * 更新颜色
     */
    private void updateColors() {

        // The defaults are the not-current look, except textColor, which the current branch
        // switches to normal; the label, count and join colors are the same in both cases.
        int textColor = R.color.hhb_text_color_disable;
        int bgImg = R.drawable.hhb_leiji_bg;
        int iconBgImg = R.drawable.hhb_leiji_card;
        int viewColor = R.color.hhb_game_card_divider_color;

        totalCountLabel.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_disable));
        totalCount.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_game_card_hhb_count_text_color));
        joinNumber.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_normal));

        if (!gameModel.isCurrentGame()) {

            bgImg = R.drawable.hhb_leiji_next_bg;
            iconBgImg = R.drawable.hhb_leiji_next_card;
            viewColor = R.color.hhb_game_card_divider_disable_color;

            // joinNumber becomes visible again only through the current branch below; updateTexts
            // hides the other two again as well.
            totalCountLabel.setVisibility(INVISIBLE);
            totalCount.setVisibility(INVISIBLE);
            joinNumber.setVisibility(INVISIBLE);

            // Replaces every child of rl_game_info, including gameName and the other bound views,
            // so those fields point at detached views until a current game puts them back.
            showGameInfoText();
        } else {
            textColor = R.color.hhb_text_color_normal;
            // Restoring must happen before updateTexts runs, so the bound fields are attached
            // again before their texts are written.
            restoreGameInfoViews();
            joinNumber.setVisibility(VISIBLE);
        }

        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), bgImg));

        gameIcon.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_game_card_label_text_color));
        gameIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), iconBgImg));

        // In the not-current case this colors the detached gameName; the visible replacement label
        // keeps its own normal color.
        gameName.setTextColor(ThemeManager.getColor(getContext(), textColor));

        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), viewColor));
    }

    /**
     * 显示游戏名称的text
     */
    private void showGameInfoText() {
        RelativeLayout rlGameInfo = (RelativeLayout) findViewById(R.id.rl_game_info);
        // The original info children are kept so that restoreGameInfoViews can put them back
        // when the model later becomes the current game.
        if (gameInfoChildren == null) {
            // The snapshot is taken only when none exists, so a second not-current update cannot
            // save the replacement label as an original child.
            gameInfoChildren = new View[rlGameInfo.getChildCount()];
            for (int i = 0; i < gameInfoChildren.length; i++) {
                gameInfoChildren[i] = rlGameInfo.getChildAt(i);
            }
        }
        // Removing detaches the originals, but the array keeps them, with their own layout params,
        // for the later restore.
        rlGameInfo.removeAllViews();

        TextView tvGameInfoText = new TextView(getContext());
        tvGameInfoText.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_normal));
        tvGameInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_22));
        tvGameInfoText.setGravity(Gravity.CENTER);
        tvGameInfoText.setText(gameModel.getGameName());

        // The replacement label is vertically centered and inset from the left by the same margin
        // dimension used for the card width.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        rlGameInfo.addView(tvGameInfoText, params);
    }

    /**
     * 恢复原来的游戏信息view
     */
    private void restoreGameInfoViews() {
        // Without a snapshot the info area still holds its original children, so nothing needs
        // doing.
        if (gameInfoChildren != null) {
            RelativeLayout rlGameInfo = (RelativeLayout) findViewById(R.id.rl_game_info);
            rlGameInfo.removeAllViews();
            for (View child : gameInfoChildren) {
                // addView without params reuses each child's existing RelativeLayout params, so
                // the rules they had before removal still apply.
                rlGameInfo.addView(child);
            }
            // Clearing the snapshot lets the next not-current update take a fresh one.
            gameInfoChildren = null;
        }
    }

    /**
     * 更新text
     */
    private void updateTexts() {

        if (gameModel.isCurrentGame()) {
            // For a current game the tag reads the model's prefix followed by the game-name
            // string.
            String desc = gameModel.getNamePrefix() + getResources().getString(R.string.hhb_game_name);
            gameIcon.setText(desc);

            gameName.setText(gameModel.getGameName());

            // The join count is inserted into the join-number resource string with String.format.
            String joinText = String.format(getResources().getString(R.string.hhb_game_join_number)
                    , gameModel.getJoinCount());
            joinNumber.setText(joinText);

            totalCountLabel.setText(getResources().getString(R.string.hhb_game_total_pool));
            totalCountLabel.setVisibility(VISIBLE);

            // The pool is shown through String.valueOf, without number formatting.
            totalCount.setText(String.valueOf(gameModel.getTotalPool()));
            totalCount.setVisibility(VISIBLE);
        } else {

            // For a game that is not current, joinNumber keeps its old text; updateColors has
            // already hidden it.
            gameIcon.setText(getResources().getString(R.string.hhb_game_name));

            gameName.setText(gameModel.getGameName());

            totalCountLabel.setVisibility(INVISIBLE);
            totalCount.setVisibility(INVISIBLE);

        }

        // The status strip is rebuilt in both cases.
        setHHBGameCardStateView(gameModel);
    }

    /**
     * 根据不同状态，更新不同内容
     */
    private void setHHBGameCardStateView(HHBGame hhbGame) {
        // Every branch below only adds views, so clearing first keeps views from earlier updates
        // from stacking up.
        statusLayout.removeAllViews();

        int status = hhbGame.getStatus();

        // Statuses 1, 2 and 3 build a left label with right-hand details. Any other value gets one
        // full-size centered text from createStatusView.
        switch (status) {
            case 2: {
                setHasJoinedStatus(hhbGame);
                break;
            }
            case 1: {
                setUpcomingStatus(hhbGame);
                break;
            }
            case 3: {
                setPlayingStatus(hhbGame);
                break;
            }
            default: {
                RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                statusLayout.addView(createStatusView(status), params);
                break;
            }
        }

    }

    /**
     * 已报名
     */
    private void setHasJoinedStatus(HHBGame hhbGame) {
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvHasJoined = createTextView(getResources().getString(R.string.hhb_game_status_has_join)
                , R.dimen.default_360dp_of_16, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        statusLayout.addView(tvHasJoined);

        // addRules only acts on params the RelativeLayout generated during addView, so each
        // addRules call must follow its addView.
        addRules(tvHasJoined, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);

        // The match time is built by formatMatchTime with a fixed start time; an empty game date
        // gives an empty text.
        TextView tvMatchDatetime = createTextView(
                formatMatchTime(hhbGame.getGameDate(), "yyyyMMdd"
                , "MM月dd日", "比赛将于%s %s开始") /*比赛时间*/
                , R.dimen.default_360dp_of_14, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(tvMatchDatetime);
        addRules(tvMatchDatetime, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);

        // Horizontal padding keeps the left and right texts off the card edges.
        int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        statusLayout.setPadding(padding,0,padding,0);
    }

    /**
     * 设置正在比赛的状态
     */
    private void setPlayingStatus(HHBGame hhbGame) {
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvPlaying = createTextView(getResources().getString(R.string.hhb_game_status_playing)
                , R.dimen.default_360dp_of_16, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        statusLayout.addView(tvPlaying);
        addRules(tvPlaying, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);

        // The right side is a horizontal row: a fixed label, a right margin, then the colored rate
        // from buildRateText.
        LinearLayout rateLayout = new LinearLayout(getContext());
        rateLayout.setGravity(Gravity.CENTER);
        rateLayout.setOrientation(LinearLayout.HORIZONTAL);
        statusLayout.addView(rateLayout);
        addRules(rateLayout, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);

        TextView tvProfitRateLabel = createTextView(
                "当前收益率"
                , R.dimen.default_360dp_of_14, Gravity.CENTER);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        tvParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12);
        rateLayout.addView(tvProfitRateLabel, tvParams);

        SpannableString rateStr = buildRateText(hhbGame);

        // The figure is shown in a DigitalTextView; the span from buildRateText covers the whole
        // text and so decides its visible color.
        DigitalTextView tvProfitRate = new DigitalTextView(getContext());
        tvProfitRate.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_normal));
        tvProfitRate.setText(rateStr);
        tvProfitRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16));
        tvProfitRate.setGravity(Gravity.CENTER);
        rateLayout.addView(tvProfitRate, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT));

        int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        statusLayout.setPadding(padding,0,padding,0);
    }

    /**
     * 设置报名中状态
     */
    private void setUpcomingStatus(HHBGame hhbGame) {
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The right text is added before the left one here; order has no effect because both sides
        // are placed by parent-aligned rules.
        TextView tvMatchTime = createTextView(
                formatMatchTime(hhbGame.getGameDate(), "yyyyMMdd"
                , "MM月dd日", "比赛时间： %s %s") /*比赛时间*/
                , R.dimen.default_360dp_of_14, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(tvMatchTime);
        addRules(tvMatchTime, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);

        TextView tvJoin = createTextView(getResources().getString(R.string.hhb_game_status_join)
                , R.dimen.default_360dp_of_16, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(tvJoin);
        addRules(tvJoin, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        statusLayout.setPadding(padding,0,padding,0);
    }

    /**
     * 格式化日期
     * @param date 待格式化的日期
     * @param inFormat 输入日期格式
     * @param outFormat 输出日前格式
     * @param addTimeFormat 时间拼接的String format字符串
     * @return 格式化后的日期
     */
    private String formatMatchTime(String date, String inFormat, String outFormat, String addTimeFormat) {
        // Both the date and the template must be non-empty, otherwise an empty string comes back.
        // The template receives the reformatted date as its first %s and the fixed "9:30" as its
        // second.
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(addTimeFormat)) {
            return String.format(addTimeFormat, DateUtils.formatDate(date, inFormat, outFormat), "9:30");
        }
        return "";
    }

    /**
     * 创建text
     * @param strId 显示的文字
     * @param sizeId 文字大小id
     * @param gravity view的gravity
     * @return 创建的textview
     */
    private TextView createTextView(CharSequence strId,
                                          int sizeId,
                                          int gravity) {
        // The first argument is the text itself. sizeId is a dimension resource converted to
        // pixels and applied as a pixel size, and the color is always the normal text color.
        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_normal));
        textView.setText(strId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(sizeId));
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * 在relativelayout 中添加rule
     */
    private void addRules(View view, int... rules) {
        // A null view or null rules, or params that are not RelativeLayout params (as before the
        // view is added), leave the view unchanged without error.
        if (view != null && rules != null) {
            if (view.getLayoutParams() instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

                for(int i = 0; i < rules.length; i++) {
                    // Each rule is added with the single-argument form, which sets it as a
                    // verb-only rule.
                    layoutParams.addRule(rules[i]);
                }
            }
        }
    }

    /**
     * 通过游戏不同状态设置不同的text
     * @param status 游戏状态
     * @return view
     */
    private View createStatusView(int status) {

        // statusText starts empty, so an unlisted status yields a blank view. Status 0 uses the
        // disabled color, and the listed states use the normal color.
        String statusText = "";
        int snagColor = R.color.hhb_text_color_normal;

        switch (status) {
            case 1:
                statusText = getResources().getString(R.string.hhb_game_status_join);
                break;
            case 0:
                statusText = getResources().getString(R.string.hhb_game_status_inactive);
                snagColor = R.color.hhb_text_color_disable;
                break;
            case 4:
                statusText = getResources().getString(R.string.hhb_game_status_end);
                break;
            case 5:
                statusText = getResources().getString(R.string.hhb_game_status_clearing);
                break;
            default:
                snagColor = 0;
                break;
        }

        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getColor(getContext(), snagColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16));
        textView.setGravity(Gravity.CENTER);
        textView.setText(statusText);
        return textView;
    }

    /**
     * 构建收益率文字
     */
    private SpannableString buildRateText(HHBGame hhbGame) {

        // A null model gives an empty span, and an empty rate is shown as 0.00%.
        if (hhbGame == null) {
            return new SpannableString("");
        }

        String rateText = hhbGame.getProfitRate();

        if (TextUtils.isEmpty(rateText)) {
            rateText = "0.00%";
        }

        int spanColor = R.color.hhb_game_card_hhb_count_text_color;

        // Only a leading minus switches to blue. For example, "-1.25%" is blue, while "+3.10%",
        // "2.00%" and the 0.00% default keep the count color.
        if (rateText.startsWith("+")) {
            spanColor = R.color.hhb_game_card_hhb_count_text_color;
        } else if (rateText.startsWith("-")) {
            spanColor = R.color.hhb_text_color_blue;
        }

        SpannableString spanStr = new SpannableString(rateText);
        // The span runs from 0 to the full length, so the text view's own color never shows.
        spanStr.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), spanColor)), 0, rateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 更新view
     */
    public void updateView() {
        // Colors must come before texts: updateColors swaps the info area's children, and
        // updateTexts then writes into whichever views the fields refer to.
        if (gameModel != null) {
            updateColors();
            updateTexts();
        }
    }

    /**
     * This only stores the model; nothing is redrawn until updateView is called.
     */
    public void setHHBGameModel(HHBGame hhbGame) {
        this.gameModel = hhbGame;
    }
}
