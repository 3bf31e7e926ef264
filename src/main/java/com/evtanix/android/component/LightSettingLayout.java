/*
 * Screen-brightness settings page with an auto-brightness checkbox, a BrightnessBar and OK/cancel
 * buttons. onFinishInflate reads the saved choice and the system brightness mode. It hides the
 * checkbox when there is no light sensor or the SDK is below 8; otherwise it syncs the checkbox,
 * lightMode and bar visibility, and toggling the box keeps them in step. OK stores lightMode and
 * the chosen brightness through the bar, writes the system brightness mode, then leaves with
 * BackAction(1). Cancel restores the bar's initial brightness before leaving. The static
 * brightnessMode is shared by every instance and set on each inflate.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.evtanix.android.view.BrightnessBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.Logger2;
import unnamed.PageLifecycle;

/**
 * 屏幕亮度设置界面
 *
 */

public class LightSettingLayout extends RelativeLayout implements View.OnClickListener,PageLifecycle
{

    /**
     * Key passed to BrightnessBar.setInitInfo with lightMode on OK, and read back from the
     * electric_setting.dat preferences when the page inflates.
     */
    private static String checkKey = "ischeck";// 屏幕跟随值状态key名字

    /**
     * 1 is the same value as Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, which is what lets
     * onClick compare lightMode directly with that constant.
     */
    private static int checkedValue = 1;// 屏幕跟随值
    
    /**
     * 0 is the same value as SCREEN_BRIGHTNESS_MODE_MANUAL.
     */
    private static int uncheckedValue = 0;// 非屏幕跟随值
    
    /**
     * Key passed to setInitInfo with the bar's current brightness when the setting is applied.
     */
    private static String brightenKey = "brighten";

    private Context context;

    private Button okButton, cancelButton;

    private CheckBox autoBrightnessBox;// 是否自适应亮度控件

    /**
     * Set true only when the SDK level is 8 or higher; together with a light sensor it decides
     * whether the checkbox is shown.
     */
    boolean supportsAutoBrightness = false;

    private BrightnessBar brightnessBar;// 调节亮度条

    /**
     * Mode to apply on OK, 1 for automatic and 0 for manual; -1 only until onFinishInflate
     * replaces it.
     */
    private int lightMode = -1;// 跟随屏幕或者自选亮度

    public LightSettingLayout(Context context)
    {
        super(context);
    }

    public LightSettingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        context = getContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        okButton = (Button) this.findViewById(R.id.btn_light_ok);
        cancelButton = (Button) this.findViewById(R.id.btn_light_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Stored choice, defaulting to 0; it stays in effect only when the checkbox is hidden,
        // since the branch below overwrites it from the system setting.
        lightMode = getContext().getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE).getInt(
                checkKey, 0);
        boolean hasLightSensor = (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null);

        autoBrightnessBox = (CheckBox) findViewById(R.id.auto_brightness);
        brightnessBar = (BrightnessBar) findViewById(R.id.light_setting);

        // Local 1/0 flag derived from the raw system mode; it stays 0 if the setting is missing or
        // the SDK is below 8, so the page then starts in manual mode.
        int brightnessMode = 0;
        if (Build.VERSION.SDK_INT >= 8)
        { // Froyo is 8
            supportsAutoBrightness = true;
            try
            {
                // The raw value is also kept in the static field so other code can read it through
                // getBrightnessMode.
                LightSettingLayout.brightnessMode = Settings.System.getInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                brightnessMode = LightSettingLayout.brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? 1 : 0;
            }
            catch (Settings.SettingNotFoundException snfe)
            {
                Logger2.printStackTrace(snfe);
            }
        }

