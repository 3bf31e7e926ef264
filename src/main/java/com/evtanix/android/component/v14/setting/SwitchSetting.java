/*
 * Builds a settings panel of four toggle rows (keep screen on, day/night theme, auto-rotate and
 * no-picture mode) and ties each switch to where its state is stored. After inflation, initViews
 * looks up the rows and routes row taps through onClick. Each setup method first seeds its switch
 * from stored state and only then attaches a change listener that writes the new state back. Theme
 * and keep-screen-on live in SharedPrefsHelper, no-picture mode in ImageCacheHelper, and rotation
 * in the system accelerometer-rotation setting. Theme, keep-screen-on and rotation changes also
 * send a statistics event.
 */
package com.evtanix.android.component.v14.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.plat.monitrade.R;

import unnamed.ImageCacheHelper;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class SwitchSetting extends LinearLayout implements View.OnClickListener {

    /**
     * Each row is looked up by ID in initViews, so these fields stay null until onFinishInflate
     * has run.
     */
    private SwitchSettingItem brightSwitch;
    private SwitchSettingItem rotateSwitch;
    private SwitchSettingItem dayNightSwitch;
    private SwitchSettingItem noPicSwitch;

    public SwitchSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Must run after inflation, because findViewById needs the child rows; hideDivide on the
     * bright row here and on the rotate row at the end removes those two rows' dividers.
     */
    void initViews() {
        brightSwitch = (SwitchSettingItem) findViewById(R.id.bright);
        dayNightSwitch = (SwitchSettingItem) findViewById(R.id.daynight);
        rotateSwitch = (SwitchSettingItem) findViewById(R.id.rotate);
        noPicSwitch = (SwitchSettingItem) findViewById(R.id.nopic);
        brightSwitch.setOnClickListener(this);
        brightSwitch.hideDivide();
        dayNightSwitch.setOnClickListener(this);
        rotateSwitch.setOnClickListener(this);
        noPicSwitch.setOnClickListener(this);

        setupThemeSwitch();
        setupBrightSwitch();
        setupRotateSwitch();
        setupNoPicSwitch();
        changeBackground();
        rotateSwitch.hideDivide();
    }

    void setupThemeSwitch() {
        // A missing stored value defaults to 1, so on first run the switch shows checked.
        int systemTheme = SharedPrefsHelper.getInt(
                "_sp_system_theme", "system_theme", 1);
        dayNightSwitch.setChecked(systemTheme == 1);
        // The listener acts only when the requested state disagrees with the live theme, so a
        // notification that already matches the current theme does not flip it back.
        dayNightSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew button, boolean checkState) {
                boolean isDark = ThemeManager.getCurrentTheme() == 1;
                if (checkState != isDark) {
                    toggleTheme();
                }
            }
        });
    }

    void setupNoPicSwitch() {
        noPicSwitch.setChecked(ImageCacheHelper.getInstance().isNoPicMode());
        // The listener is attached after setChecked, so seeding the initial state cannot write
        // back to ImageCacheHelper.
        noPicSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew hxSwitchButtonNew, boolean checked) {
                ImageCacheHelper.getInstance().setNoPicMode(checked);
            }
        });
    }

    void setupBrightSwitch() {
        boolean showBrightSetting = Build.VERSION.SDK_INT >= 14;
        if (!showBrightSetting) {
            brightSwitch.setVisibility(View.GONE);
        }
        // The stored value defaults to 0, so the switch starts unchecked until the user turns it
        // on.
        int isScreenOn = SharedPrefsHelper.getInt(
                "_sp_system_bright",
                "system_bright",
                0);
        brightSwitch.setChecked(isScreenOn == 1);
        brightSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew hxSwitchButtonNew, boolean checked) {
                applyBrightness(checked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping anywhere on a row flips its switch by passing the inverse of getStatus to
        // setChecked.
        switch (v.getId()) {
            case R.id.bright:
                brightSwitch.setChecked(!brightSwitch.getStatus());
                break;
            case R.id.rotate:
                rotateSwitch.setChecked(!rotateSwitch.getStatus());
                break;
            case R.id.daynight:
                dayNightSwitch.setChecked(!dayNightSwitch.getStatus());
                break;
            case R.id.nopic:
                noPicSwitch.setChecked(!noPicSwitch.getStatus());
                break;
        }

    }

    void toggleTheme() {
        StatisticsUtil.sendEvent(1,
                dayNightSwitch.getStatus() ? "openblack" : "closeblack", null);
        // After changeMode switches the theme, the resulting theme value is persisted rather than
        // the switch state, so the stored value follows the actual mode.
        ThemeManager.changeMode();
        int currentTheme = ThemeManager.getCurrentTheme();
        SharedPrefsHelper.saveInt(getContext(), "_sp_system_theme", "system_theme", currentTheme);
    }

    private void applyBrightness(boolean checked) {
        int isScreenOn = SharedPrefsHelper.getInt(
                "_sp_system_bright",
                "system_bright",
                0);
        int status = checked ? 1 : 0;
        // The cast requires getContext to be an Activity. FLAG_KEEP_SCREEN_ON on its window keeps
        // the display on while that window is visible, and the flag is applied on every call even
        // when the stored value is unchanged.
        if (checked) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Example: stored 0 and checked true give status 1, so 1 is written; a repeat call with
        // true finds 1 equal to 1 and skips the write.
        if (isScreenOn != status) {
            SharedPrefsHelper.putInt(
                    "_sp_system_bright",
                    "system_bright",
                    status);
        }
        StatisticsUtil.sendEvent(1,
                brightSwitch.getStatus() ? "openlitup" : "closelitup", null);
    }

    public void changeBackground() {
        // This method is public so a parent can repaint after a theme switch; it re-reads
        // item_background and asks every row to reapply its themed colors.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
        brightSwitch.applyTheme();
        rotateSwitch.applyTheme();
        dayNightSwitch.applyTheme();
        noPicSwitch.applyTheme();
    }

    /**
     * 注册系统旋转监听设置
     *
     */
    private void setupRotateSwitch() {
        // From API 23 (M) onward the method returns before doing anything, so the rotate row keeps
        // its layout visibility and initial state and gets no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (rotateSwitch == null) {
            return;
        }

        int rotated;
        try {
            //获取系统自动旋转参数设置
            rotated = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException error) {
            // If the system has no rotation value, the switch falls back to showing auto-rotate as
            // on.
            rotated = 1;
            Logger2.logException(error);
        }
        rotateSwitch.setVisibility(View.VISIBLE);
        rotateSwitch.setChecked(rotated == 1);
        rotateSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew hxSwitchButtonNew, boolean checked) {
                // Writes 1 or 0 straight into the system setting; the switch is not reverted if
                // the write fails.
                SwitchSetting.this.putSystemSetting(Settings.System.ACCELEROMETER_ROTATION,
                        checked ? 1 : 0);
                StatisticsUtil.sendEvent(1,
                        rotateSwitch.getStatus() ? "openrotate" : "closerotate", null);
            }
        });
    }


    /**
     * 设置系统旋转参数
     *
     * @param name  系统旋转名称
     * @param value 系统旋转参数
     */
    private void putSystemSetting(String name, int value) {
        // Null or empty names are ignored, and any exception from the write is logged and
        // swallowed, so callers never see a failure.
        if (name == null || "".equals(name)) {
            return;
        }

        try {
            Settings.System.putInt(getContext().getContentResolver(), name, value);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

}
