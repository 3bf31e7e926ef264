/*
 * Shows a read-only statement page: a themed title plus body text loaded from a bundled asset
 * file. The title bar is set whenever the page starts or becomes visible again, and back
 * navigation goes to the "agreeOutgiving" page.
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

public class OutgivingFragment extends GangguKaihuBaseFragment {

    /**
     * Filled in onCreateView before bindViews, which uses it to colour both text views.
     */
    private int textColor = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drivewealth_outgiving, container, false);
        textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        TextView totalTitle = (TextView) rootView.findViewById(R.id.drivewealth_outgiving_total_title);
        totalTitle.setText(R.string.gk_openaccount_outgiving);
        totalTitle.setTextColor(textColor);
        TextView textContent = (TextView) rootView.findViewById(R.id.drivewealth_outgiving_content);
        textContent.setTextColor(textColor);
        // The body text is read from the asset path rather than a string resource; activity is the
        // base-class host reference.
        AgreementLoader.loadAssetText(activity, textContent, "ggkh/GuoKingOutgiving.txt");
    }

    @Override
    public void onStart() {
        super.onStart();
        titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_outgiving_titlebar));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores this page's title when it is shown again, since the title bar is shared
            // with other pages.
            titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_outgiving_titlebar));

        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void goPrevious() {
        // Back navigation opens the "agreeOutgiving" page by name through the host activity.
        activity.openPage("agreeOutgiving");
    }
}
