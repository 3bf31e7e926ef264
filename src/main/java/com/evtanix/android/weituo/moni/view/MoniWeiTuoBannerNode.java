/*
 * Reuses MoniBannerNode unchanged, except for behavior reporting. Each tjid is prefixed with
 * "banner." and sent to BehaviorReporter with false as the second argument. Construction only
 * forwards context and attrs to the parent.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.firstpage.moni.view.MoniBannerNode;

import java.util.HashMap;

import unnamed.BehaviorReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MoniWeiTuoBannerNode extends MoniBannerNode {
    private HashMap viewCache;

    // Bit 2 of defaultsMask selects the default attrs.
    public MoniWeiTuoBannerNode(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null. The one-argument constructor passes it.
        this(context, (defaultsMask & 2) != 0 ? null : attrs);
    }

    public MoniWeiTuoBannerNode(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public void sendBehaviorId(String tjid) {
        // A null tjid throws. Example: "x" is reported as "banner.x".
        Intrinsics.checkNotNullParameter(tjid, "tjid");
        BehaviorReporter.INSTANCE.report("banner." + tjid, false);
    }

    public MoniWeiTuoBannerNode(Context context) {
        this(context, null, 2, null);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A missing id caches null, so the next call searches again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
