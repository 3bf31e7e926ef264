/*
 * Builds the two-part agreement screen: onCreateView inflates the layout, reads one themed text
 * color, then initTextViews paints both titles and both bodies with it and has AgreementLoader
 * fill each body from its own asset text file. The color must be stored before initTextViews runs,
 * because that method reads only the field.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AgreementLoader;

public class DriveWealthAgreementFragment extends DriveWealthBaseFragment {

    private int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_agreement, container, false);
        // Read once per view creation, so a theme change shows up only when the view is inflated
        // again.
        textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        initTextViews(view);
        return view;
    }

    private void initTextViews(View view) {
        TextView agree_total_title = view.findViewById(R.id.drivewealth_agree_total_title);
        TextView bats_total_title = view.findViewById(R.id.drivewealth_bats_total_title);
        TextView drivewealth_agree_content = view.findViewById(R.id.drivewealth_agree_content);
        TextView drivewealth_bats_content = view.findViewById(R.id.drivewealth_bats_content);

        agree_total_title.setTextColor(textColor);
        drivewealth_agree_content.setTextColor(textColor);
        drivewealth_bats_content.setTextColor(textColor);
        bats_total_title.setTextColor(textColor);
        // Passes the activity field cast in the base class onCreate, not the view's context.
        AgreementLoader.load(activity, drivewealth_agree_content, "mgkh/DrivewealthAgree.txt");
        AgreementLoader.load(activity, drivewealth_bats_content, "mgkh/DrivewealthBats.txt");
    }
}
