package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Slider for the screen brightness of the app's window. Progress p means brightness p + 50 (of
 * 255); moving it previews the brightness at once. Values are kept in "electric_setting.dat",
 * where Hexin reads "brighten" at start.
 */
public class BrightnessBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final String PREFS = "electric_setting.dat";
    /**
     * Progress 0..205 maps to brightness 50..255, so the slider never goes darker than 50.
     */
    private static final int OFFSET = 50;
    private final int initBrighten;

    public BrightnessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255 - OFFSET);
        int stored = prefs().getInt("brighten", -1);
        // -1 means nothing is stored yet. The system brightness is used instead, or 128 if it
        // cannot be read.
        if (stored == -1) {
            stored = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        }
        // Clamped to 50..255 so progress stays within 0..205, e.g. a stored 20 becomes 50
        // (progress 0).
        initBrighten = Math.max(OFFSET, Math.min(255, stored));
        setProgress(initBrighten - OFFSET);
        setOnSeekBarChangeListener(this);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Saves one value of the setting (mode or brightness) under the given key. */
    public void setInitInfo(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Brightness when the page opened (stored value, else the system's). */
    public int getInitBrighten() {
        return initBrighten;
    }

    public int getCurrentBrighten() {
        return getProgress() + OFFSET;
    }

    /** Sets the window brightness to value/255. */
    public void setWindwoBrighten(int value) {
        Context c = getContext();
        // The view may have a wrapped context, so wrappers are peeled off until an Activity is
        // found; without one, nothing changes.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) c).getWindow().getAttributes();
            // screenBrightness takes 0..1 and applies only to this window, e.g. 128 gives about
            // 0.502.
            lp.screenBrightness = value / 255.0f;
            ((Activity) c).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user preview the brightness; setProgress from code leaves the window
        // alone.
        if (fromUser) {
            setWindwoBrighten(progress + OFFSET);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
