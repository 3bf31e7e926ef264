/*
 * Keeps exactly one of four color swatches selected and reports the chosen color to a listener.
 * After inflation it looks up the black, white, red and green ColorPaletteView children and
 * listens for their clicks. A tap, a call with an index constant, or a call with a raw color all
 * end in setViewSelected. That method moves the selected flag from the previous swatch to the new
 * one, remembers it in selectedView and passes the swatch's fill color to the ColorChangeListener.
 * A tap also sends an analytics key through PhotoEditActivity, but only when the tapped swatch was
 * not already selected.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.PhotoEditActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;

/**
 * 颜色盘容器
 */
public class ColorPaletteContainer extends LinearLayout implements View.OnClickListener, PageLifecycle {

    /**
     * Swatches are resolved in bindViews and stay null until inflation finishes, so the selection
     * methods must not run before then.
     */
    private ColorPaletteView blackView;
    private ColorPaletteView whiteView;
    private ColorPaletteView redView;
    private ColorPaletteView greenView;

    /**
     * The selected swatch, or null until the first selection. onClick compares it by reference to
     * skip the analytics key on a repeated tap.
     */
    private ColorPaletteView selectedView;
    private ColorChangeListener colorChangeListener;

    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public ColorPaletteContainer(Context context) {
        super(context);
    }

    public ColorPaletteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPaletteContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation is done, so the lookups happen here rather than in
        // the constructors.
        bindViews();
    }

    /**
     * The layout must contain all four ids; a missing child makes its setOnClickListener call
     * throw.
     */
    private void bindViews() {
        blackView = (ColorPaletteView) findViewById(R.id.photo_edit_scrawl_colorpalette_black);
        blackView.setOnClickListener(this);
        whiteView = (ColorPaletteView) findViewById(R.id.photo_edit_scrawl_colorpalette_white);
        whiteView.setOnClickListener(this);
        redView = (ColorPaletteView) findViewById(R.id.photo_edit_scrawl_colorpalette_red);
        redView.setOnClickListener(this);
        greenView = (ColorPaletteView) findViewById(R.id.photo_edit_scrawl_colorpalette_green);
        greenView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_edit_scrawl_colorpalette_black:
                // The key is sent only when the selection actually changes, but setViewSelected
                // still runs, so a re-tap notifies the listener again with the same color.
                if(selectedView != v){
                    if (getContext() instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) getContext()).sendCbasKey(".shots.pen.black");
                    }
                }
                setViewSelected(blackView);
                break;
            case R.id.photo_edit_scrawl_colorpalette_green:
                if(selectedView != v){
                    if (getContext() instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) getContext()).sendCbasKey(".shots.pen.green");
                    }
                }
                setViewSelected(greenView);
                break;
            case R.id.photo_edit_scrawl_colorpalette_red:
                if(selectedView != v){
                    if (getContext() instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) getContext()).sendCbasKey(".shots.pen.red");
                    }
                }
                setViewSelected(redView);
                break;
            case R.id.photo_edit_scrawl_colorpalette_white:
                if(selectedView != v){
                    if (getContext() instanceof PhotoEditActivity) {
                        ((PhotoEditActivity) getContext()).sendCbasKey(".shots.pen.white");
                    }
                }
                setViewSelected(whiteView);
                break;
            default:
                break;
        }
    }

    /**
     * Takes one of the ColorPaletteView index constants (1 to 4), not a color value. Any other
     * number is ignored and the selection stays as it was.
     */
    public void setSelectedColor(int c) {
        switch (c) {
            case ColorPaletteView.COLOR_BLACK:
                setViewSelected(blackView);
                break;
            case ColorPaletteView.COLOR_WHITE:
                setViewSelected(whiteView);
                break;
            case ColorPaletteView.COLOR_RED:
                setViewSelected(redView);
                break;
            case ColorPaletteView.COLOR_GREEN:
                setViewSelected(greenView);
                break;
            default:
                break;
        }
    }

    public void setSelectedViewByColor(int color) {
        setSelectedColor(colorToIndex(color));
    }

    /**
     * Checks red, then black, then white, and falls back to green. A color that matches no
     * swatch's fill therefore selects the green swatch. If two swatches shared a fill color, the
     * earlier check would win.
     */
    private int colorToIndex(int color) {
        if (color == redView.getColor()) {
            return ColorPaletteView.COLOR_RED;
        } else if (color == blackView.getColor()) {
            return ColorPaletteView.COLOR_BLACK;
        } else if (color == whiteView.getColor()) {
            return ColorPaletteView.COLOR_WHITE;
        } else {
            return ColorPaletteView.COLOR_GREEN;
        }
    }

    /**
     * Clears the old swatch first so that at most one ring is drawn. The listener is notified on
     * every call, even when v is already the selected swatch.
     */
    private void setViewSelected(ColorPaletteView v) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        v.setSelected(true);
        selectedView = v;
        notifyColorChanged(selectedView.getColor());
    }

    private void notifyColorChanged(int color) {
        if (colorChangeListener != null) {
            colorChangeListener.setSelectedColor(color);
        }
    }


    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Ignores the control string and always returns 0. The lifecycle callbacks around it do
     * nothing in this container.
     */
    public int OnNotifyProcess(String controlString) {
        return 0;
    }

    @Override
    public void onBackground() {

    }


    @Override
    public void onForeground() {

    }


    @Override
    public void onRemove() {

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
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Receives the fill color of the swatch that became selected, whether by a tap or through
     * setSelectedColor or setSelectedViewByColor.
     */
    interface ColorChangeListener {
        public void setSelectedColor(int color);
    }
}
