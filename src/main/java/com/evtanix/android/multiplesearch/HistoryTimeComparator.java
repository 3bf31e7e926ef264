/*
 * Comparator for the history list read from disk. Both arguments are cast to AppHistoryItem and
 * compared with item2 first, so rank 9 sorts before rank 5.
 */
package com.evtanix.android.multiplesearch;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders history items by descending rank.
 */
public final class HistoryTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T item1, T item2) {
        return ComparisonsKt.compareValues((Comparable) Long.valueOf(((MultipleSearchAppPresenter.AppHistoryItem) item2).getRank()),
                (Comparable) Long.valueOf(((MultipleSearchAppPresenter.AppHistoryItem) item1).getRank()));
    }
}
