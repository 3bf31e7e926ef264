/*
 * Sorts the merged history and recommendation list in collectResults. Both arguments are cast to
 * SearchItem and compared with item2 first, which gives descending rank.
 */
package com.evtanix.android.multiplesearch;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import unnamed.SearchItem;

/**
 * Orders search items by descending rank.
 */
public final class RankComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T item1, T item2) {
        return ComparisonsKt.compareValues((Comparable) Long.valueOf(((SearchItem) item2).getRank()),
                (Comparable) Long.valueOf(((SearchItem) item1).getRank()));
    }
}
