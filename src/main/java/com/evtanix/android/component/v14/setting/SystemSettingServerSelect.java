/*
 * Shows a single-choice list of five server rows, each a clickable layout with a label and an
 * icon. A tap on a row other than the selected one calls changeImageState. That method records the
 * row's index in currentPosition, resets every icon to the unselected drawable and every label to
 * the dark text color, then gives only the chosen row the selected drawable. getCurrentPisiont
 * reports that index, and nothing here saves it.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class SystemSettingServerSelect extends LinearLayout implements View.OnClickListener {

    /**
     * Row order fixes the indexes: yd is 0, lt 1, dx 2, vip 3 and qt 4, matching the branches in
     * onClick and changeImageState.
     */
    private LinearLayout ydServerLayout, ltServerLayout, dxServerLayout, vipServerLayout,qtServerLayout;
    private TextView ydServerText, ltServerText, dxServerText, vipServerText,qtServerText;
    private ImageView ydServerIcon, ltServerIcon, dxServerIcon, vipServerIcon,qtServerIcon;
    /**
     * Starts at 0 as the int field default, even though resetImages at startup marks no row as
     * selected.
     */
    private int currentPosition;

    public SystemSettingServerSelect(Context context) {
        super(context);
    }

    public SystemSettingServerSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        ydServerLayout = (LinearLayout) findViewById(R.id.ydserver);
        ltServerLayout = (LinearLayout) findViewById(R.id.ltserver);
        dxServerLayout = (LinearLayout) findViewById(R.id.dxserver);
        vipServerLayout = (LinearLayout) findViewById(R.id.vipserver);
        qtServerLayout = (LinearLayout) findViewById(R.id.qtserver);

        ydServerText = (TextView) findViewById(R.id.ydserver_tv);
        ltServerText = (TextView) findViewById(R.id.ltserver_tv);
        dxServerText = (TextView) findViewById(R.id.dxserver_tv);
        vipServerText = (TextView) findViewById(R.id.vipserver_tv);
        qtServerText = (TextView) findViewById(R.id.qtserver_tv);

        ydServerIcon = (ImageView) findViewById(R.id.ydserver_iv);
        ltServerIcon = (ImageView) findViewById(R.id.ltserver_iv);
        dxServerIcon = (ImageView) findViewById(R.id.dxserver_iv);
        vipServerIcon = (ImageView) findViewById(R.id.vipserver_iv);
        qtServerIcon = (ImageView) findViewById(R.id.qtserver_iv);

        ydServerLayout.setOnClickListener(this);
        ltServerLayout.setOnClickListener(this);
        dxServerLayout.setOnClickListener(this);
        vipServerLayout.setOnClickListener(this);
        qtServerLayout.setOnClickListener(this);
        // Leaves all five icons unselected until changeImageState is called.
        resetImages();
    }

    @Override
    public void onClick(View v) {
        // A click on the row that is already selected does nothing. Example: with currentPosition
        // 0, a tap on the first row is ignored, so right after inflation that row cannot be picked
        // by tap until another row has been selected.
        if (v == ydServerLayout && currentPosition != 0) {
            changeImageState(0);
        } else if (v == ltServerLayout && currentPosition != 1) {
            changeImageState(1);
        } else if (v == dxServerLayout && currentPosition != 2) {
            changeImageState(2);
        } else if (v == vipServerLayout && currentPosition != 3) {
            changeImageState(3);
        }else if(v == qtServerLayout && currentPosition != 4){
            changeImageState(4);
        }
    }

    /**
     * This method is public so a caller can set the choice directly. The index is stored before
     * the switch, so a value outside 0 to 4 is kept while every icon stays unselected.
     */
    public void changeImageState(int position) {
        this.currentPosition = position;
        // Resetting first clears the previous choice, so at most one icon shows the selected
        // drawable; for example, position 2 marks only dxServerIcon.
        resetImages();
        switch (position) {
            case 0:
                ydServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.font_setting_select));
                break;
            case 1:
                ltServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.font_setting_select));
                break;
            case 2:
                dxServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.font_setting_select));
                break;
            case 3:
                vipServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.font_setting_select));
                break;
            case 4:
                qtServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.font_setting_select));
                break;
        }
    }

    private void resetImages() {
        ydServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.font_setting_unselect));
        ltServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.font_setting_unselect));
        dxServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.font_setting_unselect));
        vipServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.font_setting_unselect));
        qtServerIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.font_setting_unselect));

        // Every label gets the same dark color here, and changeImageState does not recolor the
        // chosen one, so the selection shows only through its icon.
        ydServerText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        ltServerText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        dxServerText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        vipServerText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        qtServerText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    public int getCurrentPisiont() {
        return currentPosition;
    }

}
