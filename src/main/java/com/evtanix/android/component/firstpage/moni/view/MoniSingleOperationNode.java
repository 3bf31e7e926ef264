/*
 * Shows a single operation row made of a themed background, a title and an icon loaded with Glide.
 * Tapping the whole node reports a stat key and opens the entity's url. initViews runs once after
 * inflation to find the title and icon and apply theme resources. setEntity stores the entity,
 * loads its image into the icon, fills the title and installs the click handler.
 * notifyThemeChanged first reapplies the theme, which resets the icon to an arrow drawable, and
 * then reloads the stored entity's image over it, so the order of those two calls matters and
 * setEntity must have run before.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatisticsUtil;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/**
 * moni 一个运营位的 node
 * */
public final class MoniSingleOperationNode extends AbsFirstpageNode implements FirstpageEntityNode {

    /**
     * Lazily created map from view id to found view, used only by the two cache helpers below.
     */
    private HashMap viewCache;
    /**
     * Stored by setEntity so notifyThemeChanged can rebind the image; that call throws if no
     * entity was ever set.
     */
    private FirstpageNodeModel.Entity entity;
    private TextView title;
    private ImageView icon;

    public MoniSingleOperationNode(@NotNull Context context) {
        this(context, null);
    }

    /**
     * When bit value 2 is set in mask, the given attribute set is ignored and null is passed on.
     */
    public MoniSingleOperationNode(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Skipped in the layout editor preview, so title and icon stay unset there.
            initViews();
        }
    }

    private void initViews() {
        View findViewById = findViewById(R.id.iv_moni_single_operation_icon);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById(R.id.iv_moni_single_operation_icon)");
        this.icon = (ImageView) findViewById;
        findViewById = findViewById(R.id.tv_moni_single_operation_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById(R.id.tv_moni_single_operation_title)");
        this.title = (TextView) findViewById;
        // Applied once here so the row has themed colours before any entity is bound.
        applyTheme();
    }

    private void applyTheme() {
        // Expects the node to have at least one child; the first child takes the themed
        // background.
        getChildAt(0).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_moni_node));
        TextView textView = this.title;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.first_page_main_text_color));
        ImageView imageView = this.icon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivIcon");
        }
        // The icon also gets the arrow drawable here; bindEntity later replaces it with the entity
        // image.
        imageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_moni_arrow));
        // This arrow view is not kept in a field and is looked up again on every theme pass.
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_moni_single_operation_arrow);
        Intrinsics.checkExpressionValueIsNotNull((Object) imageView2, "findViewById<ImageView>(\u2026i_single_operation_arrow)");
        imageView2.setImageResource(ThemeUtils.getDrawableRes(imageView2.getContext(), R.drawable.ic_moni_arrow));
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
        applyTheme();
        FirstpageNodeModel.Entity entity = this.entity;
        if (entity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entity");
        }
        // Must follow applyTheme, or the arrow drawable set there would stay in the icon instead
        // of the entity image.
        bindEntity(entity);
    }

    private void bindEntity(FirstpageNodeModel.Entity entity) {
        ImageView view;
        Context context = getContext();
        int placeholderRes = ThemeUtils.getDrawableRes(context, R.drawable.banner_default);
        // Throws when the entity has no image, so an image address is required for this node.
        Intrinsics.checkExpressionValueIsNotNull((Object) entity.image, "entity.image");
        if (StringsKt.endsWith(entity.image, ".gif", false)) {
            // The suffix test is case sensitive; DiskCacheStrategy.SOURCE keeps the original
            // downloaded data in the disk cache for the animated case, while the still-image
            // branch keeps Glide's default strategy.
            GifRequestBuilder<String> gifRequest = Glide.with(context).load(entity.image).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).error(placeholderRes).dontAnimate();
            ImageView imageView = this.icon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivIcon");
            }
            gifRequest.into(imageView);
            // Returns early so the still-image request below is not also started into the same
            // view.
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(entity.image).placeholder(placeholderRes).error(placeholderRes).dontAnimate();
        view = this.icon;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivIcon");
        }
        request.into(view);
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
        // Saved before binding so a later theme change can reload the same image.
        this.entity = entity;
        bindEntity(entity);
        TextView textView = this.title;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        textView.setText(entity.title);
        // The listener is set on the node itself, so a tap anywhere on the row counts, and each
        // call replaces the previous listener.
        setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                // Reports under its own prefix, distinct from the other nodes' stat keys, and
                // passes the title along when opening the url.
                StatisticsUtil.reportClick("shouye_dantiao." + entity.statKey, false);
                UrlUtils.openUrl(entity.url, entity.title, 2804, false);
            }
        });
    }

    public MoniSingleOperationNode(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
