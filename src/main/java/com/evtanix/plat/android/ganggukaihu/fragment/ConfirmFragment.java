/*
 * Shows a read-only summary of the BasicInfo2 that the activity holds as pending data, plus the
 * phone number entered on the first page, each prefixed with its label string. The summary is
 * filled when the view is built and refilled whenever the fragment is shown again, so edits made
 * on earlier pages appear. Commit either opens the result page in step flow or calls
 * applyOpenAccount, and then broadcasts a fixed action in both cases.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import unnamed.BasicInfo2;

/**
 * 确认信息页面
 */
public class ConfirmFragment extends GangguKaihuBaseFragment implements View.OnClickListener
{

    private TextView nameView;
    private TextView nameSpellingView;
    private TextView idNumberView;
    private TextView addressView;
    private TextView phoneNumberView;
    private TextView emailView;
    private Button commitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_mgkh_confirm_info, container, false);
        // findViews binds the views that applyTheme then colors and fills, so it must run first.
        findViews(v);
        applyTheme(v);
        return v;
    }

    private void findViews(View v)
    {
        nameView = (TextView) v.findViewById(R.id.confirm_name);
        nameSpellingView = (TextView) v.findViewById(R.id.confirm_name_spelling);
        idNumberView = (TextView) v.findViewById(R.id.confirm_id_number);
        addressView = (TextView) v.findViewById(R.id.confirm_address);
        phoneNumberView = (TextView) v.findViewById(R.id.confirm_phone_number);
        emailView = (TextView) v.findViewById(R.id.confirm_email);
        commitButton = (Button) v.findViewById(R.id.btnCommit);
        commitButton.setOnClickListener(this);
    }

    private void applyTheme(View v)
    {
        v.findViewById(R.id.confirm_info_layout).setBackgroundResource(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_confirm_bg));
        commitButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

        TextView tipHintView = (TextView) v.findViewById(R.id.confirm_info_tip);
        tipHintView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        nameView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        nameSpellingView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        idNumberView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        addressView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        phoneNumberView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        emailView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        // Filling the text here means the summary is ready on first display.
        showBasicInfo();
    }

    /**
     * 显示用户上一页输入信息
     */
    private void showBasicInfo()
    {
        BasicInfo2 infoModel = activity.getPendingData();
        // With no pending data, every view keeps the text from the layout.
        if ( null != infoModel )
        {
            nameView.setText(getString(R.string.confirm_name) + infoModel.getName());
            nameSpellingView.setText(getString(R.string.confirm_name_spelling) + infoModel.getNameSpelling());
            idNumberView.setText(getString(R.string.confirm_id_number) + infoModel.getIdNumber());
            addressView.setText(getString(R.string.confirm_address) + infoModel.getAddress());
            // The phone number comes from the activity rather than from the info model.
            phoneNumberView.setText(getString(R.string.confirm_phone_number) + activity.getFirstPageInput());
            emailView.setText(getString(R.string.confirm_email) + infoModel.getEmail());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // titleBar is used without a null check, so setTitleBar must be called before this
        // fragment starts.
        titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.confirm_title_gk)));
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.confirm_title_gk)));
            // Refreshing on show picks up pending data changed while this fragment was hidden,
            // since hide/show gives no new onCreateView or onStart.
            showBasicInfo();
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar)
    {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnCommit)
        {
            if(useStepFlow){
                activity.openPage("resultInfo");
            }else{
                applyOpenAccount();
            }
            // Sent after either branch, with an action name that does not depend on brokerCode.
            sendBroadcastAction("querentijiao.guojing.ganggukaihu");
        }
    }
}
