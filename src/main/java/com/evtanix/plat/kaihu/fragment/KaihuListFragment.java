/*
 * Builds the tab's view in code: a divider list whose adapter gets the broker list RecordSettings
 * holds when the view is created, plus the list view itself.
 */
package com.evtanix.plat.kaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.kaihu.view.divider.DividerListView;

import unnamed.QsListAdapter;
import unnamed.RecordSettings;

/** All brokers that open accounts here; tapping one opens its account opening. */
public class KaihuListFragment extends FragmentBackHandler {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DividerListView listView = new DividerListView(inflater.getContext());
        listView.applyDefaultDivider(inflater.getContext());
        // The list is read once here, so a later change in the store shows only when the view is
        // built again.
        listView.setAdapter(new QsListAdapter(inflater.getContext(), RecordSettings.getInstance().getQsList(), listView));
        return listView;
    }
}
