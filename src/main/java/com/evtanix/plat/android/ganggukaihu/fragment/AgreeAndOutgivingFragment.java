/*
 * Shows a themed list built from the gk_openaccount_agree_outgiving_list resource and sends taps
 * to the matching page through the host activity's openPage. The first row opens "agree", the
 * second opens "outgiving", and going back opens "firstPage". The title bar text is set again each
 * time the fragment starts or becomes visible.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import unnamed.PolicyListAdapter;

public class AgreeAndOutgivingFragment extends GangguKaihuBaseFragment implements
        AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(
                R.layout.fragment_gk_openaccount_agree_outgiving, container,
                false);
        // Divider colour comes from the current theme, and the divider is one pixel high.
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(activity, R.color.mgkh_divide_color)));
        listView.setDividerHeight(1);
        PolicyListAdapter adapter = new PolicyListAdapter(activity, getResources().getStringArray(R.array.gk_openaccount_agree_outgiving_list), 
        		ThemeManager.getDrawableRes(activity, R.drawable.hangqing_table_header_arrow), 
        		ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        listView.setAdapter(adapter);
        // The cache colour hint matches the page background colour from the theme.
        listView.setCacheColorHint(ThemeManager.getColor(activity, R.color.mgkh_page_bg));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int position, long paramLong) {
        // Only the first two rows react, and taps on any later position do nothing.
        if (0 == position) {
            activity.openPage("agree");
        } else if (1 == position) {
            activity.openPage("outgiving");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_agree_outgiving));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden does not get onStart, so the title is restored
        // here as well.
        if (!hidden) {
            titleBar.setTitleBarStruct(null, getString(R.string.gk_openaccount_agree_outgiving));
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void goPrevious() {
        activity.openPage("firstPage");
    }

}
