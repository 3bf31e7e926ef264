/*
 * Renders one text-post card in a feed: avatar, name, relative publish time, identity, a follow
 * button, collapsible rich text, and read, comment and like counts. updateData is the entry point.
 * It stores the position and item, then applyStyle sets colours and the follow and like state,
 * then fillData writes the texts and counts. Both of those read itemData, so it must be assigned
 * first. Taps reach onClick or the content view's span callbacks, which log a statistics event and
 * then either open a page via trackEvent, send a follow request or record a like. Requests run on
 * RxJava's io scheduler and deliver results on the main thread.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.video.view.LikeAnimLayout;
import com.evtanix.android.component.firstpage.feedflow.newcircle.spannable.SpannableEndTextView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.FollowStatusData;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.ClickableSpanFactory;
import unnamed.CbasUtils;
import unnamed.FeedItemData;
import unnamed.StatParam;
import unnamed.ImageUrlHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

/**
 * Acts as its own click listener for every tappable child and as the span callback for the content
 * view, so all interaction funnels into onClick, contentClick, spanClick and onSpanClick.
 */
public class FeedNcTemplateWordView extends FeedNcTemplateBaseView implements View.OnClickListener, SpannableEndTextView.SpanClickListener, ClickableSpanFactory.SpanClickCallback {
    /**
     * Error code in a follow response that selects the ".focus.login" statistics event instead of
     * ".focus.error".
     */
    public static final int ERROR_CODE_NOTLOGIN = -101;
    /**
     * Divisor that turns System.currentTimeMillis() into seconds, the unit publish times are
     * compared in.
     */
    public static final int ONE_UNIT_SECOND = 1000;

    /**
     * 头像
     */
    private SimpleDraweeView avatarView;

    /**
     * 用户名
     */
    private TextView nameView;

    /**
     * 时间等
     */
    private TextView timeView;

    /**
     * 身份
     */
    private TextView identityView;

    /**
     * 分享
     */
    private ImageView shareView;

    /**
     * 关注状态
     */
    private TextView followStatusView;

    /**
     * 文本内容
     */
    protected SpannableEndTextView contentView;

    /**
     * 已阅读
     */
    private TextView readCountView;

    /**
     * 评论图标
     */
    private ImageView commentIconView;

    /**
     * 评论文案
     */
    private TextView commentView;

    /**
     * 点赞动画
     */
    private LikeAnimLayout likeLayout;

    /**
     * 点赞文案
     */
    private TextView upvoteView;

    /**
     * 分割线
     */
    private View splitView;

    /**
     * 底部分割线
     */
    private View bottomSplitView;

    /**
     * Set together with itemPosition by setNewCircleItemEventListener; may stay null, and every
     * use checks for that.
     */
    private NewCircleItemEventListener itemEventListener;

    /**
     * Position reported to itemEventListener; kept apart from the base class's position, which
     * updateData sets and statistics use.
     */
    private int itemPosition;

    /**
     * 是否是短观点
     */
    private boolean isShortIdea = false;

    public FeedNcTemplateWordView(Context context) {
        super(context);
    }

    public FeedNcTemplateWordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNcTemplateWordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order here only affects which views are written first; all three read the current itemData.
     */
    private void fillData() {
        bindTexts();
        bindContent();
        bindCounts();
    }

    /**
     * Name, time and identity are written only when present, so an empty value leaves the previous
     * text in place.
     */
    private void bindTexts() {
        loadAvatar();
        if (!TextUtils.isEmpty(itemData.getUserName())) {
            nameView.setText(itemData.getUserName());
        }
        if (itemData.getPublishTime() > 0) {
            timeView.setText(formatPublishTime(itemData.getPublishTime()));
        }
        if (!TextUtils.isEmpty(itemData.getIdentity())) {
            identityView.setText(itemData.getIdentity());
        }
    }

    /**
     * The avatar is always requested, even when the item has no image; the placeholder and failure
     * images set in applyStyle cover the missing case.
     */
    private void loadAvatar() {
        String avatarUrl = ImageUrlHelper.buildUrl(itemData.getAvatarImage());
        avatarView.setImageURI(avatarUrl);
    }

