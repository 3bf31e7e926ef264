/*
 * Live-stream entry in the feed: it adds an animated bar view and an abstract text to the
 * ToutiaoLinearItem row. The bars get their start heights once after inflation, and each bind
 * recolours them red, starts the animation and shows the item's abstract title on a grey
 * background.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.view.anim.MusicPlayAnimView;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class LiveItemView extends ToutiaoLinearItem {

    /**
     * Start heights of the four bars in pixels, read from dimension resources; they pair by index
     * with animFlags.
     */
    private final int[] rectHeights;
    /**
     * One flag per bar, matched by index with rectHeights, so both arrays must keep the same
     * length.
     */
    private static final boolean[]animFlags = new boolean[]{true,false,true,false};
    private MusicPlayAnimView animView;
    private TextView abstractView;

    public LiveItemView(Context context) {
        this(context, null);
    }

    public LiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so rectHeights is always filled before inflation
     * finishes and onFinishInflate can use it.
     */
    public LiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources resources = context.getResources();
        rectHeights = new int[]{
                resources.getDimensionPixelOffset(R.dimen.dp_4),
                resources.getDimensionPixelOffset(R.dimen.dp_12),
                resources.getDimensionPixelOffset(R.dimen.dp_4),
                resources.getDimensionPixelOffset(R.dimen.dp_10)
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animView = findViewById(R.id.music_play_anim_view);
        abstractView = findViewById(R.id.tv_abstract);
        animView.setAnimParam(0,3600,1000L);
        animView.setRectStartHeight(rectHeights,animFlags);

    }

    @Override
    protected void bindItem() {
        super.bindItem();
        animView.setColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        // Called on every bind, so a recycled row gets its animation started again.
        animView.startAnim();
        abstractView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        abstractView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        // getData() is used without a null check, so an item must be bound before this runs.
        abstractView.setText(getData().getAbstractTitle());
    }

    @Override
    protected int getRecommendColor() {
        return ThemeUtils.getColor(getContext(), R.color.red_E93030);
    }
}
