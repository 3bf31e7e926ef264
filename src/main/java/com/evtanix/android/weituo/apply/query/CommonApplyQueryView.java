/*
 * Shows a list of subscription-query records, each drawn as a four-step timeline (apply, status,
 * number allocation, lottery result), with a medal-wall header, a switch footer and a medal badge.
 * A subclass supplies the presenter through getApplyQueryPresenter. The presenter pushes data in
 * through the ApplyQueryView callbacks (setApplyQueryViewData, showZhongQianTips,
 * setYuZhongQianBtn, setOpenNotificationBtn, dialogs). User taps go back to the presenter as
 * handleAction(view, actionCode, map), with small integer keys in the map. The view must be
 * inflated first, because initViews runs in onFinishInflate and fills the fields the other methods
 * use. Sharing captures the screen on the UI thread, blurs it on a worker thread, then shows a
 * full-screen popup back on the UI thread.
 */
package com.evtanix.android.weituo.apply.query;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.apply.ApplyQueryList;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplyQueryItem;
import unnamed.ApplyQueryPresenter;
import unnamed.ApplyQueryView;
import unnamed.BaseApplyQueryPresenter;
import unnamed.BitmapDecoder;
import unnamed.BlurEngine;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.ShareData;
import unnamed.SharedPrefsHelper;
import unnamed.TitleBarBuilder;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * Abstract base view. Subclasses supply only the presenter and may override the two height hooks
 * used by NoDataAdapter. It registers itself as click listener for the medal wall and the
 * title-bar help text, and as scroll listener for the list.
 */
public abstract class CommonApplyQueryView extends BaseLinearComponent implements View.OnClickListener, AbsListView.OnScrollListener, ComponentContainerListener, ApplyQueryView {

    /**
     * Found in initViews. It starts null, so theme and data callbacks must not run before
     * inflation finishes.
     */
    private ApplyQueryList applyQueryList;
    private TextView zqInfoText;
    private TextView accountInfoText;
    private View topZqLayout;
    private View topAccountLayout;
    private ImageView medalImage;

    /**
     * Themed drawable ids for the medal badge, indexed by getMedalDrawable: entries 0..9 are
     * counts 1..10, entry 10 is 11..19, entry 11 is exactly 20, entry 12 is above 20.
     */
    private int[] medalResIds;

    /**
     * Footer inflated with no parent in initViews. It is attached to the list only in
     * setApplyQueryViewData, but its child views can be looked up and changed before that.
     */
    private View yuZhongQianView;

    /**
     * Stays null until initFootView runs. setYuZhongQianBtn and onRemove check for null because of
     * that.
     */
    private HXSwitchButtonNew yuZhongQianSwitch;

    // 勋章墙
    private View medalWallView;
    /**
     * Header image inside medalWallView. Taps on it are told apart from other clicks by identity
     * in onClick.
     */
    private ImageView medalWallImage;
    private View dividerLine1;
    /**
     * Shown or hidden by onScroll, depending on whether the list's first row is at the top.
     */
    private View dividerLine2;

    // 帮助信息是否显示
    private boolean helpTipsVisible = false;

    /**
     * Obtained in the constructor and used by every user action and lifecycle forward in this
     * class.
     */
    private ApplyQueryPresenter presenter;

    // 是否有中签
    private boolean hasZhongQian = false;

