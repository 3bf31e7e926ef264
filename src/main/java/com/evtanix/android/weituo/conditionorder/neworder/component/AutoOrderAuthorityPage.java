/*
 * Shows a guide page that sends the user to system settings for auto-start, notifications and
 * power management. Views are cached in onFinishInflate. initTheme later colours them and attaches
 * this object as click listener on the three buttons, so it must run after inflation, and the
 * buttons do nothing until it has run. Each click records a statistics event, then builds an
 * Intent for the matching settings screen, chosen by Android version or by device manufacturer.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.ui.ShadowLinearLayout;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PowerSettingsUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class AutoOrderAuthorityPage extends BaseLinearComponent implements View.OnClickListener {

    private static final String TAG = "AutoOrderAuthorityPage";

    public AutoOrderAuthorityPage(Context context) {
        super(context);
    }

    public AutoOrderAuthorityPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoOrderAuthorityPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView autoOpenButton;
    private TextView notifyButton;
    private TextView powerButton;
    private TextView currentMobileTypeText;
    private ShadowLinearLayout mobileTypeLayout;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Looks up the views that initTheme reuses; if the layout lacks one of these ids, that field
     * stays null and initTheme fails when it touches it.
     */
    private void initViews() {
        autoOpenButton = findViewById(R.id.autoOpenBtn);
        notifyButton = findViewById(R.id.notifyBtn);
        powerButton = findViewById(R.id.powerBtn);
        currentMobileTypeText = findViewById(R.id.currentMobileTypeTv);
        mobileTypeLayout = findViewById(R.id.mobileTypeLayout);
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }



    @Override
    public void initTheme() {
        // Colours and drawables are resolved through ThemeUtils on each call, so calling this
        // again after a theme change re-applies them; views that are not cached are looked up with
        // findViewById every time.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView)findViewById(R.id.currentMobileTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        currentMobileTypeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        ((TextView)findViewById(R.id.introduceTitleTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView)findViewById(R.id.introduceContentTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        ((TextView)findViewById(R.id.authorityTitleTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView)findViewById(R.id.autoOpenContentTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        autoOpenButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        ((TextView)findViewById(R.id.notifyContentTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        notifyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        ((TextView)findViewById(R.id.powerContentTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        powerButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));

        ((TextView)findViewById(R.id.lockContentTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView)findViewById(R.id.tipTv)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        findViewById(R.id.tipTv).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        ((ImageView)findViewById(R.id.lockImg1)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.lock_app_image1));
        ((ImageView)findViewById(R.id.lockImg2)).setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.lock_app_image2));
        autoOpenButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_setting_btn_bg));
        notifyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_setting_btn_bg));
        powerButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_setting_btn_bg));

        mobileTypeLayout.updateDefaultShadowTheme();



        // setOnClickListener replaces any earlier listener, so repeated initTheme calls still
        // leave exactly one listener per button.
        autoOpenButton.setOnClickListener(this);
        notifyButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The event key is logged before the settings screen is opened, so it is recorded even
        // when opening the screen fails.
        switch (view.getId()) {
            case R.id.autoOpenBtn:
                StatisticsUtil.onEvent("settingzqd",true);
                openAutoStartSettings();
                break;
            case R.id.notifyBtn:
                StatisticsUtil.onEvent("settingtz",true);
                openNotificationSettings();
                break;
            case R.id.powerBtn:
                StatisticsUtil.onEvent("settingdy",true);
                openPowerSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 打开电源管理
     */
    private void openPowerSettings() {
        PowerSettingsUtil.openPowerSettings(getContext());
    }

    /**
     * 打开通知配置
     */
    private void openNotificationSettings() {
        // The package name comes from the application instance, and the uid comes from the
        // ApplicationInfo of this view's context.
        ApplicationInfo appInfo = getContext().getApplicationInfo();
        String pkg = HexinApplication.getInstance().getPackageName();
        int uid = appInfo.uid;
        // From API 21 the notification settings action is used. Android 8 and later read the
        // android.provider.extra.APP_PACKAGE extra, while versions 5 to 7 read the app_package and
        // app_uid keys.
        if (Build.VERSION.SDK_INT >= 21) {// android 5.0以上
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
            intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
            intent.putExtra("app_package", pkg);
            intent.putExtra("app_uid", uid);
            getContext().startActivity(intent);
        } else if (Build.VERSION.SDK_INT == 19) {
            // Only API 19 exactly lands here and opens the app details page for this package; API
            // 20 and anything below 19 take the last branch.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            getContext().startActivity(intent);
        } else {//老机型
            NetworkUtils2.openAppSettings(getContext(), "com.evtanix.plat.monitrade");
        }
    }

    /**
     * 打开自启动权限设置
     */
    private void openAutoStartSettings() {
        Intent intent = new Intent();
        ComponentName componentName = null;
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
            // Activity, which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An empty manufacturer skips the whole matching block, so no screen is opened and
            // nothing is logged.
            String mobileType = getMobileType();
            /**
             * 逐一匹配厂商
             * 匹配不成功则跳转应用详情页面
             */
            if (!TextUtils.isEmpty(mobileType)) {
                Logger2.debug(TAG, "AutoOpen mobileType:" + mobileType);
                // Matching is exact and case-sensitive: a manufacturer reported as HUAWEI selects
                // the vendor protection screen, while huawei would fall through to the app details
                // page.
                if (TextUtils.equals(mobileType, "Xiaomi")) {
                    componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                } else if (TextUtils.equals(mobileType, "Letv")) { // 乐视
                    // This branch sets only an action and componentName stays null, so the intent
                    // is resolved by its action rather than by an explicit component.
                    intent.setAction("com.letv.android.permissionautoboot");
                } else if (TextUtils.equals(mobileType, "samsung")) {//三星
                    componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
                } else if (TextUtils.equals(mobileType, "HUAWEI")) {//华为
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                } else if (TextUtils.equals(mobileType, "vivo")) {//vivo
                    // unflattenFromString expands a class part that starts with a dot by prefixing
                    // the package, so .safeguard.PurviewTabActivity becomes a full class name
                    // inside that package.
                    componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
                } else if (TextUtils.equals(mobileType, "Meizu")) { //魅族
                    componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
                } else if (TextUtils.equals(mobileType, "OPPO")) {//OPPO
                    componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                } else if (TextUtils.equals(mobileType, "ulong")) {//酷派
                    componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
                } else {//其他手机
                    //跳转应用详情目录
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Any other manufacturer gets the app details page, addressed by a package:
                    // URI built from the runtime package name.
                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                }
                // setComponent(null) on the action-only branches leaves the intent implicit; an
                // explicit component that is not installed makes startActivity throw, and the
                // catch below handles that.
                intent.setComponent(componentName);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {//抛出异常就直接打开设置页面
            // Any exception, including a missing vendor activity, ends at the top-level system
            // Settings screen.
            intent = new Intent(Settings.ACTION_SETTINGS);
            getContext().startActivity(intent);
        }
    }

    /**
     * @return 获取手机厂商
     */
    private String getMobileType() {
        // Returns the manufacturer string reported by the system, which openAutoStartSettings
        // compares exactly against its vendor list.
        return Build.MANUFACTURER;
    }


}
