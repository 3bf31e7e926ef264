/*
 * Shows a user's stock group as a card with optional name and avatar, and turns that card into a
 * shareable image. The host calls onPageFinishInflate to wire views, handler and loader. It then
 * calls parseRuntimeParam to store the model and build the statistics prefix. The first
 * onForeground starts avatar and stock loading through SelfShareDataLoader, and results come back
 * through the public update methods. A share tap snapshots the card, composes it with a QR layout
 * on a worker thread, saves it, and posts message 4 with the model or message 3 on failure.
 * listReady gates sharing, and cardNameVisible drives both the card layout and the statistics ID.
 */
package com.evtanix.android.component.share.selfshare;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.ActivityStateUtil;
import unnamed.BitmapSaverHolder;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.SelfShareDataLoader;
import unnamed.SelfShareHandler;
import unnamed.SelfShareModel;
import unnamed.SelfShareQrBuilder;
import unnamed.SelfShareStockAdapter;
import unnamed.SelfShareStockItem;
import unnamed.ShareDispatcher;
import unnamed.ShareInfo;
import unnamed.StatisticsUtil;
import unnamed.ThreadPool;
import unnamed.ToastUtil2;
import unnamed.UserManager;

public class SelfSharePage extends RelativeLayout implements View.OnClickListener, PageLifecycle {

    private ListView stockList;
    /**
     * A SelfShareHandler built on this page. The data loader and the share worker thread post
     * their results to it.
     */
    private Handler handler;
    /**
     * Null until parseRuntimeParam sees type 103. Group 34 gives "zixuan_fzzx_poster", and group 7
     * gives "zixuan_fz7_poster".
     */
    private String posterPrefix;
    private SelfShareModel shareParam;
    private SelfShareDataLoader dataLoader;
    private LinearLayout avatarContainer;
    private LinearLayout cardContainer;
    private TextView userName;
    private RoundImageView userAvatar;
    private DrawableTextView checkBusinessCard;
    /**
     * Created on the first share and reused for later shares.
     */
    private LoadingDialog progressDialog;
    /**
     * Spins the load icon until setGainData cancels it and sets the field to null.
     */
    private ObjectAnimator loadAnimator;
    /**
     * Flipped by the business-card checkbox. It picks the ".name" or ".not" suffix in every
     * statistics ID.
     */
    private boolean cardNameVisible = false;
    /**
     * Set once in setGainData. Until then, onClick ignores the save and channel buttons.
     */
    private boolean listReady = false;
    /**
     * Makes refreshContent run only on the first onForeground, not on every resume.
     */
    private boolean needsLoad = true;

    public SelfSharePage(Context context) {
        this(context, null);
    }

