/*
 * Shows a scrollable settings page with one on/off switch and two mutually exclusive rows, dk and
 * xfjc. The choice is kept as an int status in CfxfFeatureUtil: 0 for dk, 1 for xfjc and 2 for
 * off. onPageFinishInflate binds the views, colours them and then redraws the page from the stored
 * status. Each user action goes through two steps: updateStatus to redraw and dispatchAction to
 * store. The switch handler also refreshes CurveRequestManager. updateStatus and applyTheme
 * dereference the view fields, so initViews must run first.
 */
package com.evtanix.android.component.cfxf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.CfxfFeatureUtil;
import unnamed.CurveRequestManager;
import unnamed.PageLifecycle;

/**
 * Implements PageLifecycle, but only onPageFinishInflate does any work; the other callbacks are
 * empty.
 */
public class CFXFSettingPage extends ScrollView implements PageLifecycle {

    private HXSwitchButtonNew switchButton;
    private ImageView dkImage;
    private ImageView xfjcImage;
    private LinearLayout detailLayout;
    private View divider;
    private RelativeLayout dkLayout;
    private RelativeLayout xfjcLayout;
    private TextView detailTitle;
    private TextView detailContent;

    public CFXFSettingPage(Context context) {
        super(context);
    }

    public CFXFSettingPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CFXFSettingPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        // Order matters: initViews assigns the fields that applyTheme and updateStatus read. The
        // final restore passes -1 only as a placeholder, because restore=true replaces it with the
        // stored status.
        initViews();
        applyTheme();
        // restore the saved status
        updateStatus(-1, true);
    }

    /**
     * Redraws the page for status 0, 1 or 2. When restore is true the argument is ignored and
     * CfxfFeatureUtil.getStatus() is used instead. Any other value hits the default branch and
     * leaves every view as it was, so updateStatus(-1, false) changes nothing. This method never
     * stores the status; that is dispatchAction's job.
     */
    private void updateStatus(int status, boolean restore) {
        if (restore) {
            status = CfxfFeatureUtil.getStatus();
        }

        switch (status) {
            case 2:  // off
                // The switch is only set when it differs from the wanted state, so a redraw that
                // already matches leaves the button untouched.
                if (switchButton.isChecked()) {
                    switchButton.setCheckStatus(false);
                }
                // Off hides both option rows, the second divider and the detail block.
                xfjcLayout.setVisibility(View.GONE);
                dkLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                break;
            case 1:  // xfjc
                if (!switchButton.isChecked()) {
                    switchButton.setCheckStatus(true);
                }
                xfjcLayout.setVisibility(View.VISIBLE);
                dkLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);

                // Both rows use the same pair of drawables: the chosen row gets the checked circle
                // and the other row the unchecked one. The detail block shows the text for the
                // chosen row, and case 0 mirrors this.
                xfjcImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
                dkImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
                detailTitle.setText(getResources().getString(R.string.cfxf_xfjc_kline));
                detailContent.setText(getResources().getString(R.string.index_explain_cfxf_kline));
                break;
            case 0:  // dk
                if (!switchButton.isChecked()) {
                    switchButton.setCheckStatus(true);
                }
                xfjcLayout.setVisibility(View.VISIBLE);
                dkLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);

                dkImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
                xfjcImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
                detailTitle.setText(getResources().getString(R.string.cfxf_dk_update));
                detailContent.setText(getResources().getString(R.string.cfxf_dk_content));
                break;
            default:
                break;
        }

    }

    /**
     * Only stores the new status and does not redraw, so each caller pairs it with updateStatus.
     */
    private void dispatchAction(int status) {
        CfxfFeatureUtil.setStatus(status);
    }

    private void initViews() {
        switchButton = findViewById(R.id.tech_cfxf_switch);
        dkImage = findViewById(R.id.iv_dk);
        xfjcImage = findViewById(R.id.iv_xfjc);
        detailLayout = findViewById(R.id.ll_tech_detail);
        divider = findViewById(R.id.divider2);
        dkLayout = findViewById(R.id.rl_dk);
        xfjcLayout = findViewById(R.id.rl_xfjc);
        detailTitle = findViewById(R.id.tv_cfxf_detail_title);
        detailContent = findViewById(R.id.tv_cfxf_detail_content);
        // Row taps redraw first and then store. Unlike the switch handler, they do not refresh
        // CurveRequestManager.
        dkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(0, false);

                dispatchAction(0);
            }
        });
        xfjcLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(1, false);
                dispatchAction(1);
            }
        });
        switchButton.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew HXSwitchButtonNew, boolean checkState) {
                // Echoes the reported state back onto the button before acting on it.
                switchButton.setCheckStatus(checkState);
                if (!checkState) {
                    updateStatus(2, false);
                    dispatchAction(2);
                    CurveRequestManager.getInstance().refresh();
                } else {
                    // Switching on stores 0 before the restore, so updateStatus reads the new
                    // value rather than the earlier one. Suppose getStatus returns what setStatus
                    // stored and the order were reversed after a switch-off: the restore would
                    // read 2, uncheck the switch and hide the rows again.
                    dispatchAction(0);
                    updateStatus(-1, true);
                    CurveRequestManager.getInstance().refresh();
                }
            }
        });
    }

    /**
     * Colours come from ThemeManager and are applied here only from onPageFinishInflate. The page
     * background uses one colour, while the switch row, both option rows and the detail block
     * share a second. Both dividers use a fixed grey, and all five texts use another grey
     * resource.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.all_dg_background));

        int bgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF_DG);
        findViewById(R.id.rl_tech_cfxf).setBackgroundColor(bgColor);
        findViewById(R.id.divider1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        dkLayout.setBackgroundColor(bgColor);
        xfjcLayout.setBackgroundColor(bgColor);
        detailLayout.setBackgroundColor(bgColor);

        int textColor = ThemeManager.getColor(getContext(), R.color.gray_323232);

        detailContent.setTextColor(textColor);
        detailTitle.setTextColor(textColor);

        TextView tvCfxf = findViewById(R.id.tv_tech_cfxf);
        TextView tvDk = findViewById(R.id.tv_dk);
        TextView tvXfjc = findViewById(R.id.tv_xfjc);

        tvCfxf.setTextColor(textColor);
        tvDk.setTextColor(textColor);
        tvXfjc.setTextColor(textColor);
    }

    /**
     * The background, foreground and removal callbacks do nothing for this page.
     */
    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Ignores its argument and returns 0.
     */
    public int OnNotifyProcess(String s) {
        return 0;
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

    @Override
    public void onActivity() {

    }
}