    /**
     * Takes a publish time in seconds and returns a relative label. For example, a gap of 200 s
     * gives 200/60 = 3, so the label is "3分钟前". A gap of 7200 s gives "2小时前". A gap over two days
     * gives a month-day date. A time in the future fails the first check and returns an empty
     * string.
     */
    private String formatPublishTime(Long time) {
        String showTime = "";
        long currentTime = System.currentTimeMillis() / ONE_UNIT_SECOND;
        if (currentTime >= time) {
            // 此时的单位是 秒
            long tag = currentTime - time;
            // The lower bound of each range repeats the upper bound of the one before, so every
            // non-negative gap falls into exactly one branch.
            if (0 <= tag && tag <= 3 * 60) {
                showTime = "刚刚";
            } else if (3 * 60 < tag && tag <= 60 * 60) {
                showTime = (int) (tag / 60) + "分钟前";
            } else if (60 * 60 < tag && tag <= 24 * 60 * 60) {
                showTime = (int) (tag / (60 * 60)) + "小时前";
            } else if (24 * 60 * 60 < tag && tag <= 2 * 24 * 60 * 60) {
                // The seconds value is multiplied back to milliseconds for SimpleDateFormat, which
                // uses the device's default time zone.
                showTime = "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA)
                        .format(time * 1000);
            } else if (2 * 24 * 60 * 60 < tag) {
                showTime = new SimpleDateFormat("MM-dd", Locale.CHINA)
                        .format(time * 1000);
            }
        }
        return showTime;
    }

