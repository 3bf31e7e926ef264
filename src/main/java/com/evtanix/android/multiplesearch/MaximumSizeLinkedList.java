/*
 * LinkedList whose addFirst drops the tail to stay within maxSize. size and remove(int) only
 * delegate, and the other inherited insertion methods do not check the cap.
 */
package com.evtanix.android.multiplesearch;

import java.util.LinkedList;

public final class MaximumSizeLinkedList<T> extends LinkedList<T> {
    private final int maxSize;

    public MaximumSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    public int baseSize() {
        return super.size();
    }


    public Object removeByIndex(int index) {
        return super.remove(index);
    }

    @Override
    public final T remove(int index) {
        return (T) removeByIndex(index);
    }


    @Override
    public final int size() {
        return baseSize();
    }

    /**
     * E.g. with maxSize 28 and 28 entries held, the last one is removed and then the new head is
     * added, leaving 28.
     */
    @Override
    public void addFirst(T t) {
        // Drop the last entry once the size limit would be exceeded
        if (size() + 1 > maxSize) {
            removeLast();
        }
        super.addFirst(t);
    }
}
