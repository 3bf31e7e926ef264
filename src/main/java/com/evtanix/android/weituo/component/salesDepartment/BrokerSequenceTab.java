/*
 * Renders a row of three sort tabs plus a fourth tab that is never selected, tracks which sort tab
 * is current, and reports changes to a registered listener. After inflation, onFinishInflate binds
 * the four text views to this click handler and paints them. onClick maps the clicked view to a
 * tab index, repaints through refreshTabTheme, and calls onTabChanged only when the index actually
 * changes. The fourth tab instead opens a dialog that is built on first use and cached; its button
 * either launches an installed app by URI or hands a download URL to HxURLIntent. A clickable flag
 * gates all click handling.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import unnamed.DataListener;
import unnamed.NetworkUtils2;

public class BrokerSequenceTab extends LinearLayout
        implements View.OnClickListener {

    /**
     * 常规排序
     */
    public static final int TAB_NORMAL = 0;
    /**
     * 就近开户
     */
    public static final int TAB_NEAREST = 1;
    /**
     * 我的记录
     */
    public static final int TAB_RECORD = 2;

    /**
     * Found by id in bindViews; setTabRecordVisible dereferences recordTab without a null check,
     * so it only works after onFinishInflate has run.
     */
    private TextView normalTab, nearestTab, recordTab, kaihuSpTab;
    /**
     * Receives onTabChanged with the new index; while null, clicks only repaint the tabs.
     */
    private DataListener tabChangeListener;
    /**
     * 当前Tab的位置
     */
    private int currentTab = 0;
    // 点击事件是否可用
    private boolean clickable = true;
    /**
     * Created on the first click of the fourth tab and reused afterwards, so its views and
     * listeners are built once per instance.
     */
    private Dialog downloadDialog;

    public BrokerSequenceTab(Context context) {
        super(context);
    }

    public BrokerSequenceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE lets the remaining tabs take the space; currentTab is not changed, so a hidden record
     * tab stays current if it was selected.
     */
    public void setTabRecordVisible(boolean visible) {
        recordTab.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setClickable(boolean value) {
        // super is not called, so this only toggles the flag read by onClick and leaves the view's
        // own clickable state as it was.
        this.clickable = value;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, and theming paints the bound views, so binding has
        // to come first.
        bindViews();
        initTheme();
    }

    private void bindViews() {
        normalTab = findViewById(R.id.tv_normal_sequence);
        nearestTab = findViewById(R.id.tv_nearest);
        recordTab = findViewById(R.id.tv_kaihu_record);
        kaihuSpTab = findViewById(R.id.tv_kaihu_sp);

        normalTab.setOnClickListener(this);
        nearestTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        kaihuSpTab.setOnClickListener(this);
    }

    private void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // 跳转开户tab置灰
        setUnSelectedTheme(kaihuSpTab);
        // refreshTabTheme paints only the three sort tabs, which is why the fourth tab is greyed
        // separately just above and is never repainted later.
        refreshTabTheme();
    }

    @Override
    public void onClick(View view) {
        if (!clickable) {
            return;
        }
        // Handled before the switch, so this tab never changes currentTab and never notifies the
        // listener.
        if (view.getId() == R.id.tv_kaihu_sp) {
            showDownloadDialog();
            return;
        }
        int newTab;
        switch (view.getId()) {
            case R.id.tv_nearest:
                newTab = TAB_NEAREST;
                break;
            case R.id.tv_kaihu_record:
                newTab = TAB_RECORD;
                break;
            // Any other id, including the normal tab, falls back to TAB_NORMAL.
            default:
                newTab = TAB_NORMAL;
                break;
        }
        // Re-clicking the current tab is ignored: with currentTab 1, a click on the nearest tab
        // yields newTab 1, so there is no repaint and no callback.
        if (newTab != currentTab) {
            currentTab = newTab;
            refreshTabTheme();
            if (tabChangeListener != null) {
                tabChangeListener.onTabChanged(currentTab);
            }
        }
    }

    public void setOnTabChangeListener(DataListener listener) {
        tabChangeListener = listener;
    }

    /**
     * 获取当前tab cbas obj
     *
     * @param currentTabIndex 当前视图索引
     * @return cbas obj
     */
    public String getCBASObj(int currentTabIndex) {
        // Indices outside 0 to 2 match no case and return the empty string.
        String cbasObj = "";
        switch (currentTabIndex) {
            case TAB_NORMAL:
                cbasObj = "tuijian";
                break;
            case TAB_NEAREST:
                cbasObj = "distance";
                break;
            case TAB_RECORD:
                cbasObj = "record";
                break;
        }
        return cbasObj;
    }

    /**
     * Exactly one of the three sort tabs gets the selected look; any value other than TAB_NEAREST
     * or TAB_RECORD selects the normal tab.
     */
    private void refreshTabTheme() {
        if (currentTab == TAB_NEAREST) {
            setSelectedTheme(nearestTab);
            setUnSelectedTheme(normalTab);
            setUnSelectedTheme(recordTab);
        } else if (currentTab == TAB_RECORD) {
            setSelectedTheme(recordTab);
            setUnSelectedTheme(normalTab);
            setUnSelectedTheme(nearestTab);
        } else {
            setSelectedTheme(normalTab);
            setUnSelectedTheme(nearestTab);
            setUnSelectedTheme(recordTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Unlike a click, this repaints without range checks and without notifying tabChangeListener,
     * so programmatic changes are not reported.
     */
    public void setCurrentTab(int newTab) {
        currentTab = newTab;
        refreshTabTheme();
    }

    private void setSelectedTheme(TextView view) {
        if (view != null) {
            // The selected text colour is read straight from resources rather than through
            // ThemeManager, unlike the unselected colour.
            view.setTextColor(getContext().getResources().getColor(R.color.red_deep_E93030));
            view.setBackgroundResource(R.drawable.broker_sequence_tab_selected);
        }
    }

    private void setUnSelectedTheme(TextView view) {
        // The null checks let both theme methods run safely on views that were not found.
        if (view != null) {
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_FX));
            view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.broker_sequence_tab_unselected));
        }
    }

    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = createDownloadDialog();
        }
        downloadDialog.show();
    }

    private Dialog createDownloadDialog() {
        // The dialog is made non-cancelable below, so it closes only through the close image or
        // the action text, both of which dismiss it.
        final Dialog dialog = new Dialog(getContext(), R.style.confirmDialog);
        View view = inflate(getContext(), R.layout.page_saledepartment_list_download_ths_dialog, null);
        ImageView closeImgView = view.findViewById(R.id.tmk_image_view_close);
        closeImgView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_cycle_close));
        closeImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View topRedView = view.findViewById(R.id.tmk_view_red);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded by 4 px; the content block below uses the mirror image, so
        // the two pieces form one rounded card.
        drawable.setCornerRadii(new float[]{4, 4, 4, 4, 0, 0, 0, 0});
        drawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_view_red));
        topRedView.setBackground(drawable);
        TextView t1 = view.findViewById(R.id.tmk_top_tip);
        t1.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_top_tip));
        TextView t4 = view.findViewById(R.id.tmk_robot);
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached dialog is dismissed first, so the next click on the fourth tab shows
                // the same instance again.
                dialog.dismiss();
                openDownloadPage();
            }
        });
        LinearLayout ll = view.findViewById(R.id.tmk_dialog_content);
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 4, 4, 4, 4});
        drawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_dialog_content));
        ll.setBackground(drawable);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full width and content height, centered, applied to the dialog window after its content
        // is set.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    private void openDownloadPage() {
        // Launches the installed app with a custom-scheme URI, and falls back to opening the
        // download page through HxURLIntent when the package is absent.
        boolean isInstall = NetworkUtils2.isAppInstalled(getContext(), "com.evtanix.plat.android");
        if (isInstall) {
            Uri uri = Uri.parse("amihexin://command//=gotopage//&pageid//=2602");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } else {
            HxURLIntent intent = new HxURLIntent();
            intent.update("http://download.stockapp.example/index/download/id/121/stat/list_sjcg/",
                    "ths", "示例财经", "", getContext());
        }
    }
}
