/*
 * Shows two agreement texts, a security agreement and a deposit agreement, each with a title and a
 * body. The titles come from string resources, and each body is loaded by passing its TextView and
 * an asset path under "ggkh/" to AgreementLoader.loadText. All four views use one theme colour,
 * read in onCreateView before the views are filled, and going back opens the "agreeOutgiving" list
 * page.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import unnamed.AgreementLoader;

public class AgreeFragment extends GangguKaihuBaseFragment {
	
	private int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_agreement, container, false);
        // Must be set before fillAgreementText, which applies it to all four text views.
        textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        fillAgreementText(view);
        return view;
    }

    private void fillAgreementText(View popView) {
        // The security section uses the drivewealth_agree ids and the deposit section uses the
        // drivewealth_bats ids from the shared layout.
        TextView agree_security_title = (TextView) popView.findViewById(R.id.drivewealth_agree_total_title);
        TextView agree_deposit_title = (TextView) popView.findViewById(R.id.drivewealth_bats_total_title);
        TextView agree_security_content = (TextView) popView.findViewById(R.id.drivewealth_agree_content);
        TextView agree_deposit_content = (TextView) popView.findViewById(R.id.drivewealth_bats_content);
        agree_security_title.setText(getString(R.string.gk_openaccount_agree_security_title));
        agree_deposit_title.setText(getString(R.string.gk_openaccount_agree_deposit_title));
        agree_security_title.setTextColor(textColor);
        agree_security_content.setTextColor(textColor);
        agree_deposit_content.setTextColor(textColor);
        agree_deposit_title.setTextColor(textColor);
        // Each body text view is filled from its own asset path.
        AgreementLoader.loadText(activity, agree_security_content, "ggkh/GuoKingAgreeSecurity.txt");
        AgreementLoader.loadText(activity, agree_deposit_content, "ggkh/GuoKingAgreeDeposit.txt");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title bar shows the security agreement title, and onHiddenChanged restores it when
        // the fragment is shown again.
        titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_agree_security_title));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_agree_security_title));
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void goPrevious() {
        // Goes back to the list page that opened this fragment.
        activity.openPage("agreeOutgiving");
    }
}
