/*
 * List view for country rows that keeps the CountryAdapter from MobileCountryCodeSelect and
 * replaces its contents with copies of parsed entries. Failures raised during layout are logged
 * rather than rethrown. init must run before setData or getAndroidSalesAdapter, since both rely on
 * the stored adapter.
 */
package com.evtanix.thslogin.ui.countrycode;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;

/**
 * Desp: 手机国家码选择，国家码列表
 */
public class MobileCountryCodeList extends HexinAbsListView {
    private MobileCountryCodeSelect.CountryAdapter adapter;

    public MobileCountryCodeList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileCountryCodeList(Context context) {
        super(context);
    }

    public void init(MobileCountryCodeSelect.CountryAdapter adapter) {
        this.adapter = adapter;
        setAdapter(this.adapter);
    }

    public MobileCountryCodeSelect.CountryAdapter getAndroidSalesAdapter() {
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay. Otherwise the entries are
     * copied, so later changes to the caller's list do not alter the adapter, and the adapter is
     * set again.
     */
    public void setData(List<MobileCountryCodeSelect.CountryEntry> datas) {
        if (datas != null && datas.size() > 0) {
            List<MobileCountryCodeSelect.CountryEntry> data = new ArrayList<>();
            data.addAll(datas);
            adapter.replaceItems(data);
            setAdapter(adapter);
        }
    }
}
