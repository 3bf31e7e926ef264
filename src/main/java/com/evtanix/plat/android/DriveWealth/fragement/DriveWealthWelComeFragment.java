/*
 * Shows the introduction screen before account opening, with a logo, three themed info rows and a
 * next button. onCreateView looks up the views, attaching the button's click listener at the end
 * of that lookup, and then applies theme colors and drawables, which needs every field to be set.
 * Tapping the button logs a broadcast event and asks the hosting activity to show the login page.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * Holds no state other than view references, and every field is set in initViews.
 */
public class DriveWealthWelComeFragment extends DriveWealthBaseFragment implements View.OnClickListener {
    public ImageView logoImage;
    public ImageView idCardImage;

    public LinearLayout idCardColumn;
    public TextView idCardText;
    public TextView timeText;
    public TextView wifiText;

    public TextView mainTitle;
    public LinearLayout detailLayout;
    public Button nextButton;
    public RelativeLayout logoPanel;

    public ImageView timeImage;
    public LinearLayout timeColumn;

    public ImageView wifiImage;
    public LinearLayout wifiColumn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_welcome, container, false);
        initViews(view);
        applyTheme(view);
        return view;
    }

    /**
     * Images are set as backgrounds rather than sources. All colors and drawables are resolved
     * through ThemeManager against the activity.
     */
    private void applyTheme(View view) {
        this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
        this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
        this.logoImage.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.dirvewealth_logo));
        this.idCardImage.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.drivewealth_idcard));
        this.wifiImage.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.drivewealth_net));
        this.timeImage.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.drivewealth_time));
        this.detailLayout.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));

        // The three info columns and the detail area share the global background color, while only
        // the logo panel uses the gray text background color.
        this.idCardColumn.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));
        this.wifiColumn.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));
        this.timeColumn.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));
        this.logoPanel.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.text_background_gray));

        this.idCardText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.timeText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.wifiText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.mainTitle.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
    }

    private void initViews(View view) {
        this.nextButton = (Button) view.findViewById(R.id.btnNextStep);
        this.logoImage = (ImageView) view.findViewById(R.id.qslogo);
        this.idCardImage = (ImageView) view.findViewById(R.id.idcard_pic);
        this.wifiImage = (ImageView) view.findViewById(R.id.wifi_pic);
        this.timeImage = (ImageView) view.findViewById(R.id.time_pic);
        this.detailLayout = (LinearLayout) view.findViewById(R.id.detailtxt);
        this.idCardColumn = (LinearLayout) view.findViewById(R.id.idcardcolumn);
        this.wifiColumn = (LinearLayout) view.findViewById(R.id.wificolumn);
        this.timeColumn = (LinearLayout) view.findViewById(R.id.timecolumn);
        this.logoPanel = (RelativeLayout) view.findViewById(R.id.logopanel);

        this.idCardText = (TextView) view.findViewById(R.id.idcard_txt);
        this.timeText = (TextView) view.findViewById(R.id.time_txt);
        this.wifiText = (TextView) view.findViewById(R.id.wifi_txt);
        this.mainTitle = (TextView) view.findViewById(R.id.main_title);
        // Called last, so nextButton has already been found when its listener is attached.
        this.showNoOpenAccountDialog();
    }

    private void showNoOpenAccountDialog() {
        // Only the next button gets a listener; the other views only display content.
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view passed in is ignored. The event is sent before the page switch.
        if (v.equals(this.nextButton)) {
            sendCbasBroadcast("kaihu1.90004.meigukaihu");
            this.activity.showPage("login_page");
        }
    }
}
