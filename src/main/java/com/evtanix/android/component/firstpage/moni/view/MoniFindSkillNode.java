/*
 * Builds a first-page node that shows a header row followed by one full-width rounded image per
 * item, and each image opens its own link when tapped. The header view is found once after
 * inflation and kept in a field. setEntity stores the entity and fills the header. When the entity
 * has items, it then clears every child, re-adds the header and appends one framed image for each
 * item in list order. notifyThemeChanged replays setEntity with the stored entity so drawables and
 * colours are looked up again, then asks the header to restyle itself, so setEntity must have run
 * first.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.plat.monitrade.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FirstpageEntityNode;
import unnamed.FirstpageNodeModel;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatisticsUtil;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/**
 * 找技巧节点：标题栏下依次排列图片
 * */
public final class MoniFindSkillNode extends AbsFirstpageNode implements FirstpageEntityNode {

    /**
     * Lazily created map from view id to found view, used only by the two cache helpers below.
     */
    private HashMap viewCache;
    /**
     * Last entity passed to setEntity; notifyThemeChanged rebuilds from it and throws if it was
     * never set.
     */
    private FirstpageNodeModel.Entity entity;
    /**
     * Header view taken from the inflated layout; removeAllViews in setEntity detaches it, and it
     * is then re-added as the first child.
     */
    private FirstPageMoniNodeHeadView head;

    public MoniFindSkillNode(@NotNull Context context) {
        this(context, null);
    }

    /**
     * When bit value 2 is set in mask, the given attribute set is ignored and null is passed on,
     * so callers can leave that argument at its default.
     */
    public MoniFindSkillNode(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, so head stays unset there and setEntity would
        // throw.
        if (!isInEditMode()) {
            initHeadView();
        }
    }

    private void initHeadView() {
        // The inflated layout must contain a view with this id of the header type, or the null
        // check or cast fails.
        View findViewById = findViewById(R.id.head);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById(R.id.head)");
        this.head = (FirstPageMoniNodeHeadView) findViewById;
    }

    public MoniFindSkillNode(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onLoadContent(@Nullable NodeEntity nodeEntity, @Nullable NodeDataCallback nodeDataCallback) {
    }

    @Override
    public void onDataArrived(@Nullable Object obj) {
    }

    @Override
    public void onPrepareContent(@Nullable NodeEntity nodeEntity, @Nullable NodeDataCallback nodeDataCallback) {
    }

    @Override
    public void notifyThemeChanged() {
        FirstpageNodeModel.Entity entity = this.entity;
        if (entity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entity");
        }
        // Rebuilding through setEntity recreates each image frame, so the placeholder drawable and
        // foreground colour are resolved against the current theme.
        setEntity(entity);
        FirstPageMoniNodeHeadView firstPageMoniNodeHeadView = this.head;
        if (firstPageMoniNodeHeadView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("head");
        }
        firstPageMoniNodeHeadView.changeTheme();
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null entry reads as a miss, so an id that is not found is searched again on every
        // call.
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public void setEntity(@NotNull final FirstpageNodeModel.Entity entity) {
        Intrinsics.checkParameterIsNotNull(entity, "entity");
        this.entity = entity;
        FirstPageMoniNodeHeadView firstPageMoniNodeHeadView = this.head;
        if (firstPageMoniNodeHeadView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("head");
        }
        firstPageMoniNodeHeadView.setData(entity.title, entity.url, new View.OnClickListener() {

            public final void onClick(View view) {
                // Tapping the header reports the entity's stat key with a ".more" suffix before
                // opening the entity's own url.
                StatisticsUtil.reportClick(entity.statKey + ".more", true);
                UrlUtils.openUrl(entity.url, "", 2804, false);
            }
        });
        List<FirstpageNodeModel.Item> list = entity.items;
        // With a null or empty item list nothing below runs, so image rows from an earlier call
        // are left in place.
        if (list != null && !list.isEmpty()) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_12);
            // Clearing all children also removes the header; it is added back first so it stays
            // above the images, reusing its own layout params.
            removeAllViews();
            FirstPageMoniNodeHeadView firstPageMoniNodeHeadView2 = this.head;
            if (firstPageMoniNodeHeadView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("head");
            }
            FirstPageMoniNodeHeadView firstPageMoniNodeHeadView3 = this.head;
            if (firstPageMoniNodeHeadView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("head");
            }
            addView(firstPageMoniNodeHeadView2, firstPageMoniNodeHeadView3.getLayoutParams());
            for (final FirstpageNodeModel.Item item : list) {
                FrameLayout frameLayout = new FrameLayout(getContext());
                // Corner radius for the rounded image, taken from the dp_4 dimension of this
                // frame's resources.
                int dimensionPixelSize2 = frameLayout.getResources().getDimensionPixelSize(R.dimen.dp_4);
                int placeholderRes = ThemeUtils.getDrawableRes(frameLayout.getContext(), R.drawable.banner_default);
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(frameLayout.getContext());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {

                    public final void onClick(View view) {
                        // Each listener captures its own item, so a tap reports and opens that
                        // item's stat key, url and title rather than the last one in the loop.
                        StatisticsUtil.reportClick("shouye_upright." + item.statKey, false);
                        UrlUtils.openUrl(item.url, item.title, 2804, false);
                    }
                });
                // Width divided by height is fixed at 3.65625, so a frame 1170 px wide is drawn
                // 320 px tall.
                simpleDraweeView.setAspectRatio(3.65625f);
                // The themed placeholder serves both while loading and when loading fails, with
                // every corner rounded by the dp_4 radius.
                simpleDraweeView.setHierarchy(new GenericDraweeHierarchyBuilder(simpleDraweeView.getResources()).setPlaceholderImage(placeholderRes).setFailureImage(placeholderRes).setRoundingParams(RoundingParams.fromCornersRadius((float) dimensionPixelSize2)).build());
                // The suffix test is case sensitive: only addresses ending in lower-case ".gif"
                // get a controller with animation autoplay, and every other address, including a
                // null one, goes through plain setImageURI.
                if (item.image == null || !StringsKt.endsWith(item.image, ".gif", false)) {
                    simpleDraweeView.setImageURI(item.image);
                } else {
                    simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(item.image)).setAutoPlayAnimations(true).build());
                }
                frameLayout.addView(simpleDraweeView, new ViewGroup.LayoutParams(-1, -2));
                // A themed colour is drawn over each frame as a foreground layer, on top of the
                // image.
                frameLayout.setForeground(new ColorDrawable(ThemeUtils.getColor(frameLayout.getContext(), R.color.firstpage_node_fg)));
                // Each frame spans the full width with start, top and end margins from dp_12 and
                // no bottom margin, so the gap between rows comes from the top margin alone.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMarginStart(dimensionPixelSize);
                layoutParams.topMargin = dimensionPixelSize;
                layoutParams.setMarginEnd(dimensionPixelSize);
                addView(frameLayout, layoutParams);
            }
        }
    }
}
