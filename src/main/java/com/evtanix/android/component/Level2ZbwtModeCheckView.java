package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * Choice of how the Level-2 orders list shows: mode 0 one list, mode 1 buy and sell side by side.
 * A tap on an option tells the listener which (true for mode 0) and whether it changed.
 */
public class Level2ZbwtModeCheckView extends LinearLayout implements View.OnClickListener {

    public interface OnModeCheckListener {
        void onModeCheck(boolean single, boolean changed);
    }

    private TextView singleView;
    private TextView doubleView;
    /**
     * 0 before initViews. Call initViews so the colours match this value.
     */
    private int checkedMode = 0;
    private OnModeCheckListener listener;

    public Level2ZbwtModeCheckView(Context context) {
        super(context);
    }

    public Level2ZbwtModeCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        singleView = findViewById(R.id.zbwt_mode_single);
        doubleView = findViewById(R.id.zbwt_mode_double);
        singleView.setOnClickListener(this);
        doubleView.setOnClickListener(this);
    }

    public void setOnModeCheckListener(OnModeCheckListener listener) {
        this.listener = listener;
    }

    public int getCheckedMode() {
        return checkedMode;
    }

    /** Marks the given mode as checked, in the current theme's colours. */
    public void initViews(int mode) {
        // The colours are read again on each call, so calling it after a theme change repaints
        // both options.
        checkedMode = mode;
        int checked = ThemeManager.getColor(getContext(), R.color.new_red);
        int normal = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        singleView.setTextColor(mode == 0 ? checked : normal);
        doubleView.setTextColor(mode == 1 ? checked : normal);
    }

    @Override
    public void onClick(View v) {
        // Any view other than singleView counts as mode 1.
        int mode = v == singleView ? 0 : 1;
        boolean changed = mode != checkedMode;
        // Tapping the option already checked does not recolour, but the listener still hears it
        // with changed false.
        if (changed) {
            initViews(mode);
        }
        if (listener != null) {
            listener.onModeCheck(mode == 0, changed);
        }
    }
}
