package com.evtanix.android.component.hangqing.hushen;

import java.util.Comparator;

import unnamed.hno;

public final class FundFlowComparator<T> implements Comparator<T> {
    // descending by fund flow
    @Override
    public final int compare(T a, T b) {
        // b is compared before a, which makes the order descending.
        return hno.a(((PublicDisclosurePresenter.DisclosureData)b).getFundFlow(), ((PublicDisclosurePresenter.DisclosureData)a).getFundFlow());
    }
}
