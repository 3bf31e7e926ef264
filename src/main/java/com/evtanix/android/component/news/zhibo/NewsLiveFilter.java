/*
 * A filter bar with five toggle tags, a text-to-speech player bar and an overlay layer used for
 * tips. Each tag's state is its view tag (TAG_NORMAL or TAG_SELECTED). A click flips that state,
 * repaints the enclosing LiveFilterItem, sends statistics and passes the URL-encoded labels of all
 * selected tags to the listener. initUi runs from onFinishInflate, so every field is set before
 * the public methods touch it. The overlay serves either as an entrance to another page or as an
 * animated count of new items, and the shared animatorSet is cancelled before each reuse.
 */
package com.evtanix.android.component.news.zhibo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.baidutts.TtsPlayerBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.PlayerListener;
import unnamed.TtsPlayer;
import unnamed.ForegroundAware;
import unnamed.TtsListeners;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class NewsLiveFilter extends LinearLayout implements View.OnClickListener {

    private TtsPlayerBar playBar;
    LinearLayout closeLayout;
    ImageView closeIcon;
    /**
     * This flag is static, so it is shared by every instance; the close handler in
     * showParticularChanges is the only code here that writes it.
     */
    public static boolean hideParticularChangesEntrance = false;
    /**
     * getTag returns Object, so states are compared with equals on these Integer constants rather
     * than with ==.
     */
    public static final Integer TAG_NORMAL = 0;
    public static final Integer TAG_SELECTED = 1;
    /**
     * The order matches the tags in getCbasIdForView: A, HK, US, particular changes, chance.
     */
    public static final String[] CBASID = {"21103", "21105", "21107", "21111", "21109"};
    public static final String SPLIT = "-";
    AnimatorSet animatorSet = new AnimatorSet();
    TextView tagAStocks;
    TextView tagHKStocks;
    TextView tagUSStocks;
    TextView tagParticularChanges;
    TextView tagChance;
    LiveFilterItem itemAStocks;
    LiveFilterItem itemHKStocks;
    LiveFilterItem itemUSStocks;
    LiveFilterItem itemParticularChanges;
    LiveFilterItem itemChance;
    TextView tipsText;
    RelativeLayout layerView;
    OnTagClickListener onTagClickListener;

    /**
     * When this is empty, reportCbasClick sends the bare suffix with the last flag set to true;
     * otherwise it prepends this prefix and passes false.
     */
    private String cbasPrefix;

    public NewsLiveFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCbasPreFix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    /**
     * Registers the bar under both listener interfaces, with the casts choosing each overload.
     * onBackground removes the same two, so calls should come in pairs.
     */
    public void onForeground() {
        if (playBar != null) {
            playBar.onForeground();
            playBar.setCbasPrefix(StatisticsUtil.getCbasPrefix());
            TtsListeners.registerListener((ForegroundAware) playBar);
            TtsListeners.registerListener((PlayerListener) playBar);// 上屏时注册监听
        }
    }

    public void onBackground() {
        if (playBar != null) {
            TtsListeners.unregisterListener((ForegroundAware) playBar);
            TtsListeners.unregisterListener((PlayerListener) playBar);// 退屏时移除监听
        }
    }

    @Override
    public void onClick(View v) {
        // Toggling comes first so the statistics and getParams both read the new state. Only the
        // five tags register this listener (via initTag), so the cast holds.
        toggleTag((TextView) v);
        reportCbasClick(v);
        if (onTagClickListener != null) {
            onTagClickListener.onTagSelected(getParams());
        }
    }

    void reportCbasClick(View v) {
        String cbasSuffix = null;
        // The suffix reflects the state after toggling: a tag that has just become selected
        // reports "label.check".
        if (TAG_SELECTED.equals(v.getTag())) {
            cbasSuffix = "label.check";
        } else {
            cbasSuffix = "label.uncheck";
        }
        StatisticsUtil.saveCbasLabel(getCurrentCBASStatus());
        if (TextUtils.isEmpty(cbasPrefix)) {
            StatisticsUtil.sendClickEvent(1, cbasSuffix, null, true);
        } else {
            StatisticsUtil.sendClickEvent(1, cbasPrefix + cbasSuffix,null,false);
        }
    }

    private String getCbasIdForView(View view) {
        String cbasParam = "";
        if (view == tagAStocks) {
            cbasParam = CBASID[0];
        } else if (view == tagHKStocks) {
            cbasParam = CBASID[1];
        } else if (view == tagUSStocks) {
            cbasParam = CBASID[2];
        } else if (view == tagParticularChanges) {
            cbasParam = CBASID[3];
        } else if (view == tagChance) {
            cbasParam = CBASID[4];
        }

        return cbasParam;
    }

    /**
     * Joins the ids of selected tags in fixed order. For example, with A and US selected, the code
     * builds "21103-21107-", drops the trailing dash and returns "lab_21103-21107". With nothing
     * selected it returns "".
     */
    public String getCurrentCBASStatus() {
        String cbasKey = "";
        cbasKey += TAG_SELECTED.equals(tagAStocks.getTag()) ? getCbasIdForView(tagAStocks) + SPLIT : "";
        cbasKey += TAG_SELECTED.equals(tagHKStocks.getTag()) ? getCbasIdForView(tagHKStocks) + SPLIT : "";
        cbasKey += TAG_SELECTED.equals(tagUSStocks.getTag()) ? getCbasIdForView(tagUSStocks) + SPLIT : "";
        cbasKey += TAG_SELECTED.equals(tagParticularChanges.getTag()) ? getCbasIdForView(tagParticularChanges) + SPLIT : "";
        cbasKey += TAG_SELECTED.equals(tagChance.getTag()) ? getCbasIdForView(tagChance) + SPLIT : "";
        if (TextUtils.isEmpty(cbasKey)) {
            cbasKey = "";
        } else if (cbasKey.lastIndexOf(SPLIT) == cbasKey.length() - 1) {
            cbasKey = "lab_" + cbasKey.substring(0, cbasKey.length() - 1);
        }
        return cbasKey;
    }


    /**
     * Builds a comma list of selected labels in tag order, then URL-encodes it. With tags X and Y
     * selected it builds "X,Y," and trims it to "X,Y". The chance tag appends no comma, so it
     * needs no trim, and nothing selected encodes "".
     */
    public String getParams() {
        String params = "";
        params += TAG_SELECTED.equals(tagAStocks.getTag()) ? tagAStocks.getText().toString() + "," : "";
        params += TAG_SELECTED.equals(tagHKStocks.getTag()) ? tagHKStocks.getText().toString() + "," : "";
        params += TAG_SELECTED.equals(tagUSStocks.getTag()) ? tagUSStocks.getText().toString() + "," : "";
        params += TAG_SELECTED.equals(tagParticularChanges.getTag()) ? tagParticularChanges.getText().toString() + "," : "";
        params += TAG_SELECTED.equals(tagChance.getTag()) ? tagChance.getText().toString() : "";
        if (params != null && params.length() > 1) {
            if (params.charAt(params.length() - 1) == ',') {
                params = params.substring(0, params.length() - 1);
            }
        }
        try {
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            params = "";
        }
        return params;
    }

    public boolean isParticularChangesSelected() {
        // The null check lets callers ask before initUi has run.
        return tagParticularChanges != null && TAG_SELECTED.equals(tagParticularChanges.getTag());
    }

    public void initUi() {
        // getmTextView is filled in each item's own onFinishInflate, which Android runs before
        // this parent's, so the lookups here are non-null.
        itemAStocks = findViewById(R.id.layerTagAStocks);
        tagAStocks = itemAStocks.getmTextView();
        itemHKStocks = findViewById(R.id.layerTagHKStocks);
        tagHKStocks = itemHKStocks.getmTextView();
        itemUSStocks = findViewById(R.id.layerTagUSStocks);
        tagUSStocks = itemUSStocks.getmTextView();
        itemParticularChanges = findViewById(R.id.layerTagParticuklarChanges);
        tagParticularChanges = itemParticularChanges.getmTextView();
        itemChance = findViewById(R.id.layerTagChance);
        tagChance = itemChance.getmTextView();
        tipsText = (TextView) findViewById(R.id.show_tips);
        closeIcon = (ImageView) findViewById(R.id.close);
        closeLayout = (LinearLayout) findViewById(R.id.close_layout);
        layerView = findViewById(R.id.layer);


        tagAStocks.setText(getResources().getString(R.string.AStocks));
        tagHKStocks.setText(getResources().getString(R.string.HKStocks));
        tagUSStocks.setText(getResources().getString(R.string.USStocks));
        tagParticularChanges.setText(getResources().getString(R.string.ParticularChanges));
        tagChance.setText(getResources().getString(R.string.Chance));


        // Every tag starts as normal, with this view as its click listener.
        initTag(tagAStocks);
        initTag(tagHKStocks);
        initTag(tagUSStocks);
        initTag(tagParticularChanges);
        initTag(tagChance);

        playBar = (TtsPlayerBar) findViewById(R.id.kx_tts_player_bar);
        // The player type value is passed to the bar as given.
        playBar.setPlayerType(1);
    }

    public void relatePlayerForPlayBar(TtsPlayer player){
        if (playBar != null){
            playBar.relatePlayer(player);
        }
    }
    public void showParticularChanges() {
        // Stops any running tip animation before the layer is reused as a centered, clickable
        // entrance.
        animatorSet.cancel();
        layerView.setVisibility(VISIBLE);
        closeIcon.setVisibility(VISIBLE);
        tipsText.setVisibility(VISIBLE);
        tipsText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsText.getLayoutParams();
        // The same dp_64 margin on both sides keeps the wrapped text centered.
        layoutParams.leftMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_64);
        layoutParams.rightMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_64);
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipsText.setText(getResources().getString(R.string.read_more));
        tipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.news_filter_text));
        // Closing sets the shared static flag and hides the layer for good in this view.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendPageClick(5700,"close",null);
                hideParticularChangesEntrance = true;
                layerView.setVisibility(GONE);
            }
        });
        tipsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sends page statistics carrying the target page id, then runs a direct,
                // replacing jump to the built stock info. The numeric action, market and tab
                // values are passed as given.
                StatParam statParam = new StatParam();
                ActionRequest actionRequest = ActionFactory.createAction(2205,String.valueOf(16));
                statParam.setToPageId(String.valueOf(actionRequest.getPageId()));
                StatisticsUtil.sendPageClickWithParam(5700, "more", statParam);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(getResources().getString(R.string.szzs_name),"1A0001",16);
                HashMap<String, String> morePara = new HashMap<>();
                morePara.put("pagetop","1");
                morePara.put("tabid",String.valueOf(34));
                stockInfo.setMoreParams(morePara);
                actionRequest.isDirect = true;
                actionRequest.setParam(new EQGotoParam(1, stockInfo));
                actionRequest.setReplace(true);
                MiddlewareProxy.executorAction(actionRequest);
            }
        });
        closeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.tips_close));
    }

    public void showTips(final View anchor, int nums) {
        // Cancelling first lets a new tip restart cleanly instead of overlapping the previous
        // animation.
        animatorSet.cancel();
        closeIcon.setVisibility(INVISIBLE);
        final View moveView = tipsText;
        tipsText.setPadding(0, 0, 0, 0);
        tipsText.setGravity(Gravity.CENTER);
        tipsText.getLayoutParams().width = LayoutParams.MATCH_PARENT;

        layerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.news_filter_bg));
        tipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.news_filter_text));
        if (nums > 0) {
            // A positive count is formatted into the news_tips string; zero or a negative count
            // shows the no-message text.
            tipsText.setText(String.format(getResources().getString(R.string.news_tips), nums));
        } else {
            tipsText.setText(getResources().getString(R.string.no_meassage));
        }
        // setOnClickListener in showParticularChanges makes tipsText clickable, so this turns
        // clicks off while it shows a count.
        tipsText.setClickable(false);
        moveView.setVisibility(VISIBLE);
        layerView.setVisibility(VISIBLE);

        //这里一定要使用post一下 否则layerView的高度一直为零
        post(new Runnable() {
            @Override
            public void run() {
                animateTagSwitch(layerView, anchor);
            }
        });

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUi();
    }

    /**
     * A known key makes that tag the only selection, repaints all tags and notifies the listener.
     * An unknown key changes nothing and sends no callback.
     */
    public void resetTagByInitIndex(String initTag) {
        TextView tagNeedSelected = null;
        switch (initTag) {
            case "agu":
                tagNeedSelected = tagAStocks;
                break;
            case "ganggu":
                tagNeedSelected = tagHKStocks;
                break;
            case "meigu":
                tagNeedSelected = tagUSStocks;
                break;
            case "jihui":
                tagNeedSelected = tagChance;
                break;
            case "yidong":
                tagNeedSelected = tagParticularChanges;
                break;
            default:
                break;
        }
        if (tagNeedSelected != null) {
            this.tagAStocks.setTag(TAG_NORMAL);
            this.tagHKStocks.setTag(TAG_NORMAL);
            this.tagUSStocks.setTag(TAG_NORMAL);
            this.tagParticularChanges.setTag(TAG_NORMAL);
            this.tagChance.setTag(TAG_NORMAL);
            tagNeedSelected.setTag(TAG_SELECTED);
            refreshAllItems();
            if (onTagClickListener != null) {
                onTagClickListener.onTagSelected(getParams());
            }
        }
    }

    public interface OnTagClickListener {
        void onTagSelected(String selectedItems);
    }

    private void animateTagSwitch(final View viewAnimation, final View moveView) {
        // Here viewAnimation is the layer, and moveView is the anchor passed from showTips. The
        // layer widens from 0.8 to full width over 300 ms, holds for 800 ms (a 1-to-1 scale used
        // as a delay), then moveView slides up by the layer's height over 200 ms. The layer's
        // height must already be measured, which is why showTips posts this call.
        ObjectAnimator objectAnimatorScale = ObjectAnimator.ofFloat(viewAnimation, "ScaleX", 0.8f, 1);
        objectAnimatorScale.setDuration(300);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(moveView, "Y", 0, -layerView.getHeight());
        objectAnimatorY.setDuration(200);
        ObjectAnimator objectAnimatorScaleEnding = ObjectAnimator.ofFloat(viewAnimation, "ScaleX", 1, 1);
        objectAnimatorScaleEnding.setDuration(800);

        objectAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the slid view and hides the layer when the slide finishes.
                moveView.setY(0);
                viewAnimation.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // play/before/after orders the steps as: scale in, then hold, then slide, for 1300 ms in
        // total.
        animatorSet.play(objectAnimatorScaleEnding).before(objectAnimatorY).after(objectAnimatorScale);
        animatorSet.start();
    }

    /**
     * A tag with any other value keeps it but is still repainted.
     */
    void toggleTag(TextView view) {
        if (TAG_NORMAL.equals(view.getTag())) {
            view.setTag(TAG_SELECTED);
        } else if (TAG_SELECTED.equals(view.getTag())) {
            view.setTag(TAG_NORMAL);
        }
        refreshItemUi(view);
    }

    void initTag(final TextView view) {
        view.setTag(TAG_NORMAL);
        view.setOnClickListener(this);
        refreshItemUi(view);
    }

    void refreshAllItems() {
        TextView[] tags = {tagAStocks, tagHKStocks, tagUSStocks, tagParticularChanges, tagChance};
        for (TextView view : tags) {
            refreshItemUi(view);
        }
    }

    void refreshItemUi(TextView view) {
        // Each tag's text view must be a direct child of a LiveFilterItem, or this cast fails.
        LiveFilterItem item = (LiveFilterItem) view.getParent();
        if (item != null) {
            if (TAG_NORMAL.equals(view.getTag())) {
                item.updateUIForNormal();
            } else if (TAG_SELECTED.equals(view.getTag())) {
                item.updateUIForClick();
            }
        }
    }

    /**
     * Repaints all tags and the overlay colors from ThemeManager, for example after a theme
     * change.
     */
    public void rereshUI(){
        refreshItemUi(tagAStocks);
        refreshItemUi(tagHKStocks);
        refreshItemUi(tagUSStocks);
        refreshItemUi(tagParticularChanges);
        refreshItemUi(tagChance);
        layerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.news_filter_bg));
        tipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.news_filter_text));
    }

    public void hidePlayBar(){
        // Only hides the bar; its listener registration is left to onBackground.
        if(playBar != null){
            playBar.setVisibility(GONE);
        }
    }

}
