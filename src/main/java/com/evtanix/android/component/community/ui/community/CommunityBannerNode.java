/*
 * Adds a cover view, an optional close button and a behaviour callback to MoniBannerNode. init
 * looks up the cover before handing over to the parent, and setBannerForeground tints that cover.
 * show and hide make the close button visible or gone along with the banner. sendBehaviorId
 * forwards ids to whatever callback has been set.
 */
package com.evtanix.android.component.community.ui.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewKt;

import com.evtanix.android.component.firstpage.moni.view.MoniBannerNode;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Function1;
import unnamed.ThemeUtils;
import kotlin.Unit;

/**
 * 社区顶部 banner item
 */

public final class CommunityBannerNode extends MoniBannerNode {

    public CommunityBannerNode(Context context) {
        // Mask 2 makes the four-argument constructor drop the attribute set, so this builds the
        // node with null attributes.
        this(context, null, 2, null);
    }

    public final ImageView getIvBannerClose() {
        return this.closeButton;
    }

    public final void setIvBannerClose(ImageView imageView) {
        this.closeButton = imageView;
    }

    public final Function1<String, Unit> getSendBehavior() {
        return (Function1<String, Unit>) this.behaviorCallback;
    }

    public final void setSendBehavior(Function1<? super String, Unit> sendBehavior) {
        this.behaviorCallback = sendBehavior;
    }

    @Override
    public void init() {
        // vCover is set before super.init, so it is already in place for anything the parent's
        // init does. setBannerForeground reads it without a null check.
        View coverView = findViewById(R.id.v_cover);
        this.vCover = coverView;
        super.init();
    }

    @Override
    public void sendBehaviorId(String tjid) {
        // With no callback set, the id is silently dropped.
        Function1<String, Unit> behaviorCallback = getSendBehavior();
        if (behaviorCallback != null) {
            behaviorCallback.invoke(tjid);
        }
    }


    @Override
    public void setBannerForeground() {
        super.setBannerForeground();
        View vCover = this.vCover;
        vCover.setBackgroundColor(ThemeUtils.getColor(vCover.getContext(), R.color.firstpage_node_fg));
    }


    @Override
    public void show() {
        super.show();
        ImageView closeButton = this.closeButton;
        if (closeButton != null) {
            // setGone(view, false) makes the button visible, and hide passes true to make it gone.
            // A close button that was never set is skipped.
            ViewKt.setGone((View) closeButton, false);
        }
    }


    @Override
    public void hide() {
        super.hide();
        ImageView closeButton = this.closeButton;
        if (closeButton != null) {
            ViewKt.setGone((View) closeButton, true);
        }
    }

    private View vCover;
    private ImageView closeButton;
    private Function1<? super String, Unit> behaviorCallback;

    public CommunityBannerNode(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 2 of mask is set, the attribute set argument is replaced by null.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    public CommunityBannerNode(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
