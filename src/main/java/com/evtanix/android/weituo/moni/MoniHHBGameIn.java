/*
 * Shows a two-sided ranking card for a simulated game: the user's own rank, yield and avatar
 * beside the leader's, plus the time the data was last updated. showDefaultView fills only the
 * leader side with the user's avatar and a zero yield. refreshView chooses a layout from a list of
 * one or two rank entries and ignores any other size. Avatars first come from the user's cached
 * bitmap or a default image; then loadAvatar asks TradeUtil for the picture at the user's avatar
 * URL, and imageHandler sets any bitmap delivered later on the side named by the message key.
 * Yields are turned into signed, coloured percentages.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

import java.util.List;

import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.ClockManager;
import unnamed.CommentUtils;
import unnamed.DateUtils;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.RankData;
import unnamed.StringUtils2;
import unnamed.TradeUtil;
import unnamed.UserManager;

public class MoniHHBGameIn extends LinearLayout implements PageLifecycle {

    private TextView rankMineText;

    private TextView rankFirstText;

    private RoundImageView mineAvatar;

    private RoundImageView firstAvatar;

    private AutoAdaptContentTextView mineProfitText;

    private AutoAdaptContentTextView firstProfitText;

    private ImageView vsImage;

    private LinearLayout mineLayout;

    private LinearLayout firstLayout;

    /**
     * Earliest update time shown. It is the placeholder in showDefaultView and the floor in
     * formatUpdateTime.
     */
    public static final String DEFAULT_TIME = "9:30";

    /**
     * Zero yield, which setProfitText shows as 0% in the neutral colour.
     */
    public static final String DEFAULT_SYL = "0.00000";

    public static final int ROUND_BORDER_ALPHA = 100;

    /**
     * Converts a yield fraction into a percentage in setProfitText.
     */
    public static final int SCALE_NUM_100 = 100;

    /**
     * Message keys that tell imageHandler and loadAvatar which avatar, leader or own, receives a
     * bitmap.
     */
    public static final int HANDLER_KEY_FIRST = 1;

    public static final int HANDLER_KEY_MINE = 2;

    private TextView updateTimeText;

    /**
     * Receives avatar messages whose obj holds the URL. It loads again through TradeUtil with the
     * final flag false and sets the bitmap only if it exists and is not recycled.
     */
    private Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = "";
            if (msg.obj != null && msg.obj instanceof String) {
                url = (String) msg.obj;
            }
            switch (msg.what) {
            case HANDLER_KEY_FIRST:
                Bitmap icon1 = TradeUtil.loadBitmap(imageHandler, HANDLER_KEY_FIRST, TradeUtil.getCachePath(url), url, false);
                if (icon1 != null && !icon1.isRecycled()) {
                    firstAvatar.setImageBitmap(icon1);
                }
                break;
            case HANDLER_KEY_MINE:
                Bitmap icon2 = TradeUtil.loadBitmap(imageHandler, HANDLER_KEY_MINE, TradeUtil.getCachePath(url), url, false);
                if (icon2 != null && !icon2.isRecycled()) {
                    mineAvatar.setImageBitmap(icon2);
                }
                break;
            default:
                break;
            }
        }
    };

    public MoniHHBGameIn(Context context) {
        super(context);
    }

    public MoniHHBGameIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniHHBGameIn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * applyTheme uses the views found by bindViews, so the binding must come first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        firstLayout = (LinearLayout)findViewById(R.id.layout_first);
        mineLayout = (LinearLayout)findViewById(R.id.layout_mine);
        vsImage = (ImageView)findViewById(R.id.iv_moni_hhb_in_vs);
        rankMineText = (TextView)findViewById(R.id.tv_moni_hhb_in_mine_rank);
        rankFirstText = (TextView)findViewById(R.id.tv_moni_hhb_in_first_rank);
        mineAvatar = (RoundImageView)findViewById(R.id.iv_moni_in_mine);
        firstAvatar = (RoundImageView)findViewById(R.id.iv_moni_in_first);
        mineProfitText = (AutoAdaptContentTextView)findViewById(R.id.aact_moni_in_mine_sy);
        firstProfitText = (AutoAdaptContentTextView)findViewById(R.id.aact_moni_in_first_sy);
        updateTimeText = (TextView)findViewById(R.id.tv_update_time);
    }

    private void applyTheme() {
        rankMineText.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        vsImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hhb_vs));
        rankFirstText.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        firstAvatar.setBorderColor(getResources().getColor(R.color.hhb_user_touxiang));
        firstAvatar.setBorderAlpha(ROUND_BORDER_ALPHA);
        updateTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
    }

    /**
     * Shows only the leader side, with the default 9:30 time and a zero yield. The user's cached
     * avatar is used if present; otherwise a default head is shown and the user's own avatar is
     * requested.
     */
    public void showDefaultView() {
        mineLayout.setVisibility(View.GONE);
        vsImage.setVisibility(View.GONE);
        firstLayout.setVisibility(View.VISIBLE);
        rankFirstText.setText(getResources().getString(R.string.moni_hhb_champion));
        String time = String.format(getResources().getString(R.string.moni_hhb_update_time), DEFAULT_TIME);
        updateTimeText.setText(time);
        setProfitText(firstProfitText, DEFAULT_SYL);
        if (!loadSelfAvatar(firstAvatar)) {
            setDefaultAvatar(firstAvatar);
            loadAvatar(MiddlewareProxy.getUserId(), HANDLER_KEY_FIRST);
        }
    }

    /**
     * 刷新页面
     *
     */
    public void refreshView(List<RankData.RankItem> list) {
        // An empty or null list leaves the current view untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        // 刷新主题颜色
        applyTheme();
        if (list.size() == 1) {
            // 只有一个参赛选手 自己是冠军
            RankData.RankItem item = list.get(0);
            mineLayout.setVisibility(View.GONE);
            vsImage.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            rankFirstText.setText(getResources().getString(R.string.moni_hhb_champion));
            String time = formatUpdateTime(item.updateTime);
            updateTimeText.setText(time);
            setProfitText(firstProfitText, item.yieldRate);
            if (!loadSelfAvatar(firstAvatar)) {
                setDefaultAvatar(firstAvatar);
                loadAvatar(MiddlewareProxy.getUserId(), HANDLER_KEY_FIRST);
            }

        }
        else if (list.size() == 2) {
            // 两个参赛的用户
            RankData.RankItem item = null;
            // Each entry is matched against the bound game for item.gameId to decide whether it is the
            // user or the other player. The update time is then taken from the last entry.
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                BindListener bean = BindManager.getInstance().getGameById(item.gameId);
                // Objects.equals also treats two null ids as equal, and a match puts the entry on
                // the user's side.
                if (java.util.Objects.equals(bean.a, item.userId)) {
                    // 自己
                    String desc = String.format(getResources().getString(R.string.hhb_game_rank), item.rank);
                    rankMineText.setText(desc);
                    setProfitText(mineProfitText, item.yieldRate);
                    if (!loadSelfAvatar(mineAvatar)) {
                        setDefaultAvatar(mineAvatar);
                        loadAvatar(MiddlewareProxy.getUserId(), HANDLER_KEY_MINE);
                    }
                }
                else {
                    // 其它用户冠军
                    rankFirstText.setText(getResources().getString(R.string.moni_hhb_champion));
                    setProfitText(firstProfitText, item.yieldRate);
                    // The other player's avatar is reset to the default head before loading,
                    // because there is no cached bitmap for another user.
                    setDefaultAvatar(firstAvatar);
                    loadAvatar(item.avatarUserId, HANDLER_KEY_FIRST);
                }
            }
            // Both sides and the VS image are shown after the loop, whichever branches ran.
            mineLayout.setVisibility(View.VISIBLE);
            vsImage.setVisibility(View.VISIBLE);
            firstLayout.setVisibility(View.VISIBLE);
            // After the loop, item is the second entry, so the displayed time comes from it.
            if (item != null) {
                String time = formatUpdateTime(item.updateTime);
                updateTimeText.setText(time);
            }
        }

    }

    /**
     * 转换数据更新时间
     */
    private String formatUpdateTime(String time) {
        // Keeps only HH:mm from a yyyy-MM-dd HH:mm:ss value. A time of 14:05 stays 14:05, while
        // 08:45 is earlier than 9:30 and becomes 9:30 during trading time and --:-- otherwise.
        String resId = getResources().getString(R.string.moni_hhb_update_time);
        String updateTime = DateUtils.convertFormat(time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        if (DateUtils.parseToMillis(updateTime, "HH:mm") < DateUtils.parseToMillis(DEFAULT_TIME, "HH:mm")) {
            // 早于9:30如果当前可以交易应该显示9:30 否则显示--:--
            if (ClockManager.getInstance().isTradingTime(true)) {
                updateTime = DEFAULT_TIME;
            } else {
                updateTime = "--:--";
            }
        }
        String content = String.format(resId, updateTime);
        return content;
    }

    /**
     * TradeUtil may return a bitmap at once, which is set here on the side chosen by key. The
     * handler and key passed along let later bitmaps reach imageHandler.
     */
    private void loadAvatar(String uid, int key) {
        String url = CommentUtils.getUserAvatarUrl(uid);
        Bitmap icon = TradeUtil.loadBitmap(imageHandler, key, TradeUtil.getCachePath(url), url, true);
        if (icon != null && !icon.isRecycled()) {
            if (key == HANDLER_KEY_FIRST) {
                firstAvatar.setImageBitmap(icon);
            }
            else if (HANDLER_KEY_MINE == key) {
                mineAvatar.setImageBitmap(icon);
            }
        }
    }

    private void setDefaultAvatar(ImageView avatarImage) {
        avatarImage.setImageBitmap(getDefaultHeadBitmap(R.drawable.default_user_head));
    }

    /**
     * Assumes the resource is a BitmapDrawable and returns ThemeManager's transformed copy of its
     * bitmap, or null when it has no bitmap.
     */
    private Bitmap getDefaultHeadBitmap(int defaultId) {
        BitmapDrawable icon = (BitmapDrawable)getResources().getDrawable(defaultId);
        return icon.getBitmap() != null ? ThemeManager.getTransformedBitmap(icon.getBitmap()) : null;
    }

    /**
     * Returns true only when UserManager holds a usable, non-recycled avatar and it has been set
     * on the view. Callers fall back to a default head and a network load otherwise.
     */
    private boolean loadSelfAvatar(ImageView avatarImage) {
        boolean isload = false;
        Bitmap icon = UserManager.a.getAvatarBitmap();
        if (icon != null && !icon.isRecycled()) {
            avatarImage.setImageBitmap(icon);
            isload = true;
        }
        return isload;
    }

    /**
     * 设置盈亏和颜色
     */
    private void setProfitText(TextView textRateTips, String sylValue) {

        if (textRateTips == null) {
            return;
        }

        // Null, empty or non-numeric input shows a dash in the neutral colour.
        if (sylValue == null || "".equals(sylValue) || !StringUtils2.isNumber(sylValue)) {
            textRateTips.setText("—"); // 设置显示盈亏比率默认内容
            textRateTips.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            return;
        }
        // The value is a fraction. For example, "0.01234" becomes 1.234, which is positive, so it
        // is drawn in red with a leading "+" before the formatted number and "%"; a negative value
        // gets blue and no added sign.
        Double data = Double.parseDouble(sylValue);
        StringBuilder sylValueStr = new StringBuilder();
        data = data * SCALE_NUM_100;
        if (data == 0) {
            textRateTips.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            sylValueStr.append(NetworkUtils2.formatRateOrDash(data)).append("%");
        }
        else if (data > 0) {
            textRateTips.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            sylValueStr.append("+").append(NetworkUtils2.formatRateOrDash(data)).append("%");
        }
        else {
            textRateTips.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            sylValueStr.append(NetworkUtils2.formatRateOrDash(data)).append("%");
        }
        textRateTips.setText(sylValueStr.toString());

    }

    @Override
    public void onRemove() {
    }

    /**
     * Re-reads theme colours each time the card comes forward.
     */
    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onBackground() {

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

    @Override
    public void onPageFinishInflate() {

    }

}
