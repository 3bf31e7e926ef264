/*
 * Renders the first-page function area as a two-column grid of icon items and a list of text
 * items, both built from entry items that FirstPageFuncManager delivers through callbacks
 * registered under the keys "icon" and "text". After inflation the view binds its containers,
 * registers for theme changes, sets the manager's account and asks it to load entries. Each render
 * runs on the UI thread, rebuilds its container and stores the new item views, so that a theme
 * change reaches only the current ones. Clicks on the rzrq layout lead to a notice dialog, a
 * full-screen guide popup or a manager action, depending on the current account's rzrq state. The
 * foreground, background and remove methods forward to the manager, and onRemove undoes the
 * registrations made during setup.
 */
package com.evtanix.android.weituo.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountLocationCallback;
import unnamed.AccountManager4;
import unnamed.DialogFactory2;
import unnamed.FirstPageFuncManager;
import unnamed.FirstPageFuncManager.MainFuncCallback;
import unnamed.FirstPageFuncs.EntryItem;
import unnamed.LoginStateListener;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class ViewWeituoFirstPageMainFunction extends LinearLayout implements 
        MainFuncIconItemView.OnRzrqLayoutClickListener, ThemeChangeListener {

    /**
     * Both containers stay null until onFinishInflate binds them, and the render methods write
     * into them without a null check.
     */
    private LinearLayout iconContainer;
    private LinearLayout textContainer;

    /**
     * Gives the Y position that sets the guide popup's top band height. It is cleared in onRemove,
     * after which getTopViewHeight falls back to its computed height.
     */
    private AccountLocationCallback locationCallback;

    /**
     * Created on the first showGuidePopup and reused after that. onBackground dismisses it and
     * drops it, so the next show builds it again.
     */
    private PopupWindow guidePopup;

    /**
     * Maps "icon" or "text" to the item views from the latest render of that kind. Each render
     * replaces its own key's list, so item views from earlier renders no longer get theme notices.
     */
    private Map<String, List<ThemeChangeListener>> themeListenersByKey = new HashMap<String, List<ThemeChangeListener>>();

    public ViewWeituoFirstPageMainFunction(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageMainFunction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageMainFunction(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocationCallBack(AccountLocationCallback cbr){
        this.locationCallback = cbr;
    }

    /**
     * The listener is passed to the manager singleton and not kept in this view.
     */
    public void setWeituoLoginStatusCallBack(LoginStateListener weituoLoginListener) {
        FirstPageFuncManager.getInstance().setLoginStatusListener(weituoLoginListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The containers must be bound before the callbacks are registered, because the renderers
        // add views to them as soon as items arrive.
        bindViews();
        registerDataCallbacks();
    }

    private void registerDataCallbacks() {
        // Both callbacks are registered before loadEntries, so the first delivery of items already
        // has a receiver.
        FirstPageFuncManager.getInstance().registerItemsCallback("icon", new IconItemsCallback());
        FirstPageFuncManager.getInstance().registerItemsCallback("text", new TextItemsCallback());
        // The account fetched by type 119 is both initialized and made current in the manager
        // before entries are requested.
        AccountInfo currentAccount = AccountManager4.getAccountByType(119);
        FirstPageFuncManager.getInstance().initAccount(currentAccount);
        FirstPageFuncManager.getInstance().setCurrentAccount(currentAccount);
        FirstPageFuncManager.getInstance().loadEntries();
    }

    private void bindViews() {
        iconContainer = (LinearLayout) findViewById(R.id.icon_container);
        textContainer = (LinearLayout) findViewById(R.id.text_container);
        ThemeUtils.registerThemeListener(this);
    }

    public void onForeground() {
        // The account is refreshed first, so the data request that follows uses the current
        // account.
        FirstPageFuncManager.getInstance().refreshAccount();
        FirstPageFuncManager.getInstance().requestData();
    }

    public void resumeRequestGuoZhaiTopYield() {
        FirstPageFuncManager.getInstance().resumeRequestGuoZhaiTopYield();
    }

    public void onBackground() {
        if(guidePopup != null){
            guidePopup.dismiss();
            guidePopup = null;
        }
        // The guide popup is closed before the manager's own background handling runs.
        FirstPageFuncManager.getInstance().onBackground();
    }

    public void onRemove() {
        // Reverses the setup from onFinishInflate: the stored item views, both item callbacks and
        // the theme registration are all dropped.
        locationCallback = null;
        FirstPageFuncManager.getInstance().onRemove();
        themeListenersByKey.clear();
        FirstPageFuncManager.getInstance().unregisterItemsCallback("icon");
        FirstPageFuncManager.getInstance().unregisterItemsCallback("text");
        ThemeUtils.unregisterThemeListener(this);
    }

    public void setCurrentHSAccount(AccountInfo hsAccount4) {
        FirstPageFuncManager.getInstance().setCurrentAccount(hsAccount4);
    }

    @Override
    public void handleRzrqLayoutClickEvent() {
        // The click count goes up on every call, including calls that stop early because no
        // account is set. Routing: a null rzrq account, or one neither open nor bound, shows the
        // notice; a bound account goes to handleRzrqEntry whether or not it is open; an account
        // that is open but not bound asks the manager to open rzrq.
        int clickNum = FirstPageFuncManager.getInstance().getRzrqClickCount() + 1;
        FirstPageFuncManager.getInstance().setRzrqClickCount(clickNum);
        if (FirstPageFuncManager.getInstance().getCurrentAccount() == null) {
            return;
        }
        AccountInfo2 info = FirstPageFuncManager.getInstance().getCurrentAccount().getRzrqAccount();
        if (info == null || (!info.isRzrqOpen() && !info.isRzrqBound())) {
            showRzrqNotice(getResources().getString(R.string.revise_notice),
                    getResources().getString(R.string.rzrq_not_support_tip));
        } else if (info.isRzrqBound()) {
            handleRzrqEntry(info);
        } else {
            FirstPageFuncManager.getInstance().openRzrq();
        }
    }

    private void handleRzrqEntry(AccountInfo2 rzrqAccount) {
        // Switches straight to the rzrq account unless the manager says the guide should be shown.
        // In that case the popup is shown and no switch happens here.
        if (rzrqAccount == null || !FirstPageFuncManager.getInstance().shouldShowRzrqGuide(rzrqAccount)) {
            FirstPageFuncManager.getInstance().switchToRzrqAccount(rzrqAccount);
        } else {
            showGuidePopup();
        }
    }

    private void showRzrqNotice(String title,String textMsg) {
        // The OK button only dismisses the dialog. Any exception from show() is logged and not
        // thrown further, so a click never fails because the dialog could not appear.
        Dialog dialog = DialogFactory2.createSingleButtonDialog(getContext(), title, (CharSequence) textMsg,
                getResources().getString(R.string.button_ok));
        if(dialog != null){
            dialog.findViewById(R.id.ok_btn).setOnClickListener((v) -> dialog.dismiss());
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    private void showGuidePopup() {
        if (guidePopup == null) {
            // The popup fills the screen and is built as a vertical column of three parts: a
            // tinted band as tall as getTopViewHeight, the guide image at a fixed dimension
            // height, and a tinted filler that takes the rest. A tap anywhere on the column
            // dismisses it.
            guidePopup = new PopupWindow(getContext());
            guidePopup.setOutsideTouchable(false);
            guidePopup.setTouchable(true);
            guidePopup.setFocusable(true);
            guidePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            guidePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout root = new LinearLayout(getContext());
            ViewGroup.LayoutParams rootLayout = new LayoutParams(-1, -1);
            // Orientation 1 is LinearLayout.VERTICAL, which stacks the band, the image and the
            // filler top to bottom.
            root.setOrientation(1);
            root.setLayoutParams(rootLayout);
            int firstHeight = getTopViewHeight();
            View firstView = new View(getContext());
            firstView.setId(R.id.first_view);
            firstView.setBackgroundColor(getResources().getColor(R.color.flash_order_guide_bg));
            root.addView(firstView, new LinearLayout.LayoutParams(-1, firstHeight));
            ImageView guide = new ImageView(getContext());
            guide.setBackgroundResource(R.drawable.image_guide_switch_rzrqaccount);
            int guideHeight = getResources().getDimensionPixelSize(R.dimen.weituo_login_select_rzrqsteptwo_guide_height);
            root.addView(guide, new LinearLayout.LayoutParams(-1, guideHeight));
            LinearLayout other = new LinearLayout(getContext());
            other.setBackgroundColor(getResources().getColor(R.color.flash_order_guide_bg));
            root.addView(other, new LayoutParams(-1, -1));
            root.setOnClickListener(v -> {
                if(guidePopup != null && guidePopup.isShowing()){
                    guidePopup.dismiss();
                }
            });
            guidePopup.setContentView(root);
        }
        // A reused popup keeps the band height it was built with, so the page is scrolled to the
        // top and the band height is worked out again on every show.
        scrollToTop();
        final View firstView = guidePopup.getContentView().findViewById(R.id.first_view);
        if (firstView != null) {
            int firstHeight = getTopViewHeight();
            ViewGroup.LayoutParams params = firstView.getLayoutParams();
            // If the band has no layout params yet, new ones are made before the height is set.
            if (params == null) {
                params = new ViewGroup.LayoutParams(-1, firstHeight);
            }
            params.height = firstHeight;
            firstView.setLayoutParams(params);
        }
        guidePopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * The height comes from the location callback when one is set. Otherwise it is the title bar
     * height plus the status bar height plus 2. With an immersive status bar, the status bar
     * height is then taken away. Example: a 48px title bar and a 24px status bar give 74, and 50
     * when immersive.
     */
    private int getTopViewHeight() {
        int firstHeight;
        if(locationCallback != null){
            firstHeight = locationCallback.getAccountLayoutLocationY();
        } else {
            firstHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height)
                    + ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()) + 2;
        }
        if (ScreenUtils.isImmersiveStatusBar()) {
            firstHeight = firstHeight - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        return firstHeight;
    }

    private void scrollToTop() {
        // The cast and the scroll both assume a view with id weituo_first_page exists in this
        // view's root.
        WeituoFirstPage accountLayout = (WeituoFirstPage) getRootView().findViewById(R.id.weituo_first_page);
        accountLayout.scrollTo(0, 0);
    }

    public void handleLoginOrSwitch() {
        FirstPageFuncManager.getInstance().handleLoginOrSwitch();
    }

    public boolean showApplyStockTips() {
        return FirstPageFuncManager.getInstance().showApplyStockTips();
    }

    @Override
    public void notifyThemeChanged() {
        notifyThemeListeners();
    }

    private void notifyThemeListeners() {
        // Every list under every key is notified, and null entries in a list are skipped.
        for (Map.Entry<String, List<ThemeChangeListener>> entry : themeListenersByKey.entrySet()) {
            List<ThemeChangeListener> listeners = entry.getValue();
            notifyListeners(listeners);
        }
    }

    private void notifyListeners(List<ThemeChangeListener> listeners) {
        for (ThemeChangeListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.notifyThemeChanged();
        }
    }

    /**
     * Moves to the UI thread and renders even an empty list, which clears the icon grid.
     */
    public class IconItemsCallback implements MainFuncCallback {

        IconItemsCallback() {
        }

        @Override
        public void onItemsLoaded(List<EntryItem> items) {
            UiThreadHelper.runOnUiThread(() -> renderIconItems(items));
        }
    }

    public class TextItemsCallback implements MainFuncCallback {

        TextItemsCallback() {
        }

        @Override
        public void onItemsLoaded(List<EntryItem> items) {
            UiThreadHelper.runOnUiThread(() -> {
                // An empty list is ignored, so the text items already shown stay in place.
                if (!items.isEmpty()) {
                    renderTextItems(items);
                }
            });
        }
    }

    private void renderIconItems(List<EntryItem> list) {
        // The container, the stored listeners, and the manager's icon views and icon data are all
        // cleared before the grid is rebuilt.
        iconContainer.removeAllViews();
        themeListenersByKey.remove("icon");
        FirstPageFuncManager.getInstance().clearIconViews();
        FirstPageFuncManager.getInstance().resetIconData();
        List<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();
        // 图标按每行两个排列
        for (int index = 0; index < list.size(); index += 2) {
            addIconRow(listeners, list.get(index), index + 1 < list.size() ? list.get(index + 1) : null);
        }
        themeListenersByKey.put("icon", listeners);
    }

    private void addIconRow(List<ThemeChangeListener> listeners, EntryItem entry1, EntryItem entry2) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rowLayout.setOrientation(0);

        MainFuncIconItemView left = createIconItem(listeners, entry1);
        MainFuncIconItemView right = createIconItem(listeners, entry2);

        // A width of 0 with weight 1 on both cells splits the row into two equal halves. One
        // params object serves both cells.
        LayoutParams itemLp = new LayoutParams(0, -2);
        itemLp.weight = 1;
        rowLayout.addView(left, itemLp);
        rowLayout.addView(right, itemLp);
        iconContainer.addView(rowLayout);
    }

    private MainFuncIconItemView createIconItem(List<ThemeChangeListener> listeners, EntryItem entry) {
        // The item is inflated against this layout without being attached, so it gets this
        // layout's params type. A null entry still produces a placeholder view that gets the click
        // listener and a theme notice, but no data, id or manager registration.
        MainFuncIconItemView item = (MainFuncIconItemView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_weituo_main_function_item, this, false);
        if (entry != null) {
            item.setEntryItemData(entry);
            item.setId(entry.getViewId());
            item.setTag(entry);
            FirstPageFuncManager.getInstance().putIconView(entry.getViewId(),item);
        }
        item.setOnRzrqClickListener(this);
        listeners.add(item);
        return item;
    }

    private void renderTextItems(List<EntryItem> list) {
        textContainer.removeAllViews();
        themeListenersByKey.remove("text");
        List<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();
        // One text item view is created and added for each entry, in list order.
        for (int index = 0; index < list.size(); index++) {
            createTextItem(listeners, list.get(index));
        }
        themeListenersByKey.put("text", listeners);
    }

    private void createTextItem(List<ThemeChangeListener> listeners, EntryItem entry) {
        MainFuncTextItemView item = (MainFuncTextItemView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_weituo_main_function_item_text, this, false);
        // Text items always have setRzrq(false) set, which differs from icon items, which get the
        // rzrq click listener.
        item.setRzrq(false);
        if (entry != null) {
            item.setEntryItemData(entry);
            item.setId(entry.getViewId());
            item.setTag(entry);
        }
        listeners.add(item);
        textContainer.addView(item);
    }
}
