/*
 * Shows one promotional row, with a title and an icon, and opens that item when the row is tapped.
 * A JSON list from the ad manager is parsed into `items` on the UI thread. `showCurrentItem` then
 * drops items that `CapitalSyncUtil` rejects, lets `YunyingManager.filterItems` filter the rest,
 * and shows the first result only once its icon bitmap is cached; if the icon is not cached, the
 * row stays hidden until a download finishes and `loadCachedIcon` reveals it. Login success,
 * qualifying account changes and account-list changes all lead to `refresh`, which repeats that
 * selection. Listeners registered in `onFinishInflate` are released in `onRemove`, while the
 * account-list listener follows foreground and background.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.app.event.param.EQParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountManager4;
import unnamed.AccountListManager;
import unnamed.AdCloseFilter;
import unnamed.CapitalSyncUtil;
import unnamed.EventCenter;
import unnamed.PageLifecycle;
import unnamed.ThemeUtils;
import unnamed.TopicData;
import unnamed.UiThreadHelper;
import unnamed.YunyingManager;

public class WeiTuoYunyingCells extends RelativeLayout implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener, PageLifecycle,
        YunyingManager.BitmapDownloadListener, AccountListListener {

    public WeiTuoYunyingCells(Context context) {
        super(context);
    }

    public WeiTuoYunyingCells(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoYunyingCells(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Full parsed list from the last non-empty JSON; null until one arrives, and the input to
     * every selection pass.
     */
    private List<TopicData> items;
    /**
     * Item currently on display and the target of a tap; a null value goes with a hidden row.
     */
    private TopicData currentItem;
    private ImageView iconView;
    private TextView textView;
    private ImageView imageView;
    private View bottomLine;

    /**
     * Shared by every reportStatistics call from this view and reset on each foreground, so
     * impressions are counted per visit.
     */
    private AdCloseFilter statistics;
    private CellsLoginListener loginListener;

    /**
     * Listeners are registered before the views are bound; bindViews must run before initTheme,
     * which dereferences textView, imageView and bottomLine.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statistics = new AdCloseFilter();
        loginListener = new CellsLoginListener();
        loginListener.register();
        YunyingManager.getInstance().register(this);
        YunyingManager.getInstance().registerAccountListener(adsListener);
        bindViews();
        initTheme();
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        textView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(com.horcrux.svg.R.id.image);
        bottomLine = findViewById(com.evtanix.plat.monitrade.R.id.line_bottom);
        findViewById(com.evtanix.plat.monitrade.R.id.wt_yy_cells).setOnClickListener(this);
    }

    /**
     * Resolves theme-dependent drawables and colors; it is called again on each foreground, so a
     * theme switched while in the background is applied.
     */
    public void initTheme() {
        int resId = ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.selector_weituo_firstpage_item_bg);
        int resId2 = ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.wt_firstpage_forward);
        setBackgroundResource(resId);
        textView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_qsname_text_color));
        imageView.setBackgroundResource(resId2);
        bottomLine.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_firstpage_line_color));
    }

    public void setBottomLineVisible(boolean isVisible) {
        bottomLine.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Taps are ignored while nothing is shown; otherwise the item opens with the "mid" position
     * and the click is reported with its extraIds.
     */
    @Override
    public void onClick(View v) {
        if (currentItem != null) {
            YunyingManager.getInstance().openItem(getContext(), currentItem, "mid");
            YunyingManager.getInstance().reportStatistics(2, 1, false, statistics, currentItem.extraIds);
        }
    }

    @Override
    public void onBackground() {
        AccountListManager.getInstance().removeListener(this);
    }

    /**
     * The account-list listener is only attached while in the foreground; the item is reselected
     * because availability may have changed meanwhile.
     */
    @Override
    public void onForeground() {
        AccountListManager.getInstance().addListener(this);
        statistics.reset();
        initTheme();
        showCurrentItem();
    }

    /**
     * Undoes the registrations made in onFinishInflate; the account-list listener is handled by
     * onBackground instead.
     */
    @Override
    public void onRemove() {
        YunyingManager.getInstance().unregister(this);
        YunyingManager.getInstance().unregisterAccountListener(adsListener);
        loginListener.unregister();
    }

    /**
     * An empty payload is passed to the manager and leaves the previous items untouched; parsing
     * and every view change run on the UI thread.
     */
    @Override
    public void onAdsListReceive(final String json) {
        if (TextUtils.isEmpty(json)) {
            YunyingManager.getInstance().handleEmptyList("setCells");
        } else {
            UiThreadHelper.runOnUiThread(new Runnable() {
                public void run() {
                    items = AdsJsonParser.parseYYWItem(json, "setCells");
                    if (items == null || items.size() == 0) {
                        setVisibility(GONE);
                    } else {
                        showCurrentItem();
                        registerStatusListener();
                    }
                }
            });
        }
    }

    /**
     * Fills the icon only if the current item has none yet, and stores the raw bitmap on the item
     * so a repeated callback does nothing. It is what makes the row visible when showCurrentItem
     * hid it for lack of a cached icon.
     */
    private void loadCachedIcon() {
        if (isCurrentItemNull()) return;
        Bitmap bmp;
        if (currentItem.iconBitmap == null) {
            bmp = YunyingManager.getInstance().getCachedBitmap(getContext(), currentItem.iconUrl, "sp_key_cells_status", "a");
            if (bmp != null) {
                currentItem.iconBitmap = bmp;
                setVisibility(View.VISIBLE);
                bmp = ThemeUtils.getThemedBitmap(bmp);
                iconView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Works on a copy so removeUnavailable never shrinks items, and passes both the full list and
     * the available subset to filterItems. For example, with 3 items of which 1 is unavailable and
     * filterItems keeping 2, the first of those 2 is shown if its icon is cached; otherwise the
     * row stays gone until a download completes. Each successful show reports an impression.
     */
    private void showCurrentItem() {
        if (items == null || items.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        List<TopicData> tmp = new ArrayList<>();
        tmp.addAll(items);
        removeUnavailable(tmp);
        List<TopicData> all = YunyingManager.getInstance().filterItems(items, tmp, "setCells");
        if (all == null || all.isEmpty()) {
            currentItem = null;
            setVisibility(View.GONE);
            return;
        }
        currentItem = all.get(0);
        // The filtered list may hold a null first element; the helper hides the row in that case.
        if (isCurrentItemNull()) return;
        textView.setText(currentItem.title);
        Bitmap bmp = YunyingManager.getInstance().getCachedBitmap(getContext(), currentItem.iconUrl, "sp_key_cells_status", "a");
        if (bmp != null) {
            bmp = ThemeUtils.getThemedBitmap(bmp);
            iconView.setImageBitmap(bmp);
            setVisibility(View.VISIBLE);
            YunyingManager.getInstance().reportStatistics(1, -1, true, statistics, currentItem.extraIds);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Removal goes through the iterator so the list can shrink while it is being traversed.
     */
    private void removeUnavailable(List<TopicData> all) {
        Iterator<TopicData> iterator = all.iterator();
        boolean isOK = false;
        while (iterator.hasNext()) {
            TopicData data = iterator.next();
            isOK = CapitalSyncUtil.isCellAvailable(data);
            if (!isOK) {
                iterator.remove();
            }
        }
    }

    /**
     * Has a side effect: a null current item also hides the row.
     */
    private boolean isCurrentItemNull() {
        if (currentItem == null) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Starts a download only when the icon is not yet cached; completion comes back to this view
     * through onBitmapDownloadComplete.
     */
    private void registerStatusListener() {
        if (isCurrentItemNull()) return;
        if (!YunyingManager.getInstance().hasCachedBitmap(getContext(), currentItem.iconUrl, "sp_key_cells_status", "a")) {
            YunyingManager.getInstance().downloadBitmap(currentItem.iconUrl, "sp_key_cells_status", this);
        }
    }

    /**
     * Ignores url and isSuccess and simply rereads the cache, so a failed download leaves the row
     * as it was.
     */
    @Override
    public void onBitmapDownloadComplete(String url, boolean isSuccess) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            public void run() {
                loadCachedIcon();
            }
        });
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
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

    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    /**
     * Null accounts and accounts whose type is not 1, 2 or 6 are ignored; a qualifying one
     * triggers refresh on the UI thread.
     */
    private void handleEvent(AccountInfo account) {
        if (account != null && (account.getAccountType() == 1
                || account.getAccountType() == 2 || account.getAccountType() == 6)) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * Kept in a field so the same instance that was registered can be unregistered in onRemove.
     */
    private YunyingManager.AccountChangeListener adsListener = new YunyingManager.AccountChangeListener() {
        @Override
        public void onAccountChanged(AccountInfo account) {
            handleEvent(account);
        }
    };

    /**
     * Deferred through the view's message queue, so refresh runs on the UI thread.
     */
    @Override
    public void onWeituoAccountListChange() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onWeituoAccountListArrive(boolean listHasContent) {
    }

    /**
     * Runs the selection again and requests a missing icon; with no items the row is hidden.
     */
    private void refresh() {
        if (items != null && items.size() > 0) {
            showCurrentItem();
            registerStatusListener();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * On login success, looks up account 119 and passes it through the same filter as account
     * changes.
     */
    class CellsLoginListener implements EventCenter.LoginListener {

        @Override
        public void handleLoginFailEvent() {
        }

        @Override
        public void handleLoginSuccssEvent(String arg0, String arg1) {
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            handleEvent(accountInfo);
        }

        public void register() {
            EventCenter.getInstance().addLoginListener(this);
        }

        public void unregister() {
            EventCenter.getInstance().removeLoginListener(this);
        }
    }
}