        // Non-short-circuit & on two booleans that are both already computed, so the result is the
        // same as with &&.
        if (!(hasLightSensor & supportsAutoBrightness))
        {
            autoBrightnessBox.setVisibility(View.GONE);
        }
        else
        {
            if (brightnessMode != 0)
            {
                autoBrightnessBox.setChecked(true);
                lightMode = checkedValue;
                // In automatic mode the manual slider is hidden, matching what the checkbox
                // listener does on later toggles.
                brightnessBar.setVisibility(View.GONE);
            }
            else
            {
                autoBrightnessBox.setChecked(false);
                lightMode = uncheckedValue;
            }
            // The listener is attached only after setChecked above, so setting the initial state
            // does not fire it.
            autoBrightnessBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        brightnessBar.setVisibility(GONE);
                        lightMode = checkedValue;
                    }
                    else
                    {
                        lightMode = uncheckedValue;
                        brightnessBar.setVisibility(VISIBLE);
                    }
                }
            });

        }
    }

    public void onClick(View v)
    {
        if (v == okButton)
        {
            // Hands lightMode to the bar under checkKey before the system setting is written.
            brightnessBar.setInitInfo(checkKey, lightMode);
            // Because checkedValue equals SCREEN_BRIGHTNESS_MODE_AUTOMATIC, a checked box selects
            // automatic mode; any other lightMode value falls to manual.
            if (lightMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            {
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
            else
            {
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Manual brightness is applied to the window as the bar progress plus 50, e.g.
                // progress 100 gives 150.
                brightnessBar.setWindwoBrighten(brightnessBar.getProgress() + 50);
            }
            // Reads back the mode just written and records the bar's current brightness under
            // brightenKey.
            applyLigthSetting();
            MiddlewareProxy.executorAction(new BackAction(1));
        }
        else if (v == cancelButton)
        {
            cancelLigthSetting();
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

    /**
     * Raw SCREEN_BRIGHTNESS_MODE value last read by onFinishInflate, or whatever setBrightnessMode
     * stored; 0 by default as a static int.
     */
    private static int brightnessMode;

    public static int getBrightnessMode()
    {
        return brightnessMode;
    }

    public static void setBrightnessMode(int brightnessMode)
    {
        LightSettingLayout.brightnessMode = brightnessMode;
    }

    /**
     * 保存用户设置信息
     */
    public void applyLigthSetting()
    {
        // Stays false when the setting cannot be read, so that path writes manual mode.
        boolean automatic = false;
        try
        {
            // Reads the system mode and writes the same mode back; the bar then keeps its current
            // brightness as the saved value.
            automatic = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
        catch (Settings.SettingNotFoundException snfe)
        {
            Logger2.printStackTrace(snfe);
        }

        if (automatic)
        {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        else
        {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        }
        if (brightnessBar != null)
        {
            brightnessBar.setInitInfo(brightenKey, brightnessBar.getCurrentBrighten());
        }

    }

    /**
     * 取消设置
     */
    public void cancelLigthSetting()
    {
        // Same read-and-rewrite of the system mode as applyLigthSetting, defaulting to manual when
        // the setting is missing.
        boolean automatic = false;
        try
        {
            automatic = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
        catch (Settings.SettingNotFoundException snfe)
        {
            Logger2.printStackTrace(snfe);
        }

        if (automatic)
        {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        else
        {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        }
        if (brightnessBar != null)
        {
            // Puts the window back to the brightness the bar recorded as its initial value,
            // undoing slider moves made on this page.
            brightnessBar.setWindwoBrighten(brightnessBar.getInitBrighten());
        }
    }

    /**
     * This and the remaining PageLifecycle callbacks do no work; the page ignores lock,
     * background, removal and runtime parameters.
     */
    public int OnNotifyProcess(String pRequestData)
    {
        return 0;
    }

    public void lock()
    {

    }

    public void onActivity()
    {

    }

    public void onBackground()
    {

    }

    public void onForeground()
    {

    }

    public void onPageFinishInflate()
    {

    }

    public void onRemove()
    {

    }

    public void parseRuntimeParam(EQParam arg0)
    {

    }

    public void unlock()
    {

    }
}
