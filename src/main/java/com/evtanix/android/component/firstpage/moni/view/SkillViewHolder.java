/*
 * Binds one skill item to a row view that is expected to be a RoundImageView. It rounds the
 * corners, loads the image with Glide over a themed placeholder, and makes a tap report the item's
 * stat key and open its url. Rows whose root is some other view are left untouched.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

import org.jetbrains.annotations.NotNull;

import unnamed.FirstpageNodeModel;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/**
 * 技能图片 ViewHolder
 * */
public final class SkillViewHolder extends RecyclerView.ViewHolder {

    /**
     * Pixel size of the dp_4 dimension, read once per holder and applied as the corner radius on
     * every bind.
     */
    private final int cornerRadius;

    public SkillViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        this.cornerRadius = view.getResources().getDimensionPixelSize(R.dimen.dp_4);
    }

    public final void bind(@NotNull final FirstpageNodeModel.Item item, int i) {
        Intrinsics.checkParameterIsNotNull(item, "data");
        View view = this.itemView;
        // Any root that is not a RoundImageView leaves the reference null, which makes bind a
        // no-op.
        if (!(view instanceof RoundImageView)) {
            view = null;
        }
        RoundImageView roundImageView = (RoundImageView) view;
        if (roundImageView != null) {
            roundImageView.setBorderRadius(this.cornerRadius);
            // Replaced on each bind so a recycled row opens the item it now shows, not the one it
            // showed before.
            roundImageView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    StatisticsUtil.reportClick("shouye_across." + item.statKey, false);
                    UrlUtils.openUrl(item.url, item.title, 2804, false);
                }
            });
            int placeholderRes = ThemeUtils.getDrawableRes(roundImageView.getContext(), R.drawable.banner_default);
            // centerCrop fills the view and crops the overflow; the same themed placeholder covers
            // both loading and failure.
            Glide.with(roundImageView.getContext()).load(item.image).error(placeholderRes).placeholder(placeholderRes).centerCrop().dontAnimate().into((ImageView) this.itemView);
        }
    }
}
