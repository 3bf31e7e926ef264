/*
 * Sorts DisclosureData entries by fund flow, largest first, by swapping the arguments passed to
 * compareValues; each compared object must be a DisclosureData.
 */
package com.evtanix.android.component.hangqing.hushen;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FundFlowComparator<T> implements Comparator<T> {
    // descending by fund flow
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((PublicDisclosurePresenter.DisclosureData)b).getFundFlow(), ((PublicDisclosurePresenter.DisclosureData)a).getFundFlow());
    }
}
