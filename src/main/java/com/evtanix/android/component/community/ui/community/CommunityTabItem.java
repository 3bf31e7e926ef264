/*
 * Draws one tab of CommunityTabLayout as either a centred text label or a Glide-loaded image,
 * chosen from the bound CommunityTab. setTab and updateView rebuild the content through applyTab,
 * while setSelected and updateResource only restyle it, with larger text and the selected colour
 * or larger image bounds. A tap selects the bound tab, and the item counts as selected if either
 * this view or the tab says so. The text and image views are created once in the constructor and
 * re-added on each rebuild.
 */
package com.evtanix.android.component.community.ui.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;
import unnamed.ThemeUtils;

/**
 * 自定义tab
 */

public final class CommunityTabItem extends FrameLayout {

    public final CommunityTabLayout.CommunityTab getTab() {
        return this.tab;
    }

    public final void setTab(CommunityTabLayout.CommunityTab communityTab) {
        this.tab = communityTab;
        // Setting a tab, including null, always rebuilds the children.
        applyTab(this.tab);
    }

    public final void updateView() {
        applyTab(this.tab);
    }

    /**
     * Shows at most one child. Text mode with non-blank text shows the text; otherwise a non-empty
     * tag is loaded as an image URL; anything else leaves the item empty. reset() relies on this
     * by passing null.
     */
    private final void applyTab(CommunityTabLayout.CommunityTab tab) {
        // Calls the FrameLayout version directly, so this class's setSelected override, and
        // updateResource with it, does not run while the old children are still attached.
        super.setSelected(false);
        // The text or image added for the earlier tab is taken off first.
        removeAllViews();
        if (isImageTab()) {
            CharSequence text;
            if (tab != null) {
                text = tab.getText();
            } else {
                text = null;
            }
            if (text == null) {
                text = "";
            }
            showText(text);
        } else if (isTextTab()) {
            String tag;
            if (tab != null) {
                tag = tab.getTag();
            } else {
                tag = null;
            }
            if (tag == null) {
                tag = "";
            }
            showImage(tag);
        }
    }

    /**
     * True only for a tab in text mode whose text is not blank, and applyTab then shows the text.
     * For text such as "  " this returns false, and because the tab is in text mode the other
     * check fails too, so nothing is shown.
     */
    private final boolean isImageTab() {
        CommunityTabLayout.CommunityTab communityTab = this.tab;
        if (communityTab == null || !communityTab.usesTextMode()) {
            return false;
        }
        CharSequence text = communityTab.getText();
        return text != null && !StringsKt.isBlank(text);
    }

    /**
     * True only for a tab that is not in text mode and has a non-empty tag; the tag is then used
     * as the image URL.
     */
    private final boolean isTextTab() {
        CommunityTabLayout.CommunityTab communityTab = this.tab;
        if (communityTab == null || communityTab.usesTextMode()) {
            return false;
        }
        CharSequence tag = communityTab.getTag();
        return tag != null && tag.length() != 0;
    }

    private final void showText(CharSequence charSequence) {
        // Switches this item's own width to wrap content (-2). getLayoutParams must be non-null
        // here, so the item needs layout params before a text tab is applied.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -2;
        setLayoutParams(layoutParams);
        this.textView.setText(charSequence);
        // Full width, wrap-content height and gravity 17 (centre) inside this frame.
        addView((View) this.textView, (ViewGroup.LayoutParams) new FrameLayout.LayoutParams(-1, -2, 17));
        updateTextStyle();
    }

    private final void updateTextStyle() {
        AppCompatTextView appCompatTextView = this.textView;
        if (isSelectedState()) {
            // Unit 0 is pixels, matching the pixel values getDimension returned in the
            // constructor.
            appCompatTextView.setTextSize(0, this.textSizeSelected);
            appCompatTextView.setTextColor(ThemeUtils.getColor(appCompatTextView.getContext(), R.color.moni_community_page_tab_item_text_selected));
            return;
        }
        appCompatTextView.setTextSize(0, this.textSizeNormal);
        appCompatTextView.setTextColor(ThemeUtils.getColor(appCompatTextView.getContext(), R.color.moni_community_page_tab_item_text));
    }