    public CommonApplyQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolves all 13 medal drawables once, through the current theme. initTheme does not
        // rebuild this array, so the ids keep the theme that was active at construction.
        medalResIds = new int[]{ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky1), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky2), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky3), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky4), ThemeUtils
                .getDrawableRes(getContext(), R.drawable.image_medal_lucky5), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky6), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky7), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky8), ThemeUtils
                .getDrawableRes(getContext(), R.drawable.image_medal_lucky9), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky10), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky10_more), ThemeUtils.getDrawableRes(getContext(), R.drawable.image_medal_lucky20), ThemeUtils
                .getDrawableRes(getContext(), R.drawable.image_medal_lucky20_more)};
        // Runs while the base constructor is still executing, so a subclass implementation cannot
        // rely on its own instance fields, which are not initialized yet.
        presenter = getApplyQueryPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so all findViewById lookups are deferred to here
        // rather than the constructor.
        initViews();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Divider 2 shows once the list is scrolled past its first row (which is the medal header
        // when data is present) and hides again at the top. The visibility checks avoid calling
        // setVisibility on every scroll frame.
        if (firstVisibleItem == 0) {
            if (dividerLine2 != null && dividerLine2.getVisibility() == View.VISIBLE) {
                dividerLine2.setVisibility(View.GONE);
            }
        } else {
            if (dividerLine2 != null && dividerLine2.getVisibility() != View.VISIBLE) {
                dividerLine2.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initViews() {
        // init list view
        applyQueryList = (ApplyQueryList) findViewById(R.id.listview);
        // Null divider, because each row draws its own listview_divider view, themed in
        // applyItemBaseStyle.
        applyQueryList.setDivider(null);
        applyQueryList.setOnScrollListener(this);

        zqInfoText = (TextView) findViewById(R.id.myaccount_zq_info);
        accountInfoText = (TextView) findViewById(R.id.myaccount_info);
        topZqLayout = findViewById(R.id.topmyaccount_zq_layout);
        topAccountLayout = findViewById(R.id.topmyaccount_layout);
        medalImage = (ImageView) findViewById(R.id.medal);

        // A null root means these views carry no parent layout params. ListView supplies its own
        // when they are added as footer and header.
        yuZhongQianView = LayoutInflater.from(getContext()).inflate(R.layout.yuzhongqian_query, null);
        medalWallView = LayoutInflater.from(getContext()).inflate(R.layout.stock_query_medal_wall, null);
        medalWallImage = (ImageView) medalWallView.findViewById(R.id.medal_wall);
        medalWallImage.setOnClickListener(this);
        dividerLine1 = findViewById(R.id.dividerline1);
        dividerLine2 = findViewById(R.id.dividerline2);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Lets the presenter refresh its data each time the page comes to the foreground.
        presenter.onForeground();
    }

    @Override
    public void handleMedalSharePopupWindow(final ShareData shareData) {
        // Entry point the presenter calls to start the share flow.
        prepareSharePopup(shareData);
    }

    @Override
    public void setHasZhongQian() {
        // Only ever set to true in this class. It decides which top banner updateZqTip fills, so
        // it must be set before setApplyQueryViewData to take effect.
        this.hasZhongQian = true;
    }

    private void prepareSharePopup(final ShareData shareData) {
        // Posting defers the screen capture until after the current UI message. The capture runs
        // on the UI thread, and the heavy blur is handed to a new thread.
        post(new Runnable() {
            @Override
            public void run() {
                // A null or already recycled capture ends the flow silently with no popup.
                final Bitmap bitmap = BitmapDecoder.captureActivityScreen(0.6f, true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            blurShareBackground(bitmap, shareData);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Runs on the worker thread. It blurs the capture, scales it to the screen size and darkens it
     * with a translucent mask. Any exception is logged and nothing is shown.
     */
    private void blurShareBackground(Bitmap bitmap, final ShareData shareData) {
        try {
            BlurEngine blurHelper = new BlurEngine(bitmap);
            Bitmap blurBitmap = blurHelper.blur(16);
            int[] size = new int[]{ScreenUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity()), ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false)};
            // Scales to the full screen width and height so the blurred background fills the
            // MATCH_PARENT popup.
            blurBitmap = BitmapDecoder.scaleBitmap(blurBitmap, size[0], size[1]);
            // A Canvas can draw only into a mutable bitmap, so a mutable ARGB_8888 copy is made
            // before drawing the mask onto it.
            blurBitmap = blurBitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Mask the size of the screen, filled with the night blur colour, to be drawn over the
            // blur.
            Bitmap maskBitmap = Bitmap.createBitmap(size[0], size[1], blurBitmap.getConfig());
            maskBitmap.eraseColor(getContext().getResources().getColor(R.color.blur_bg_color_night));
            maskBitmap.setHasAlpha(true);
            Canvas canvas = new Canvas(blurBitmap);

            Paint paint = new Paint();
            // Alpha 0x99 is 153 of 255, so the mask is laid over the blur at about 60% opacity.
            paint.setAlpha(0x99);
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);

            final Drawable drawable = new BitmapDrawable(blurBitmap);
            // The popup must be created on the UI thread, so the finished drawable is posted back
            // to it.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // At the moment this runnable runs, the popup is shown only if the current
                    // page id equals one of these two values. Otherwise the blurred work is
                    // discarded.
                    if (MiddlewareProxy.getCurrentPageId() == 2664 || MiddlewareProxy.getCurrentPageId() == 2883) {
                        showSharePopup(shareData, drawable);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures in blur, scale, copy or bitmap creation. No popup appears in that
            // case.
            Logger2.logException(e);
        } finally {
            // The screen capture is recycled whatever the outcome. The drawable uses the separate
            // copy made above, so recycling the capture does not affect it.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private void showSharePopup(final ShareData shareData, Drawable drawable) {
        // The presenter is told before the popup is built.
        presenter.onSharePopupShow();
        // 全屏
        MiddlewareProxy.setHexinFullScreenFlag();
        // 初始化视图
        final ApplyQuerySharePopupView popup = (ApplyQuerySharePopupView) LayoutInflater.from(getContext()).inflate(R.layout.view_apply_query_share_popupview, null);
        // Background first, then the share data.
        popup.setBackgroundBlurDrawable(drawable);
        popup.initData(shareData);
        // Full-size popup centred over this view's window. Because it is focusable, it takes key
        // and touch focus, and touches outside it are not delivered elsewhere.
        final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(CommonApplyQueryView.this, Gravity.CENTER, 0, 0);
        // The close button dismisses the inner view and then the window. The full-screen flag is
        // cleared in the dismiss listener below.
        popup.setSharePopWindowListener(new ApplyQuerySharePopupView.ShareCloseListener() {
            @Override
            public void onClose() {
                popup.dismiss();
                popupWindow.dismiss();
            }
        });
        // Clearing the full-screen flag in the dismiss listener covers every way the popup can
        // close, including the back key, not just the close button.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 取消全屏
                MiddlewareProxy.clearHexinFullScreenFlag();
            }
        });
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // Dereferences views found in initViews, so it must run after inflation.
        zqInfoText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
        accountInfoText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
        topAccountLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
        topZqLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
        // The medal-wall image is re-resolved here, so it follows theme changes.
        medalWallImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.new_stock_query_medal_wall));
        dividerLine1.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.hkus_openaccount_unable_color));
        dividerLine2.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.hkus_openaccount_unable_color));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleBarBuilder builder = new TitleBarBuilder();

        builder.setTitle(getContext().getString(R.string.weituo_firstpage_xgsg_text));

        TitleBarTextView textView = null;
        // Reads a stored flag that defaults to false. While it is false, the help entry carries a
        // badge and helpTipsVisible becomes true. This class only reads the flag and never writes
        // it.
        boolean shouldShowHelpTips = SharedPrefsHelper.getBoolean("sp_weituo_popup_state", "apply_help_tips", false);
        if (!shouldShowHelpTips) {
            helpTipsVisible = true;
            int defaultColor = ThemeUtils.getDrawableRes(getContext(), R.drawable.ipo_new_bg);
            // The help text view gets this view as its click listener, so taps on it reach
            // onClick's non-medal branch. The variable named defaultColor holds a themed drawable
            // resource id.
            textView = (TitleBarTextView) TitleBarViewFactory.createTitleBarTextViewWithBadge(getContext(), getResources().getString(R.string.apply_stock_help), 1, this, defaultColor, "新规");
        } else {
            helpTipsVisible = false;
            textView = (TitleBarTextView) TitleBarViewFactory.createTitleBarTextView(getContext(), getResources().getString(R.string.apply_stock_help), 1, this);
        }

        builder.addView(textView);

        return builder.build(getContext());
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Hides the list and the banners so stale content is not visible when the page returns.
        // setApplyQueryViewData makes the list visible again.
        applyQueryList.setVisibility(INVISIBLE);
        medalImage.setVisibility(View.GONE);
        topZqLayout.setVisibility(View.GONE);
        topAccountLayout.setVisibility(View.GONE);
        dividerLine1.setVisibility(View.INVISIBLE);
        presenter.onRemove();
        // 清除预中签开关监听
        if (yuZhongQianSwitch != null) {
            // Detaches the presenter from switch changes after removal. initFootView installs a
            // new listener on the next data load.
            yuZhongQianSwitch.setOnChangedListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The medal wall sends action 5 with no data. Any other click (here, the title-bar help
        // text) sends action 6, with key 3 holding whether the help badge was shown.
        if (view == medalWallImage) {
            presenter.handleAction(view, 5, null);
        } else {
            Map<Integer, Object> data = new HashMap<>();
            data.put(3, helpTipsVisible);
            presenter.handleAction(view, 6, data);
        }
    }

    @Override
    public void showZhongQianTips(int count) {
        // A count of 0 or less yields resource id 0 from getMedalDrawable, yet the badge is still
        // made visible.
        medalImage.setImageResource(getMedalDrawable(count));
        medalImage.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a lucky-draw count to a medal. For example, 3 gives index 2, 10 gives index 9, 15 gives
     * index 10, 20 gives index 11 and 25 gives index 12. A count of 0 or less returns 0 without
     * touching the array.
     */
    private int getMedalDrawable(int count) {
        int res = 0;
        if (count > 0) {
            if (count <= 10) {
                res = medalResIds[count - 1];
            } else if (count > 10 && count < 20) {
                res = medalResIds[10];
            } else if (count == 20) {
                res = medalResIds[11];
            } else {
                res = medalResIds[12];
            }
        }
        return res;
    }

    @Override
    public void setApplyQueryViewData(List<ApplyQueryItem> applyQueryItems, Map<String, String> stringMap) {
        // A null list or null map returns at once and leaves the current list, adapter and
        // visibility unchanged.
        if (applyQueryItems == null || stringMap == null) {
            return;
        }
        // Missing keys yield null strings. A null preZQQuerySwitch would reach the equals call in
        // initFootView.
        String tipNoDataText = stringMap.get("tipNOData");
        String preZQQuerySwitch = stringMap.get("preZQQuerySwitch");
        String preZQQuerySwitchTitle = stringMap.get("preZQQuerySwitchTitle");
        String preZQQuerySwitchContent = stringMap.get("preZQQuerySwitchContent");
        String zqTip = stringMap.get("zqTip");
        String tipZQTextZile = stringMap.get("tipZQText");

        // With no records, both banners and the top divider are hidden, and a single full-height
        // placeholder row takes the place of the record adapter.
        if (applyQueryItems.isEmpty()) {
            topZqLayout.setVisibility(GONE);
            topAccountLayout.setVisibility(GONE);
            dividerLine1.setVisibility(View.GONE);
            applyQueryList.setAdapter(new NoDataAdapter(tipNoDataText));
        } else {
            //显示账户信息
            updateZqTip(zqTip, tipZQTextZile);
            // With records, the top divider is shown below whichever banner updateZqTip filled.
            dividerLine1.setVisibility(View.VISIBLE);

            // Any existing footer is removed before the re-add below, so repeated loads do not
            // stack footers. The old switch listener is cleared first.
            if (applyQueryList.getFooterViewsCount() > 0) {
                if (yuZhongQianSwitch != null) {
                    yuZhongQianSwitch.setOnChangedListener(null);
                }
                applyQueryList.removeFooterView(yuZhongQianView);
            }

            if (applyQueryList.getHeaderViewsCount() > 0) {
                // The header is removed and added again for the same reason, so exactly one
                // medal-wall header remains.
                applyQueryList.removeHeaderView(medalWallView); //先移除再添加
            }

            // Header and footer are added before setAdapter, which older platform versions require
            // for header views.
            applyQueryList.addHeaderView(medalWallView);
            //预中签提醒开关
            initFootView(preZQQuerySwitch, preZQQuerySwitchTitle, preZQQuerySwitchContent);
            //支持推送且非纯委托时才显示预中签提醒
            if (WTModuleSwitchUtils.isCurQsSupportXGPush() && !WTModuleSwitchUtils.isPureEntrustmen()) {
                // The switch footer is attached only when both module checks pass. Otherwise
                // initFootView still configures the detached footer.
                applyQueryList.addFooterView(yuZhongQianView);
            }
            StockApplyAdapter stockGridAdapterApplyadapter = new StockApplyAdapter(applyQueryItems);
            // A fresh adapter on every load, holding the caller's list directly.
            applyQueryList.setAdapter(stockGridAdapterApplyadapter);
        }

        // Makes the list visible again in both branches, undoing the INVISIBLE set in onRemove.
        applyQueryList.setVisibility(VISIBLE);
    }

    /**
     * Both strings must be non-empty, but only tipZQTextZile is displayed. hasZhongQian chooses
     * the result banner over the account banner. Neither banner is hidden here.
     */
    private void updateZqTip(String zqTip, String tipZQTextZile) {
        if (ListUtils.isAllNotEmpty(zqTip, tipZQTextZile)) {
            if (hasZhongQian) {
                topZqLayout.setVisibility(View.VISIBLE);
                zqInfoText.setText(tipZQTextZile);
            } else {
                topAccountLayout.setVisibility(View.VISIBLE);
                accountInfoText.setText(tipZQTextZile);
            }
        }
    }

    /**
     * Looks the footer views up again on every call and replaces the switch listener. Toggling
     * sends action 7 with key 4 holding the new on state. The switch shows only when the flag is
     * exactly "1" and both strings are non-empty; otherwise the texts are left as they were.
     */
    public void initFootView(String on_off, String switchTitle, String switchContent) {
        RelativeLayout yuZhongQianLayout = (RelativeLayout) yuZhongQianView.findViewById(R.id.yzq_config);
        TextView switchTitleTextView = (TextView) yuZhongQianView.findViewById(R.id.yzq_text);
        TextView switchContentTextView = (TextView) yuZhongQianView.findViewById(R.id.yzq_detail);
        yuZhongQianSwitch = (HXSwitchButtonNew) yuZhongQianView.findViewById(R.id.yzq_button);
        yuZhongQianSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew switchButton, boolean on) {
                Map<Integer, Object> data = new HashMap<>();
                data.put(4, on);
                presenter.handleAction(switchButton, 7, data);
            }
        });
        // The footer rows are themed here rather than in initTheme, so they pick up the theme at
        // each data load.
        yuZhongQianLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
        switchTitleTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
        switchContentTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_query_text_tip_color));
        if (on_off.equals("1") && ListUtils.isAllStringsNotEmpty(switchTitle, switchContent)) {
            switchTitleTextView.setText(switchTitle);
            switchContentTextView.setText(switchContent);
            yuZhongQianSwitch.setVisibility(View.VISIBLE);
        } else {
            yuZhongQianSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void setYuZhongQianBtn(boolean on_off, String state, String content, String title) {
        if (yuZhongQianSwitch != null) {
            if (!on_off) {
                yuZhongQianSwitch.setVisibility(View.GONE);
            } else {
                yuZhongQianSwitch.setVisibility(View.VISIBLE);
                if (state.equals("1")) {
                    yuZhongQianSwitch.setChecked(true);
                } else {
                    yuZhongQianSwitch.setChecked(false);
                    setOpenNotificationBtn(false, content, title);//预中签已关闭时隐藏通知栏设置
                }
            }
        }
    }

    @Override
    public void setOpenNotificationBtn(boolean on_off, String content, String title) {
        // Works on the footer's views directly, so it functions whether or not the footer is
        // currently attached to the list.
        RelativeLayout noticeBarLayout = (RelativeLayout) yuZhongQianView.findViewById(R.id.set_yzq_button);
        TextView syncTextView = (TextView) yuZhongQianView.findViewById(R.id.set_yzq_text);
        TextView syncDetailTextView = (TextView) yuZhongQianView.findViewById(R.id.set_yzq_detail);
        noticeBarLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
        syncTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
        syncDetailTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_query_text_tip_color));
        if (on_off) {
            noticeBarLayout.setVisibility(View.VISIBLE);
            syncDetailTextView.setVisibility(View.VISIBLE);
            // Text and the click handler (action 8) are set only when both strings are non-empty.
            // Otherwise the row shows whatever text it last had.
            if (ListUtils.isAllStringsNotEmpty(content, title)) {
                syncTextView.setText(title);
                syncDetailTextView.setText(content);
                noticeBarLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        presenter.handleAction(v, 8, null);
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space in the footer layout.
            noticeBarLayout.setVisibility(View.INVISIBLE);
            syncDetailTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAlertDialogData(String msg) {
        // An empty or null message shows no dialog. The OK button only dismisses the dialog.
        if (!TextUtils.isEmpty(msg)) {
            String title = getResources().getString(R.string.dialog_title_tishi);
            String button = getResources().getString(R.string.label_ok_key);
            final CommonDialog dialog = DialogFactory.createAlertDialog(getContext(), title, (CharSequence) msg, button);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void setHelpDialogData(TextView tvMsg) {
        // The help dialog can also be dismissed by touching outside it.
        final CommonDialog dialog = DialogFactory.createHelpDialog(getContext(), tvMsg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public boolean getBottomVisiable() {
        // Always false.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Returns false, so the menu item is left for others to handle.
        return false;
    }

    /**
     * 一键打新text类的yunying的高度
     */
    public int getTextYunyingHeight() {
        // Height subtracted from the empty-list placeholder. It is 0 here, and subclasses with
        // extra content above the list can override it.
        return 0;
    }

    /**
     * 一键打新notice的高度
     */
    public int getNoticeYunyingHeight() {
        // Second height subtracted by NoDataAdapter. It is also 0 unless overridden.
        return 0;
    }

    /**
     * 获取对应的presenter
     */
    protected abstract ApplyQueryPresenter getApplyQueryPresenter();

    /**
     * Draws each record as a four-step timeline. Step highlighting comes from zhongQianState and
     * peihaoState, and row taps go to the presenter with action codes 1 to 4.
     */
    class StockApplyAdapter extends BaseAdapter {

        private List<ApplyQueryItem> items;

        StockApplyAdapter(List<ApplyQueryItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Reads the list passed in directly, so later changes to that list show up on the next
            // layout pass.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: views are looked up once per inflated row and cached in its
            // tag. Everything below is rebound on every call.
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.apply_item, parent, false);
                View statckInfoLayout = convertView.findViewById(R.id.stockinfo);
                ViewGroup.LayoutParams layoutParams = statckInfoLayout.getLayoutParams();
                // The stock-info block gets a fixed width from a dimension, applied once when the
                // row is inflated.
                layoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.default_360dp_of_155);
                statckInfoLayout.setLayoutParams(layoutParams);

                holder = new ItemHolder();
                holder.listDivider = convertView.findViewById(R.id.listview_divider);

                holder.pointFirst = (ImageView) convertView.findViewById(R.id.point_first);
                holder.pointSecond = (ImageView) convertView.findViewById(R.id.point_second);
                holder.pointThird = (ImageView) convertView.findViewById(R.id.point_third);
                holder.pointForth = (ImageView) convertView.findViewById(R.id.point_forth);

                holder.verticalLine1 = (ImageView) convertView.findViewById(R.id.vertical_line_1);
                holder.verticalLine2 = (ImageView) convertView.findViewById(R.id.vertical_line_2);
                holder.verticalLine3 = (ImageView) convertView.findViewById(R.id.vertical_line_3);

                holder.rightArrow = (ImageView) convertView.findViewById(R.id.rightarrow);
                holder.stockNameText = (TextView) convertView.findViewById(R.id.tvstock_name);
                holder.stockCodeText = (TextView) convertView.findViewById(R.id.tvstock_code);
                holder.applyPriceTipsText = (TextView) convertView.findViewById(R.id.applypricetips);
                holder.applyPriceText = (TextView) convertView.findViewById(R.id.applyprice);

                holder.contentFirstText = (TextView) convertView.findViewById(R.id.content_first);
                holder.secondItemLayout = (LinearLayout) convertView.findViewById(R.id.second_item_layout);
                holder.contentSecondText = (TextView) convertView.findViewById(R.id.content_second);
                holder.lookReasonView = (ThemeDrawableTextView) convertView.findViewById(R.id.look_at_reason);
                holder.contentThirdText = (TextView) convertView.findViewById(R.id.content_third);
                holder.contentForthText = (TextView) convertView.findViewById(R.id.content_forth);
                holder.helpLayout = (LinearLayout) convertView.findViewById(R.id.help_layout);
                holder.helpImage = (ImageView) convertView.findViewById(R.id.help_image);
                holder.priceContentLayout = (RelativeLayout) convertView.findViewById(R.id.pricecontent);
                holder.listViewHeader = convertView.findViewById(R.id.listviewheader);
                holder.peihaoButton = (Button) convertView.findViewById(R.id.peihao_and_zhongqian_button);
                holder.dividerView = convertView.findViewById(R.id.dividerview);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // 每次绑定时重设监听，保证复用的行对应当前位置
            holder.lookReasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stock code is read from items at click time using the bound position.
                    // The reason link sends action 2 with key 1 holding the code and key 2 holding
                    // 10000.
                    String stockCode = items.get(position).stockCode;
                    Map<Integer, Object> data = new HashMap<>();
                    data.put(1, stockCode);
                    data.put(2, 10000);
                    presenter.handleAction(v, 2, data);
                }
            });
            holder.helpLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The help link sends action 3 with the same key 1, and key 2 holding 10003.
                    String stockCode = items.get(position).stockCode;
                    Map<Integer, Object> data = new HashMap<>();
                    data.put(1, stockCode);
                    data.put(2, 10003);
                    presenter.handleAction(v, 3, data);
                }
            });

            // Base colours are reapplied on every bind so that reused rows match the current
            // theme.
            applyItemBaseStyle(holder);

            convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
            final ApplyQueryItem item = items.get(position);
            // Null entries skip all content binding below.
            if (item != null) {
                holder.stockNameText.setText(ListUtils.formatStockName(item.stockName));
                // The size is given in raw pixels, taken from a dimension resource.
                holder.stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonApplyQueryView.this.getResources().getDimensionPixelSize(R.dimen.weituo_font_size_larger));
                holder.stockCodeText.setText(item.stockCode);
                holder.applyPriceText.setText(item.applyPrice);
                // A tap on the price block sends action 1 with the stock code under key 1.
                holder.priceContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<Integer, Object> data = new HashMap<>();
                        data.put(1, item.stockCode);
                        presenter.handleAction(v, 1, data);
                    }
                });

                // A non-empty applyStatus counts as a status to display. It drives both the
                // second-line visibility and the second-point styling.
                boolean isFaDan = !TextUtils.isEmpty(item.applyStatus);
                applyStatusStyle(holder, item, isFaDan);

                //第一条
                String firstContent = String.format("申购（%s）", item.applyTag) + " " + item.applyDetail;
                // For tag "A" and detail "B" this reads "申购（A） B".
                holder.contentFirstText.setText(firstContent);
                //第二条
                if (isShowFaDanTip(isFaDan, item)) {
                    holder.secondItemLayout.setVisibility(VISIBLE);
                    holder.verticalLine2.setVisibility(VISIBLE);
                    holder.contentSecondText.setText(String.format("您的申购状态为:%s", item.applyStatus));
                    if (item.applyStatus.contains("废单")) {
                        holder.lookReasonView.setVisibility(VISIBLE);
                    } else {
                        holder.lookReasonView.setVisibility(GONE);
                    }
                } else {
                    holder.secondItemLayout.setVisibility(GONE);
                    holder.verticalLine2.setVisibility(GONE);
                    holder.lookReasonView.setVisibility(GONE);
                }
                //第三条
                if (1 == item.peihaoState) {
                    // peihaoState 1 hides the help link and prefixes the detail with the tag.
                    // State 2 shows the help link with the raw detail. Any other state shows the
                    // raw detail without the link.
                    holder.helpLayout.setVisibility(GONE);

                    String peihaoContent = String.format("配号（%s）", item.peihaoTag) + " " + item.peihaoDetail;
                    holder.contentThirdText.setText(peihaoContent);
                } else if (2 == item.peihaoState) {
                    holder.helpLayout.setVisibility(VISIBLE);
                    holder.contentThirdText.setText(item.peihaoDetail);
                } else {
                    holder.helpLayout.setVisibility(GONE);
                    holder.contentThirdText.setText(item.peihaoDetail);
                }
                //第四条
                if (1 == item.zhongQianState || 2 == item.zhongQianState) {
                    //有中签信息
                    String zhongQianContent = String.format("中签（%s）", item.zhongQianTag) + " " + item.zhongQianDetail;
                    // Both lottery states 1 and 2 get the tagged form. Any other state shows the
                    // raw detail.
                    holder.contentForthText.setText(zhongQianContent);
                } else {
                    holder.contentForthText.setText(item.zhongQianDetail);
                }
                //配号或中签按钮
                if (item.buttonState == 1 && !TextUtils.isEmpty(item.buttonText)) {
                    // The button appears only for buttonState 1 with non-empty text. Its tap sends
                    // action 4 with the stock code under key 1.
                    holder.peihaoButton.setVisibility(VISIBLE);
                    holder.dividerView.setVisibility(VISIBLE);
                    holder.peihaoButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.zt_text_red_color));
                    holder.peihaoButton.setText(item.buttonText);

                    holder.peihaoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<Integer, Object> data = new HashMap<>();
                            data.put(1, item.stockCode);
                            presenter.handleAction(v, 4, data);
                        }
                    });
                } else {
                    holder.peihaoButton.setVisibility(GONE);
                    holder.dividerView.setVisibility(GONE);
                }
            }
            return convertView;
        }

        private boolean isShowFaDanTip(boolean isFaDan, ApplyQueryItem item) {
            // Example: non-empty status, zhongQianState 0 and peihaoState 2 give true. The same
            // record with peihaoState 1, or with zhongQianState 1 or 2, gives false. The status
            // line shows only before numbers are allocated or a result exists.
            return isFaDan && 1 != item.zhongQianState && 2 != item.zhongQianState && 1 != item.peihaoState;
        }

        /**
         * 根据状态码对样式进行设置
         */
        private void applyStatusStyle(ItemHolder holder, ApplyQueryItem item, boolean isFaDan) {
            // Highlights the furthest step reached. Result 1 makes the fourth step red, result 2
            // makes it orange, peihaoState 1 highlights the third step, and otherwise the first
            // step (plus the second when isFaDan) is orange. Earlier steps fall back to the
            // default style.
            if (1 == item.zhongQianState) {
                //已中签
                applyForthLineStyle(holder, 2);
                applySecondLineStyle(holder, false);
                applyOriginalPointStyle(holder, false, isFaDan);
            } else if (2 == item.zhongQianState) {
                //未中签
                applyForthLineStyle(holder, 1);
                applySecondLineStyle(holder, false);
                applyOriginalPointStyle(holder, false, isFaDan);
            } else {
                // 中签等待结果...
                applyForthLineStyle(holder, 0);
                //申购确认
                if (1 == item.peihaoState) {
                    applySecondLineStyle(holder, true);
                    applyOriginalPointStyle(holder, false, isFaDan);
                } else {
                    //初始状态
                    applySecondLineStyle(holder, false);
                    applyOriginalPointStyle(holder, true, isFaDan);
                }
            }
        }

        /**
         * 当前点样式设置
         *
         * @param holder        holder
         * @param isOriginStyle isOriginStyle
         */
        private void applyOriginalPointStyle(ItemHolder holder, boolean isOriginStyle, boolean isFaDan) {
            // When true, the first step turns orange, and the second step too if a status exists.
            // When false, only the first step is reset to default, and the second step keeps
            // whatever styling the reused row had.
            if (holder != null) {
                if (isOriginStyle) {
                    holder.contentFirstText.setTextColor(ThemeUtils.getColor(getContext(), R.color.query_original_point_orange));
                    holder.pointFirst.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point));
                    holder.verticalLine1.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.circular_vertical_moulding_orange));

                    if (isFaDan) {
                        holder.contentSecondText.setTextColor(ThemeUtils.getColor(getContext(), R.color.query_original_point_orange));
                        holder.pointSecond.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point));
                        holder.verticalLine2.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.circular_vertical_moulding_orange));
                        holder.lookReasonView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
                    }
                } else {
                    holder.contentFirstText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_textyunying_subtitle));
                    holder.pointFirst.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point_default));
                    holder.verticalLine1.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.circular_vertical_moulding_default));
                }
            }

        }

        /**
         * 第三条样式设置
         *
         * @param holder        holder
         * @param isOriginStyle isOriginStyle
         */
        private void applySecondLineStyle(ItemHolder holder, boolean isOriginStyle) {
            if (holder != null) {
                if (isOriginStyle) {
                    holder.contentThirdText.setTextColor(ThemeUtils.getColor(getContext(), R.color.query_original_point_orange));
                    holder.pointThird.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point));
                    holder.verticalLine3.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.circular_vertical_moulding_orange));
                } else {
                    holder.contentThirdText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_textyunying_subtitle));
                    holder.pointThird.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point_default));
                    holder.verticalLine3.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.circular_vertical_moulding_default));
                }
            }
        }

        /**
         * 第四行样式设置
         *
         * @param holder       holder
         * @param defaultStyle 0 默认样式 1：橙色样式 2：红色样式
         */
        private void applyForthLineStyle(ItemHolder holder, int defaultStyle) {
            // Style 2 is red and 1 is orange, each with the highlighted point. Style 0 is the
            // default. Any other value leaves the fourth step unchanged.
            if (holder != null) {
                if (defaultStyle == 2) {
                    holder.contentForthText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zt_text_red_color));
                    holder.pointForth.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point));
                } else if (defaultStyle == 1) {
                    holder.contentForthText.setTextColor(ThemeUtils.getColor(getContext(), R.color.query_original_point_orange));
                    holder.pointForth.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point));
                } else if (defaultStyle == 0) {
                    holder.contentForthText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_textyunying_subtitle));
                    holder.pointForth.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.original_point_default));
                }
            }
        }

        /**
         * Colours and backgrounds that do not depend on the record's state.
         */
        private void applyItemBaseStyle(ItemHolder holder) {
            if (holder != null) {
                holder.listDivider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_buttom_divide_color));
                holder.rightArrow.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));
                holder.stockNameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
                holder.stockCodeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_textyunying_subtitle));
                holder.applyPriceTipsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_text));
                holder.applyPriceText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zt_text_red_color));

                holder.helpImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.question_xmlbg));
                holder.listViewHeader.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.query_recordbg));
                holder.peihaoButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ph_zq_bt_okbg));
                holder.dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.apply_query_content_color));
            }
        }

        /**
         * Cached child views of one row, stored in the row's tag.
         */
        class ItemHolder {
            View listDivider;
            ImageView rightArrow;
            TextView stockNameText;
            TextView stockCodeText;
            TextView applyPriceTipsText;
            TextView applyPriceText;

            TextView contentFirstText;
            TextView contentSecondText;
            TextView contentThirdText;
            TextView contentForthText;

            ThemeDrawableTextView lookReasonView;

            LinearLayout helpLayout;
            LinearLayout secondItemLayout;
            ImageView helpImage;
            RelativeLayout priceContentLayout;
            View listViewHeader;
            Button peihaoButton;
            View dividerView;

            ImageView pointFirst;
            ImageView pointSecond;
            ImageView pointThird;
            ImageView pointForth;

            ImageView verticalLine1;
            ImageView verticalLine2;
            ImageView verticalLine3;
        }
    }

    /**
     * Single-row adapter that fills the list's visible area with a no-data image and tip.
     */
    public class NoDataAdapter extends BaseAdapter {
        private String tipText;

        NoDataAdapter(String t) {
            // An empty or null tip leaves tipText null, so the row shows no text.
            if (!TextUtils.isEmpty(t)) {
                tipText = t;
            }
        }

        @Override
        public int getCount() {
            // Always one row, so the placeholder appears even though there is no item behind it.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Height is screen height minus the status bar, both title bars and the two
            // overridable heights. For example, 1920 - 60 - 120 - 120 - 0 - 0 gives 1620 pixels.
            int mListViewHeight = 0;
            // The row is built only on first creation. A reused view keeps its earlier height and
            // tip text.
            if (convertView == null) {
                mListViewHeight = (int) (ScreenUtils.getRealScreenHeight(HexinApplication.getInstance()) -
                        ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()) -
                        getResources().getDimension(R.dimen.weituo_title_bar_height) -
                        getResources().getDimension(R.dimen.titlebar_height) -
                        getNoticeYunyingHeight() - getTextYunyingHeight());
                // AbsListView layout params are required for list rows. They fix the row to the
                // computed height so the tip sits in the middle of the remaining area.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight);
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.stock_query_nodata, parent, false); //stock query nodata
                convertView.setLayoutParams(params);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tips_nodata);
                imageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_no_applydata));// 更换主题设置图片
                TextView tv = (TextView) convertView.findViewById(R.id.tv_tips_nodata);
                tv.setTextColor(ThemeUtils.getColor(getContext(), R.color.query_text_black));
                tv.setText(tipText);
            }
            return convertView;
        }
    }

}
