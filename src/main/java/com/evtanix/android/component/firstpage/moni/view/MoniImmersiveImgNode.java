/*
 * Shows one tappable image for a first-page node, loaded with Glide from the entity's image
 * address. The image view is looked up once after inflation. setEntity chooses an animated GIF
 * request or a plain drawable request by the address suffix, and both fall back to a themed
 * placeholder. It then sets a click handler that reports a fixed stat key and opens the entity's
 * url. The theme and lifecycle hooks add nothing beyond the base class, so the picture is not
 * restyled on a theme change.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.plat.monitrade.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FirstpageEntityNode;
import unnamed.FirstpageNodeModel;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.Target;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatisticsUtil;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import kotlin.Unit;
import unnamed.UrlUtils;

/**
 * A single view that shows immersive image
 * */
public final class MoniImmersiveImgNode extends AbsFirstpageNode implements FirstpageEntityNode {

    /**
     * Lazily created map from view id to found view, used only by the two cache helpers below.
     */
    private HashMap viewCache;
    /**
     * Set in initViews after inflation; setEntity throws if it runs before that.
     */
    private ImageView immersiveImgIv;

    public MoniImmersiveImgNode(@NotNull Context context) {
        this(context, null);
    }

    /**
     * When bit value 2 is set in mask, the given attribute set is ignored and null is passed on.
     */
    public MoniImmersiveImgNode(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, so the image view stays unset there.
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        interceptEnabled = true;
        // The inflated layout must contain an ImageView with this id, or the null check or cast
        // fails.
        View findViewById = findViewById(R.id.first_page_node_immersive_iv);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById<ImageView>(\u2026t_page_node_immersive_iv)");
        this.immersiveImgIv = (ImageView) findViewById;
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
        ImageView imageView = this.immersiveImgIv;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("immersiveImgIv");
        }
        Context context = imageView.getContext();
        // Resolved at bind time only; because notifyThemeChanged is empty, a theme change keeps
        // this placeholder until setEntity runs again.
        int placeholderRes = ThemeUtils.getDrawableRes(context, R.drawable.banner_default);
        String image = entity.image;
        if (image != null) {
            Target target;
            // The suffix test is case sensitive, so only lower-case ".gif" addresses are loaded
            // through asGif as an animation.
            if (StringsKt.endsWith(image, ".gif", false)) {
                // dontAnimate turns off Glide's transition, and the same placeholder covers both
                // loading and failure.
                GifRequestBuilder<String> gifRequest = Glide.with(context).load(image).asGif().placeholder(placeholderRes).error(placeholderRes).dontAnimate();
                ImageView imageView2 = this.immersiveImgIv;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("immersiveImgIv");
                }
                target = gifRequest.into(imageView2);
            } else {
                DrawableRequestBuilder<String> request = Glide.with(context).load(image).placeholder(placeholderRes).error(placeholderRes).dontAnimate();
                ImageView imageView3 = this.immersiveImgIv;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("immersiveImgIv");
                }
                target = request.into(imageView3);
            }
            // Falls back to the placeholder only if into returns no target; a null image address
            // takes the same fallback below without starting any request.
            if (target == null) {
                imageView.setImageResource(placeholderRes);
                Unit unit = Unit.INSTANCE;
            }
        } else {
            imageView.setImageResource(placeholderRes);
            Unit unit2 = Unit.INSTANCE;
        }
        imageView = this.immersiveImgIv;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("immersiveImgIv");
        }
        // The listener is replaced on each call and reads the url of the entity given to that
        // call.
        imageView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                StatisticsUtil.reportClick("shouye.topbanner", false);
                UrlUtils.openUrl(entity.url, "", 2804, false);
            }
        });
    }

    @Override
    public void onBackground() {
        // Adds nothing beyond the base class behaviour.
        super.onBackground();
    }

    @Override
    public void onForeground() {
        // Adds nothing beyond the base class behaviour.
        super.onForeground();
    }

    public MoniImmersiveImgNode(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