    private final void showImage(String url) {
        // The image always starts at the unselected size here; only a later updateResource grows
        // it to the selected size.
        addView((View) this.imageView, (ViewGroup.LayoutParams) new FrameLayout.LayoutParams(this.imageWidth, this.imageHeight, 17));
        setImage(url);
    }

    public final void setImage(String url) {
        // The .gif check is case-sensitive, so a URL ending in .GIF goes through the static-image
        // branch.
        if (StringsKt.endsWith(url, ".gif", false)) {
            Glide.with(getContext()).load(url).asGif().fitCenter().into(this.imageView);
            return;
        }
        Glide.with(getContext()).load(url).fitCenter().into(this.imageView);
    }

    /**
     * Swaps the image between the unselected size (dp_40 by dp_20) and the selected size (dp_50 by
     * dp_25) by rewriting its layout params.
     */
    private final void updateImageSize() {
        ImageView imageView = this.imageView;
        if (isSelectedState()) {
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            layoutParams.width = this.selectedImageWidth;
            layoutParams.height = this.selectedImageHeight;
            this.imageView.setLayoutParams(layoutParams);
            return;
        }
        ViewGroup.LayoutParams layoutParams2 = this.imageView.getLayoutParams();
        layoutParams2.width = this.imageWidth;
        layoutParams2.height = this.imageHeight;
        this.imageView.setLayoutParams(layoutParams2);
    }

    public final void updateResource() {
        if (isImageTab()) {
            updateTextStyle();
        } else if (isTextTab()) {
            updateImageSize();
        }
    }

    /**
     * Selected if either this view or the bound tab says so; with no tab, only the view's own flag
     * counts.
     */
    private final boolean isSelectedState() {
        CommunityTabLayout.CommunityTab communityTab;
        if (!isSelected() && ((communityTab = this.tab) == null || !communityTab.isSelected())) {
            return false;
        }
        return true;
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
        updateResource();
    }

    public final void reset() {
        setTab((CommunityTabLayout.CommunityTab) null);
    }

    private CommunityTabLayout.CommunityTab tab;
    private final float textSizeNormal;
    private final float textSizeSelected;
    private final int imageWidth;
    private final int imageHeight;
    private final int selectedImageWidth;
    private final int selectedImageHeight;
    private final AppCompatImageView imageView;
    private final AppCompatTextView textView;

    public CommunityTabItem(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit of mask replaces an argument with its default: 2 nulls the attribute set
        // and 4 zeroes defStyleAttr. For example, mask 6 from the one-argument constructor gives
        // (context, null, 0), and the two-argument form passes 4 so it keeps its attributes.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CommunityTabItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // All sizes are read once from dimension resources, and the text sizes stay as pixel
        // floats for setTextSize(0, …).
        this.textSizeNormal = context.getResources().getDimension(R.dimen.font_sp_15);
        this.textSizeSelected = context.getResources().getDimension(R.dimen.font_sp_17);
        this.imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_40);
        this.imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        this.selectedImageWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_50);
        this.selectedImageHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        AppCompatImageView appCompatImageView = new AppCompatImageView(context);
        appCompatImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView = appCompatImageView;
        AppCompatTextView appCompatTextView = new AppCompatTextView(context);
        appCompatTextView.setGravity(17);
        appCompatTextView.setMinWidth(appCompatTextView.getResources().getDimensionPixelOffset(R.dimen.dp_68));
        int dimensionPixelOffset = appCompatTextView.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        appCompatTextView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
        this.textView = appCompatTextView;
        setForegroundGravity(17);
        setOnClickListener(new View.OnClickListener() {
            // A tap selects the bound tab; with no tab it does nothing.
            @Override
            public void onClick(View view) {
                CommunityTabLayout.CommunityTab tab = getTab();
                if (tab != null) {
                    tab.select();
                }
            }
        });
    }

    public CommunityTabItem(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public CommunityTabItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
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
