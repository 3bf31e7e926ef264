/*
 * Reuses Transformation objects through one shared instance. obtain takes any element from a
 * static set, or creates a new one when the set is empty, and recycle puts an instance back.
 */
package com.evtanix.android.component.fenshitab.danmaku.like;

import android.view.animation.Transformation;

import java.util.HashSet;

import unnamed.CollectionUtils;

public final class TransformationPool {
    public static final TransformationPool INSTANCE = new TransformationPool();

    private static final HashSet<Transformation> sInstances = new HashSet<>();

    private TransformationPool() {
    }

    public final Transformation obtain() {
        if (sInstances.isEmpty()) {
            return new Transformation();
        }
        Transformation transformation = CollectionUtils.first(sInstances);
        // Removed so the same instance is not handed out twice; because the store is a set,
        // recycling one instance twice keeps a single copy.
        sInstances.remove(transformation);
        return transformation;
    }

    public final void recycle(Transformation instance) {
        sInstances.add(instance);
    }

}