    public SelfSharePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfSharePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Recolours the status bar on every resume, because onRemove switches it back when the
        // page goes away.
        MiddlewareProxy.changeStatusBackgroundColor((Activity) getContext(), getResources().getColor(R.color.gray_252525_night));
        if (needsLoad) {
            needsLoad = false;
            refreshContent();
        }
    }

    /**
     * Must run, via onPageFinishInflate, before the first onForeground, since refreshContent
     * depends on the loader, animator and views created here.
     */
    private void initViews() {
        findViewById(R.id.share_self_back).setOnClickListener(this);
        findViewById(R.id.share_self_save_img).setOnClickListener(this);
        findViewById(R.id.share_self_refresh).setOnClickListener(this);
        findViewById(R.id.weixin_friend).setOnClickListener(this);
        findViewById(R.id.weixin_friends).setOnClickListener(this);
        findViewById(R.id.sina_weibo).setOnClickListener(this);
        findViewById(R.id.qq_friend).setOnClickListener(this);
        findViewById(R.id.qq_zone).setOnClickListener(this);
        findViewById(R.id.qq_xtfx).setOnClickListener(this);
        checkBusinessCard = (DrawableTextView) findViewById(R.id.share_self_check_business_card);
        avatarContainer = (LinearLayout) findViewById(R.id.share_self_avatar_container);
        cardContainer = (LinearLayout) findViewById(R.id.share_self_card_container);
        userAvatar = (RoundImageView) findViewById(R.id.share_self_user_avatar);
        userName = (TextView) findViewById(R.id.share_self_user_name);
        stockList = (ListView) findViewById(R.id.share_self_stock_list);
        checkBusinessCard.setOnClickListener(this);
        handler = new SelfShareHandler(this);
        dataLoader = new SelfShareDataLoader(handler);
        // A 0 to 360 rotation over 1000 with infinite repeats and a linear interpolator gives a
        // steady spin with no easing at each turn.
        loadAnimator = ObjectAnimator.ofFloat(findViewById(R.id.share_self_load_icon), "rotation", 0, 360);
        loadAnimator.setDuration(1000);
        loadAnimator.setRepeatCount(Animation.INFINITE);
        loadAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Needs shareParam set. The load area reserves one dp_44 row per stock, so 5 stocks reserve 5
     * × dp_44.
     */
    private void refreshContent() {
        userName.setText(MiddlewareProxy.getUserName());
        findViewById(R.id.share_self_load_container).setMinimumHeight(shareParam.getStockList().size() *
                getResources().getDimensionPixelOffset(R.dimen.dp_44));
        refreshAvatar();
        showLoading(true);
    }

    /**
     * Uses the cached avatar when it is still live, and otherwise asks the loader to fetch it.
     */
    private void refreshAvatar() {
        Bitmap needsRefreshAvatar = UserManager.INSTANCE.getUserAvatar();
        if (needsRefreshAvatar != null && !needsRefreshAvatar.isRecycled()) {
            userAvatar.setImageBitmap(needsRefreshAvatar);
        } else {
            dataLoader.loadAvatar();
        }
    }

    /**
     * The first load passes true and keeps the layout's initial text. A retry passes false, which
     * restores the icon and waiting text and clears the refresh label that showRequestFailView
     * set.
     */
    private void showLoading(boolean needsOnlyLoadStockData) {
        if (!needsOnlyLoadStockData) {
            findViewById(R.id.share_self_load_icon).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.share_self_load_string)).setText(R.string.waiting_dialog_notice);
            ((TextView) findViewById(R.id.share_self_refresh)).setText(null);
        }
        loadAnimator.start();
        dataLoader.loadStockData(shareParam);
    }

    private void updateGroupName() {
        TextView mGroupName = (TextView) findViewById(R.id.share_self_group_name);
        mGroupName.setVisibility(View.VISIBLE);
        // Group 34 gets the fixed my_self_stock label and a dp_18 top margin, with no hint. Every
        // other group shows its own name plus the hint view.
        if (shareParam.getGroupId() == 34) {
            ViewGroup.LayoutParams params = mGroupName.getLayoutParams();
            // The margin is applied only when the parent gives margin-capable layout params;
            // otherwise only the text changes.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = getResources().
                        getDimensionPixelOffset(R.dimen.dp_18);
                mGroupName.setLayoutParams(params);
            }
            mGroupName.setText(R.string.my_self_stock);
        } else {
            mGroupName.setText(shareParam.getGroupName());
            findViewById(R.id.share_self_group_name_hint).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getCurrentActivity(), HexinUtils.isUserVIP());
        if (loadAnimator != null) {
            loadAnimator.cancel();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) {
            return;
        }

        // Only value type 103 is handled; other types leave shareParam and posterPrefix unchanged.
        if (param.getValueType() == 103) {
            shareParam = (SelfShareModel) param.getValue();
            posterPrefix = String.format("zixuan_fz%s", shareParam.getGroupId() == 34 ? "zx" :
                    String.valueOf(shareParam.getGroupId())) + "_poster";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_self_back:
                // Back logs the prefix plus the card suffix and ".quxiao", for example
                // "zixuan_fzzx_poster.not.quxiao", then closes the host activity.
                StatisticsUtil.onEvent(new Object[]{posterPrefix + getCardCBASID() + ".quxiao"});
                ((Activity) getContext()).finish();
                break;
            case R.id.share_self_check_business_card:
                toggleUserInfo();
                break;
            case R.id.share_self_refresh:
                showLoading(false);
                break;
            default:
                if (listReady) {
                    shareByChannel(v.getId());
                }
                break;
        }
    }

    /**
     * Maps a button to a channel number; weixin_friends gives 2, and qq_xtfx gives 9. An unmapped
     * id gives -1, and nothing is logged or shared.
     */
    private void shareByChannel(int viewId) {
        int channelId;
        switch (viewId) {
            case R.id.share_self_save_img:
                channelId = 7;
                break;
            case R.id.weixin_friend:
                channelId = 1;
                break;
            case R.id.weixin_friends:
                channelId = 2;
                break;
            case R.id.sina_weibo:
                channelId = 3;
                break;
            case R.id.qq_friend:
                channelId = 4;
                break;
            case R.id.qq_zone:
                channelId = 5;
                break;
            case R.id.qq_xtfx:
                channelId = 9;
                break;
            default:
                channelId = -1;
                break;
        }

        if (channelId >= 0) {
            // With group 34 and the name shown, saving gives "zixuan_fzzx_poster.name.save". A
            // share channel appends ".share." plus the name BitmapSaverHolder gives for that
            // channel.
            String cbasID = posterPrefix + getCardCBASID();
            // channel 7 is saving the image locally
            if (channelId == 7) {
                cbasID += ".save";
            } else {
                cbasID += ".share." + BitmapSaverHolder.INSTANCE.getChannelName(channelId);
            }
            StatisticsUtil.onEvent(new Object[]{cbasID});
            buildAndShare(channelId, cbasID);
        }
    }

    private void buildAndShare(int channelId, String cbasID) {
        View cardView = findViewById(R.id.self_share_card_container);
        // The card is captured from the drawing cache. A null or recycled cache ends the attempt
        // with a toast and no dialog.
        cardView.setDrawingCacheEnabled(true);
        Bitmap cardBitmap = cardView.getDrawingCache();
        if (cardBitmap == null || cardBitmap.isRecycled()) {
            showToast(R.string.build_image_failed, 4);
            return;
        }

        // The copy must be made before the cache is turned off, because disabling the drawing
        // cache destroys the cached bitmap.
        Bitmap cardCopy = Bitmap.createBitmap(cardBitmap);
        cardView.setDrawingCacheEnabled(false);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext(), LoadingDialog.STYLE_LOADING);
            progressDialog.setMessage(getResources().getString(R.string.photo_pealase_wait));
        }
        progressDialog.show();
        // Composing and saving run off the main thread. Results go back through the handler: 3
        // when the composed bitmap is missing or recycled, and 4 carrying the built model.
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                Logger2.d("SelfSharePage", "start build share model");
                final Bitmap shareBitmap = buildQrBitmap(channelId, cbasID, cardCopy);
                if (shareBitmap == null || shareBitmap.isRecycled()) {
                    handler.obtainMessage(3).sendToTarget();
                } else {
                    // The saved file's path string becomes the model's image path, and the channel
                    // number goes in as a string.
                    String saveString = BitmapSaverHolder.INSTANCE.getBitmapSaver().saveBitmap(shareBitmap, null, false);

                    final ShareHXDataModel model = ShareInfo.Companion.newBuilder(2)
                            .setCbasId(cbasID)
                            .setImagePath(saveString)
                            .setShareChannel(String.valueOf(channelId))
                            .build();

                    handler.obtainMessage(4, model).sendToTarget();
                }
                Logger2.d("SelfSharePage", "finish build share model");
            }
        });
    }

    private String getCardCBASID() {
        return cardNameVisible ? ".name" : ".not";
    }

    /**
     * Returns null when the QR bitmap cannot be built. Otherwise it fills a screen-sized ARGB_8888
     * bitmap, drawing the QR layout first and the card copy over it, so the card sits on top.
     */
    private Bitmap buildQrBitmap(int channelId, String cbasID, Bitmap cardBitmap) {
        Logger2.d("SelfSharePage", "start build qr bitmap");
        Context context = getContext();
        Bitmap bitmap = null;
        Bitmap qrBitmap = SelfShareQrBuilder.buildQrBitmap(shareParam.getGroupId(), channelId, cbasID);
        Logger2.d("SelfSharePage", "finish build qr bitmap, bitmap is null = " + (qrBitmap == null));
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            Logger2.d("SelfSharePage", "start build share bitmap");
            int phoneWidth = ActivityStateUtil.getScreenWidth(context);
            int phoneHeight = ActivityStateUtil.getScreenHeight(context);
            bitmap = Bitmap.createBitmap(phoneWidth, phoneHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawQrCard(canvas, qrBitmap, phoneWidth, phoneHeight);
            drawCenteredBitmap(canvas, phoneWidth, phoneHeight, cardBitmap);
            Logger2.d("SelfSharePage", "build share bitmap finished");
        }
        return bitmap;
    }

    private void drawCenteredBitmap(Canvas dest, int destWidth, int destHeight, Bitmap bitmap) {
        // Centred horizontally, and vertically within the height minus dp_104 using integer
        // division. Height 2000, card 1200 and dp_104 at 312 give (2000 - 1200 - 312) / 2 = 244. A
        // card larger than that space gets a negative offset and is clipped.
        dest.drawBitmap(bitmap, (destWidth - bitmap.getWidth()) / 2,
                (destHeight - bitmap.getHeight() -
                        getResources().getDimensionPixelOffset(R.dimen.dp_104)) / 2, null);
    }

    private void drawQrCard(Canvas dest, Bitmap qrBitmap, int phoneWidth, int phoneHeight) {
        // Inflated with this page as parent only for layout params and never attached. That is why
        // it is measured EXACTLY to the screen size and laid out by hand before drawing.
        View shareView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_self_share, this, false);
        ((ImageView) shareView.findViewById(R.id.self_share_qr_code)).setImageBitmap(qrBitmap);
        ((TextView) shareView.findViewById(R.id.self_share_scan_hint))
                .setText(String.format(getContext().getString(R.string.long_click_to_scan),
                        shareParam.getStockCount()));
        shareView.measure(MeasureSpec.makeMeasureSpec(phoneWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(phoneHeight, MeasureSpec.EXACTLY));
        shareView.layout(0, 0, phoneWidth, phoneHeight);
        shareView.draw(dest);
    }

    /**
     * The checkbox icon, the avatar and name visibility, and the card background all follow the
     * new value of cardNameVisible.
     */
    private void toggleUserInfo() {
        cardNameVisible = !cardNameVisible;

        checkBusinessCard.setDrawable(0,
                getResources().getDrawable(cardNameVisible ? R.drawable.bg_checked :
                        R.drawable.bg_not_checked));

        avatarContainer.setVisibility(cardNameVisible ? VISIBLE : GONE);
        userName.setVisibility(cardNameVisible ? VISIBLE : GONE);
        cardContainer.setBackgroundResource(cardNameVisible ?
                R.drawable.share_self_stock_card_with_user_info_bg :
                R.drawable.share_self_stock_card_bg);
    }

    /**
     * Closes the wait dialog before handing the model to ShareDispatcher along with the model's
     * own progress value.
     */
    public void share(ShareHXDataModel model) {
        dismissProgress();
        ShareDispatcher.INSTANCE.share(getContext(), model.getProgress(), model);
    }

    public void dismissProgress() {
        // progressDialog exists only after buildAndShare has run at least once.
        progressDialog.dismiss();
    }

    /**
     * Falls back to default_user_head when the avatar is null or recycled.
     */
    public void setUserAvatar(Bitmap avatar) {
        if (avatar != null && !avatar.isRecycled()) {
            userAvatar.setImageBitmap(avatar);
        } else {
            userAvatar.setImageResource(R.drawable.default_user_head);
        }
    }

    /**
     * Stops the spinner and shows a retry prompt; tapping share_self_refresh then calls
     * showLoading(false).
     */
    public void showRequestFailView() {
        loadAnimator.cancel();
        findViewById(R.id.share_self_load_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.share_self_load_string))
                .setText(R.string.request_failed_and_click);
        ((TextView) findViewById(R.id.share_self_refresh))
                .setText(R.string.zt_analysis_refresh_text);
    }

    /**
     * Binds the list, swaps the load area for the list and group name, and opens sharing through
     * listReady. The share buttons are set back to full colour and alpha.
     */
    public void setGainData(List<SelfShareStockItem> stockList) {
        this.stockList.setAdapter(new SelfShareStockAdapter(stockList, getContext()));

        findViewById(R.id.share_self_stock_list_container).setVisibility(View.VISIBLE);
        findViewById(R.id.share_self_group_name).setVisibility(View.VISIBLE);
        findViewById(R.id.share_self_load_container).setVisibility(View.GONE);
        updateGroupName();
        listReady = true;

        int originColor = getResources().getColor(R.color.gray_666666_FX_night);
        ((TextView) findViewById(R.id.share_self_save_img)).setTextColor(originColor);
        findViewById(R.id.weixin_friend).setAlpha(1f);
        findViewById(R.id.weixin_friends).setAlpha(1f);
        findViewById(R.id.sina_weibo).setAlpha(1f);
        findViewById(R.id.qq_friend).setAlpha(1f);
        findViewById(R.id.qq_zone).setAlpha(1f);
        findViewById(R.id.qq_xtfx).setAlpha(1f);
        findViewById(R.id.share_self_save_img).setBackgroundResource(R.drawable.title_bar_search);

        // A list background shows only for more than 4 stocks; 3 stocks hide it, and 5 keep it.
        if (shareParam.getStockCount() <= 4) {
            findViewById(R.id.share_self_stock_list_bg).setVisibility(View.GONE);
        }

        // The animator is dropped once data is shown.
        loadAnimator.cancel();
        loadAnimator = null;
    }

    public void showToast(int message, int length) {
        // Passes 2000 and the caller's length straight to ToastUtil2; buildAndShare passes 4.
        ToastUtil2.makeText(getContext(), getContext().getResources().getString(message), 2000, length).show();
    }


    /**
     * lock, unlock and onActivity do nothing on this page, and OnNotifyProcess always returns 0.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    public int OnNotifyProcess(String process) {
        return 0;
    }

    @Override
    public void onActivity() {

    }
}
