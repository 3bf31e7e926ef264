/*
 * Shows one recommended account as a card inside a RecyclerView, with avatar, name, tag line and a
 * follow button. Inflation binds the child views, applies styles and sets click listeners; each
 * updateData call then stores the stat identifiers, restyles the card, keeps a clone of the data
 * and sets margins by the card's position. Tapping the avatar or name opens the account's url.
 * Tapping the button sends a follow or unfollow request on an io thread and parses the JSON reply;
 * back on the main thread, a success flips the local follow flag. Success and failure both write a
 * statistics key built from the shared prefix, a hot action name and the rc suffix.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view.items;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data.RecommendList;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.FollowStatusData;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import unnamed.CbasUtils;
import unnamed.ImageUrlHelper;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;

public class HotBigVView extends LinearLayout implements View.OnClickListener {
    /**
     * Position of the card among its siblings, read by applyLayoutMargin to choose margins.
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_END = 2;

    /**
     * Action values put into the follow request url: add to follow, del to unfollow.
     */
    public static final String TYPE_FOLLOW_OPT = "add";
    public static final String TYPE_UNFOLLOW_OPT = "del";
    private SimpleDraweeView headPortraitView;
    private TextView nameView;
    private TextView identityView;

    private TextView followView;
    /**
     * Starts as an empty object, so the fid comparison in the first updateData call has something
     * to compare against.
     */
    private RecommendList recommend = new RecommendList();
    /**
     * Local view of the follow state; it starts unfollowed for each newly bound account, flips
     * only after the server reports success, and it is not read from the bound data.
     */
    private boolean followed = false;
    /**
     * rcType and rcSub are passed to CbasUtils.getRcSuffix to build the suffix of every statistics
     * key.
     */
    private int rcType;
    private int rcSub;


    public HotBigVView(Context context) {
        super(context);
    }

    public HotBigVView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBigVView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void bindViews() {
        headPortraitView = findViewById(R.id.sdv_head_portrait);
        nameView = findViewById(R.id.tv_name);
        identityView = findViewById(R.id.tv_identity);
        followView = findViewById(R.id.tv_follow);
    }

    protected void applyStyles() {
        // The background and avatar drawables go through ThemeUtils, so calling this again after a
        // theme switch picks up the current theme's resources.
        setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.feed_hot_bigv_bg));//  背景
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(ThemeUtils.getDrawableRes(getContext(), R.drawable.default_headportrait))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(ThemeUtils.getDrawableRes(getContext(), R.drawable.default_headportrait))
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        // Theme type 1 puts a translucent black colour filter over the avatar; any other theme
        // removes the filter, which matters because the view is reused.
        if (ThemeUtils.getThemeType() == 1) {
            headPortraitView.setColorFilter(Color.parseColor("#64000000"));
        } else {
            headPortraitView.clearColorFilter();
        }
        headPortraitView.setHierarchy(hierarchy);
        nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        identityView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        // Redraws the button from the current followed flag, so a reset in updateData shows up on
        // screen in the same call.
        refreshFollowButton();
    }

    protected void bindListeners() {
        followView.setOnClickListener(this);
        headPortraitView.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    /**
     * Only the local flag decides the look: unfollowed shows the follow text on the no-data button
     * background, followed shows the already-followed text in grey.
     */
    private void refreshFollowButton() {
        if (!followed) {// 关注
            followView.setText(getResources().getString(R.string.gz_follow));
            followView.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            followView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.feed_gz_no_data_btn_bg));
        } else {// 已关注
            followView.setText(getResources().getString(R.string.gz_already_follow));
            followView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            followView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.feed_hot_bigv_follow_btn_bg));
        }
    }

    /**
     * Binds one account. The fid check, applyStyles and the clone must run before bindRecommend,
     * which reads the stored copy.
     */
    public void updateData(int rcType, int rcSub, int type, RecommendList data) {
        this.rcType = rcType;
        this.rcSub = rcSub;
        // Compares the fids as strings. Rebinding the same account keeps the local follow state,
        // and any other account resets it to unfollowed.
        if (!String.valueOf(recommend.getFid()).equals(String.valueOf(data.getFid()))) {
            this.followed = false;
        }
        applyStyles();
        this.recommend = (RecommendList) data.clone();
        applyLayoutMargin(type);
        bindRecommend();
    }

    /**
     * Casts the layout params to RecyclerView.LayoutParams, so the view must already have params
     * from a RecyclerView when this runs.
     */
    private void applyLayoutMargin(int type) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        // TYPE_START sets only a 16dp start margin. Middle and any unknown type get a 10dp left
        // margin. TYPE_END gets 10dp on the left and 16dp on the right.
        switch (type) {
            case TYPE_START:
                params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dp_16));
                break;
            case TYPE_MIDDLE:
            default:
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0, 0);
                break;
            case TYPE_END:
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
                break;
        }
        // Reassigns the params so the new margins trigger a layout pass.
        setLayoutParams(params);
    }

    private void bindRecommend() {
        // The avatar url comes from ImageUrlHelper rather than from the raw img value.
        String imageUrl = ImageUrlHelper.getImageUrl(recommend.getImg());
        headPortraitView.setImageURI(imageUrl);
        nameView.setText(recommend.getName());
        identityView.setText(recommend.getTab());
    }

    private void requestFollowChange() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Reads the flag before it changes: unfollowed sends add and followed sends del.
                // The flag flips only in toggleFollow after a success reply.
                String action = followed ? TYPE_UNFOLLOW_OPT : TYPE_FOLLOW_OPT;
                String url = String.format(ResourceManager.getInstance().getString(R.string.feed_follow), recommend.getFid(), action);
                Logger2.d("NewCircle", "sendFollowStatusToServer: url=" + url);
                String data = HexinUtils.requestJsonString(url, true, "UTF-8");
                Logger2.d("NewCircle", "sendFollowStatusToServer: data=" + data);
                // An empty reply goes to onError, so the map step never sees empty input.
                if (TextUtils.isEmpty(data)) {
                    emitter.onError(new Throwable("request error"));
                } else {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        }).map(new Function<String, FollowStatusData>() {
            @Override
            public FollowStatusData apply(String s) throws Exception {
                return parseFollowStatus(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowStatusData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowStatusData followStatusData) {
                        handleFollowResult(followStatusData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failure. The key names the attempted direction: cfocus
                        // when cancelling a follow, focus when adding one.
                        String cbasKey = followed ? getCbasPrefix() + ".hot.cfocus.error" + getRC() : getCbasPrefix() + ".hot.focus.error" + getRC();
                        StatisticsUtil.setWebrsid(recommend.getWebrsid());
                        StatisticsUtil.saveCbas(cbasKey, false);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // An error code of zero counts as success. Any other code shows the server
                    // message as a toast when one is present, and the follow state stays as it
                    // was.
                    public void handleFollowResult(FollowStatusData data) {
                        if (data.getErrorCode() == 0) {// 请求成功
                            toggleFollow();
                        } else {
                            if (!TextUtils.isEmpty(data.getErrorMsg())) {
                                ToastUtil2.makeText(getContext(), data.getErrorMsg(), 2000).show();
                            }
                            String cbasKey;
                            // Code -101 records the focus.login key whichever direction was
                            // attempted; other codes record the error key for that direction.
                            if (data.getErrorCode() == -101) {
                                cbasKey = getCbasPrefix() + ".hot.focus.login" + getRC();
                            } else {
                                cbasKey = followed ? getCbasPrefix() + ".hot.cfocus.error" + getRC() : getCbasPrefix() + ".hot.focus.error" + getRC();
                            }
                            StatisticsUtil.setWebrsid(recommend.getWebrsid());
                            StatisticsUtil.saveCbas(cbasKey, false);
                        }
                    }
                });
    }

    private void toggleFollow() {
        followed = !followed;
        refreshFollowButton();
        // Runs after the flip, so followed true means a follow just succeeded (focus) and false
        // means an unfollow did (cfocus).
        String cbasKey = followed ? getCbasPrefix() + ".hot.focus" + getRC() : getCbasPrefix() + ".hot.cfocus" + getRC();
        StatisticsUtil.setWebrsid(recommend.getWebrsid());
        StatisticsUtil.saveCbas(cbasKey, false);
    }

    private FollowStatusData parseFollowStatus(String data) {
        return JsonUtils.fromJson(data, FollowStatusData.class);
    }

    protected String getCbasPrefix() {
        return CbasUtils.getPrefix();
    }

    protected String getRC() {
        return CbasUtils.getRcSuffix(rcType, rcSub, "");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyStyles();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_head_portrait:
            case R.id.tv_name:
                // The avatar and the name both log the details key with model id 2804, then open
                // the account url with the same id.
                String cbasKey = getCbasPrefix() + ".hot.details" + getRC();
                StatParam statParam = new StatParam();
                statParam.setModelId(String.valueOf(2804));
                statParam.setWebrsid(recommend.getWebrsid());
                StatisticsUtil.saveCbasWithParam(cbasKey, statParam, false);
                UrlUtils.openUrl(recommend.getUrl(), null, 2804);
                break;
            case R.id.tv_follow:
                requestFollowChange();
                break;
        }
    }
}