    /**
     * Content is bound only when non-empty. When the item has a span, a clickable span covering
     * characters 0 up to the span text's length is applied to the start of the content, and its
     * taps come back through onSpanClick.
     */
    protected void bindContent() {
        String content = itemData.getContent();
        if (!TextUtils.isEmpty(content)) {
            contentView.setTextColor(getColor(R.color.gray_323232));
            // 设置末尾文字颜色
            contentView.setEndTextColor(getColor(R.color.blue_4691EE));
            // 设置末尾文字点击background颜色
            contentView.setEndTouchBackgroundColor(NetworkUtils2
                    .adjustAlpha(getColor(R.color.blue_4691EE), 0.2f));
            // The span range assumes the content begins with the span text;
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at its start join the span while text
            // at its end does not.
            if (itemData.hasSpan()) {
                // 设置默认文本
                contentView.setDefaultText(content, new ClickableSpanFactory(this),
                        0, itemData.getSpanText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                contentView.setDefaultText(itemData.getContent());
            }
        }
    }

    /**
     * Called both on bind and after a local like, so the count views reflect the LikesModel as it
     * stands at that moment.
     */
    protected void bindCounts() {
        // With no LikesModel the count views keep whatever the recycled view last showed. Note
        // onLikeClick dereferences getLikesModel() without this check.
        if (itemData.getLikesModel() != null) {
            readCountView.setText(String.format(Locale.CHINA, "%s人已阅读",
                    String.valueOf(itemData.getLikesModel().getClicks())));
            // 评论
            if (itemData.getLikesModel().getReplys() > 0) {
                commentView.setText(formatCount(itemData.getLikesModel().getReplys()));
            } else {
                commentView.setText("评论");
            }

            // 点赞
            if (itemData.getLikesModel().getLikes() > 0) {
                upvoteView.setText(formatCount(itemData.getLikesModel().getLikes()));
            } else {
                upvoteView.setText("赞");
            }
        }
    }

    /**
     * Counts above 10000 are shown in units of 万 rounded half-up to one decimal. For example,
     * 12345 becomes 1.2345, which rounds to "1.2万". Exactly 10000 is not above the limit and
     * prints as "10000".
     */
    private String formatCount(int totalCount) {
        if (totalCount > 10000) {
            return String.format("%s万", String.valueOf(new BigDecimal(totalCount / 10000.0f)
                    .setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue()));
        } else {
            return String.valueOf(totalCount);
        }
    }

    /**
     * A hasAgree of 1 only shows a toast, 0 performs a like, and any other value does nothing. A
     * like cannot be undone from this view.
     */
    private void onLikeClick() {
        if (itemData.getLikesModel().getHasAgree() == 1) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.gz_has_voted), 2000).show();
        } else if (itemData.getLikesModel().getHasAgree() == 0) {
            // 点赞
            // 点击事件统计
            String cbasParam = cbasPrefix + ".zan" + getCbasParam(1);
            // The page code is set on StatisticsUtil before sendLog, so the log is attributed to
            // this item's page.
            StatisticsUtil.setPageCode(itemData.getPageCode());
            StatisticsUtil.sendLog(cbasParam, false);
            // The like is applied locally before the server call. The liked flag and the count
            // plus one are written into the model, and bindCounts then shows the new number
            // without waiting for the response.
            LikesModel likesModel = itemData.getLikesModel();
            likesModel.setHasAgree(1);
            likesModel.setLikes(itemData.getLikesModel().getLikes() + 1);
            itemData.setLikesModel(likesModel);
            upvoteView.setTextColor(getColor(R.color.red_E93030));
            // 点赞动画
            likeLayout.updateLike(true, true);
            bindCounts();
            // Fire-and-forget request; the local state set above is already visible whatever the
            // server answers.
            sendVoteToServer();
            // 通知外界
            if (itemEventListener != null) {
                itemEventListener.onLikeChanged(itemPosition, 1);
            }
        }
    }

    /**
     * Builds the vote URL from the item's vote id, requests it on the io scheduler, and emits an
     * error when the response is null. The observer's callbacks leave the view unchanged.
     */
    private void sendVoteToServer() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String url = String.format(ResourceManager.getInstance().getString(R.string.feed_vote), itemData.getVoteId());
            Logger2.d("NewCircle", "sendVoteToServer: url=" + url);
            final String data = HexinUtils.requestJsonString(url, true, "UTF-8");
            Logger2.d("NewCircle", "sendVoteToServer: data=" + data);
            if (data == null) {
                emitter.onError(new Throwable("request error"));
            } else {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).map(data -> data).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        handleVoteResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleVoteResult(String data) {

                    }
                });
    }

    /**
     * Status 1 shows the grey "already followed" style, 0 shows the red "follow" style, and any
     * other value hides the button entirely.
     */
    private void bindFollowStatus() {
        if (itemData.getFollowStatus() == 1) {
            followStatusView.setVisibility(View.VISIBLE);
            followStatusView.setText(getResources().getString(R.string.gz_already_follow));
            followStatusView.setTextColor(getColor(R.color.gray_CCCCCC));
            followStatusView.setBackgroundResource(getDrawable(R.drawable.feed_tsh_follow_ok_bg));
        } else if (itemData.getFollowStatus() == 0) {
            followStatusView.setVisibility(View.VISIBLE);
            followStatusView.setText(getResources().getString(R.string.gz_follow));
            followStatusView.setTextColor(getColor(R.color.red_E93030));
            followStatusView.setBackgroundResource(getDrawable(R.drawable.feed_tsh_follow_bg));
        } else {
            followStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * The operation sent depends on the current status: 1 sends "del", anything else sends "add".
     * The button itself is not changed here; only a response with error code 0 toggles it, through
     * onFollowChanged.
     */
    private void sendFollowToServer() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String operationType = itemData.getFollowStatus() == 1 ? "del" : "add";
            String url = String.format(ResourceManager.getInstance().getString(R.string.feed_follow),
                    itemData.getUserId(), operationType);
            Logger2.d("NewCircle", "sendFollowStatusToServer: url=" + url);
            final String data = HexinUtils.requestJsonString(url, true, "UTF-8");
            Logger2.d("NewCircle", "sendFollowStatusToServer: data=" + data);
            if (TextUtils.isEmpty(data)) {
                emitter.onError(new Throwable("request error"));
            } else {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).map(data -> parseFollowStatus(data))
                .subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowStatusData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowStatusData data) {
                        handleFollowResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 点击事件统计
                        String cbasParam = cbasPrefix + ".focus.error" + getCbasParam(1);
                        StatisticsUtil.setPageCode(itemData.getPageCode());
                        StatisticsUtil.sendLog(cbasParam, false);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Error code 0 means success. Otherwise the server's message is toasted when
                    // present, and the event logged depends on whether the code is
                    // ERROR_CODE_NOTLOGIN.
                    public void handleFollowResult(FollowStatusData data) {
                        if (data.getErrorCode() == 0) {
                            onFollowChanged();
                        } else {
                            if (!TextUtils.isEmpty(data.getErrorMsg())) {
                                ToastUtil2.makeText(getContext(), data.getErrorMsg(), 2000).show();
                            }
                            String cbasParam = "";
                            if (data.getErrorCode() == ERROR_CODE_NOTLOGIN) {
                                // 点击事件统计
                                cbasParam = cbasPrefix + ".focus.login" + getCbasParam(1);
                            } else {
                                // 点击事件统计
                                cbasParam = cbasPrefix + ".focus.error" + getCbasParam(1);
                            }
                            StatisticsUtil.setPageCode(itemData.getPageCode());
                            StatisticsUtil.sendLog(cbasParam, false);
                        }
                    }
                });
    }

    /**
     * Flips the stored status. Any value other than 1, including a hidden-button value, becomes 1.
     * The listener receives the new state as the string "0" or "1" before the button is rebound.
     */
    private void onFollowChanged() {
        if (itemData.getFollowStatus() == 1) {
            itemData.setFollowStatus(0);
            if (itemEventListener != null) {
                itemEventListener.onFollowChanged(itemPosition, "0");
            }
        } else {
            itemData.setFollowStatus(1);
            if (itemEventListener != null) {
                itemEventListener.onFollowChanged(itemPosition, "1");
            }
        }

        bindFollowStatus();
        // 点击事件统计
        String cbasParam = "";
        // The event name follows the new status: ".focus" after following, ".cfocus" after
        // unfollowing.
        if (itemData.getFollowStatus() == 1) {
            cbasParam = cbasPrefix + ".focus" + getCbasParam(1);
        } else {
            cbasParam = cbasPrefix + ".cfocus" + getCbasParam(1);
        }
        StatisticsUtil.setPageCode(itemData.getPageCode());
        StatisticsUtil.sendLog(cbasParam, false);

        // 关注后展示关注弹窗
        if (itemData.getFollowStatus() == 1 && eventListener != null) {
            eventListener.onShowFollowDialog(CbasUtils.getCurrentPageId());
        }
    }

    /**
     * Turns the raw response into FollowStatusData through JsonUtils; called inside the Rx chain,
     * so anything it throws reaches onError.
     */
    private FollowStatusData parseFollowStatus(String data) {
        return JsonUtils.fromJson(data, FollowStatusData.class);
    }

    /**
     * Logs the menu event, then passes the base-class position and the item to eventListener,
     * which handles the share.
     */
    private void onShareClick() {
        // 点击事件统计
        String cbasParam = cbasPrefix + ".function.menu" + getCbasParam(1);
        StatisticsUtil.setPageCode(itemData.getPageCode());
        StatisticsUtil.sendLog(cbasParam, false);

        if (eventListener != null) {
            eventListener.onClickShare(position, itemData);
        }
    }

    /**
     * Switches getCbasParam to the CbasUtils form; takes effect on the next statistics call.
     */
    public void setShortIdea(boolean shortIdea) {
        isShortIdea = shortIdea;
    }

    /**
     * The position given here is what onFollowChanged and onLikeChanged report, independent of the
     * position passed to updateData.
     */
    public void setNewCircleItemEventListener(NewCircleItemEventListener itemEventListener,
                                              int itemPosition) {
        this.itemEventListener = itemEventListener;
        this.itemPosition = itemPosition;
    }

    /**
     * Shared by a tap on the text body and a tap on the "…全文" end text. The item's page code is
     * sent as the stat parameter's stock code before jumping to the detail URL.
     */
    private void openDetail() {
        // 点击事件统计
        String cbasParam = cbasPrefix + ".details" + getCbasParam(1);
        StatParam statParam = new StatParam();
        statParam.setId(String.valueOf(2804));
        statParam.setStockCode(itemData.getPageCode());
        StatisticsUtil.sendLog(cbasParam, statParam, false);

        trackEvent(itemData.getDetailUrl());
    }

    /**
     * Callbacks that let the owner mirror follow and like changes made on this card, keyed by the
     * position given in setNewCircleItemEventListener.
     */
    public interface NewCircleItemEventListener {
        /**
         * 关注发生变化
         *
         * @param itemPosition 位置
         * @param follow       0:未关注 1:关注
         */
        void onFollowChanged(int itemPosition, String follow);

        /**
         * 赞发生变化
         *
         * @param itemPosition 位置
         * @param liked        1:已赞
         */
        void onLikeChanged(int itemPosition, int liked);
    }

    /**
     * Looks up all child views once. This must run before applyStyle, updateData or setListeners,
     * which use them without null checks, except for the bottom divider.
     */
    @Override
    protected void initViews() {
        splitView = findViewById(R.id.v_split);
        bottomSplitView = findViewById(R.id.v_split_bottom);
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_head_portrait);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        identityView = (TextView) findViewById(R.id.tv_identity);
        shareView = (ImageView) findViewById(R.id.iv_share);
        followStatusView = (TextView) findViewById(R.id.tv_follow_status);
        contentView = (SpannableEndTextView) findViewById(R.id.tv_content);
        // tips:【默认】最多显示行数
        contentView.setTextLines(7);
        // 设置末尾文字
        contentView.setEndText("…全文");
        // 设置末尾文字长度
        contentView.setEndLength("…全文".length() - 1);
        // 设置末尾文字点击背景色的圆角
        contentView.setEndTouchBackgroundRadius(getDimenPixelSize(R.dimen.dp_2));

        readCountView = (TextView) findViewById(R.id.tv_already_read);
        commentIconView = (ImageView) findViewById(R.id.iv_comment);
        commentView = (TextView) findViewById(R.id.tv_comment);

        likeLayout = (LikeAnimLayout) findViewById(R.id.like_layout);
        upvoteView = (TextView) findViewById(R.id.tv_upvote);
    }

    /**
     * Reads itemData for the follow and like state, so it must run only after updateData has
     * assigned an item.
     */
    @Override
    protected void applyStyle() {
        splitView.setBackgroundColor(getColor(R.color.gray_F5F5F5));
        // The bottom divider is looked up but may be absent from the inflated layout, so it is
        // checked before each use here and in setBottomDivideShow.
        if (bottomSplitView != null) {
            bottomSplitView.setBackgroundColor(getColor(R.color.gray_F5F5F5));
        }

        // 头像圆形显示，按主题决定是否加黑色蒙层
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(getDrawable(R.drawable.default_headportrait))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(getDrawable(R.drawable.default_headportrait))
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        // Theme type 1 gets a dark colour filter over the avatar; every other theme clears it,
        // since a recycled view may still carry the filter.
        if (ThemeUtils.getThemeType() == 1) {
            avatarView.setColorFilter(Color.parseColor("#64000000"));
        } else {
            avatarView.clearColorFilter();
        }
        avatarView.setHierarchy(hierarchy);

        nameView.setTextColor(getColor(R.color.gray_323232));
        timeView.setTextColor(getColor(R.color.gray_999999));
        identityView.setTextColor(getColor(R.color.gray_999999));
        shareView.setBackgroundResource(getDrawable(R.drawable.default_share));

        bindFollowStatus();

        readCountView.setTextColor(getColor(R.color.gray_666666));
        commentIconView.setImageResource(getDrawable(R.drawable.default_comment));
        commentView.setTextColor(getColor(R.color.gray_666666));
        // Only the liked state is applied here, without animation (first argument false);
        // onLikeClick passes true to animate.
        if (itemData.getLikesModel() != null && itemData.getLikesModel().getHasAgree() == 1) {
            likeLayout.updateLike(false, true);
            upvoteView.setTextColor(getColor(R.color.red_E93030));
        } else {
            likeLayout.updateLike(false, false);
            upvoteView.setTextColor(getColor(R.color.gray_666666));
        }
    }

    @Override
    protected void setListeners() {
        avatarView.setOnClickListener(this);
        followStatusView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        contentView.setSpannableClickListener(this);
        commentIconView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        upvoteView.setOnClickListener(this);
    }

    /**
     * The top divider is hidden for the first item only, then the item is stored and styled before
     * the texts and counts are filled.
     */
    @Override
    public void updateData(int position, FeedItemData itemData) {
        if (position == 0) {
            splitView.setVisibility(View.GONE);
        } else {
            splitView.setVisibility(View.VISIBLE);
        }
        this.position = position;
        this.itemData = itemData;
        applyStyle();
        fillData();
    }

    /**
     * Does nothing when the layout has no bottom divider.
     */
    public void setBottomDivideShow(boolean flag) {
        if (bottomSplitView != null) {
            bottomSplitView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The comment icon and comment text share one branch, as do the like animation layout and like
     * text. Each branch logs its own statistics event, except follow and like, which log inside
     * their own methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_head_portrait: {
                // 点击事件统计
                String cbasParam = cbasPrefix + ".touxiang" + getCbasParam(1);
                StatParam statParam = new StatParam();
                statParam.setId(String.valueOf(2804));
                // The avatar tap sends the item's profile stat id as the stock code, whereas the
                // comment tap sends the comment stat id.
                statParam.setStockCode(itemData.getProfileStatId());
                StatisticsUtil.setPageCode(itemData.getPageCode());
                StatisticsUtil.sendLog(cbasParam, statParam, false);
                trackEvent(itemData.getProfileUrl());
                break;
            }
            case R.id.tv_follow_status: {
                sendFollowToServer();
                break;
            }
            case R.id.iv_share: {
                onShareClick();
                break;
            }
            case R.id.iv_comment:
            case R.id.tv_comment: {
                // 点击事件统计
                String cbasParam = cbasPrefix + ".pinglun" + getCbasParam(1);
                StatParam statParam = new StatParam();
                statParam.setId(String.valueOf(2804));
                statParam.setStockCode(itemData.getCommentStatId());
                StatisticsUtil.sendLog(cbasParam, statParam, false);

                trackEvent(itemData.getCommentUrl());
                break;
            }
            case R.id.like_layout:
            case R.id.tv_upvote: {
                onLikeClick();
                break;
            }
            default:
                break;
        }
    }

    /**
     * For short ideas, the parameter is built from the position, content type, category and tag
     * through CbasUtils; otherwise the base class builds it.
     */
    @Override
    public String getCbasParam(int contentType) {
        return isShortIdea ? CbasUtils.buildCbasParam(position, contentType, itemData.getCbasCategory(), itemData.getCbasTag())
                : super.getCbasParam(contentType);
    }

    @Override
    public void contentClick() {
        openDetail();
    }

    @Override
    public void spanClick() {
        openDetail();
    }

    /**
     * Marks the content view as having handled a span tap before logging the topic event and
     * opening the topic URL.
     */
    @Override
    public void onSpanClick() {
        contentView.setSpanClick(true);
        // 点击事件统计
        String cbasParam = cbasPrefix + ".huati" + getCbasParam(1);
        StatParam statParam = new StatParam();
        statParam.setId(String.valueOf(2804));
        statParam.setStockCode(itemData.getTopicStatId());
        StatisticsUtil.sendLog(cbasParam, statParam, false);

        trackEvent(itemData.getTopicUrl());
    }
}
