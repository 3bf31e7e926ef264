/*
 * A feed card that shows hot themes as a horizontal row of image tiles, each with a top title, a
 * bottom title and a content line. render copies the page item's theme list into themeList and
 * rebinds; the adapter and the item decoration both read that shared list. Clicks on the "more"
 * row and on each tile are passed to the item action listener from the base class, tagged with the
 * tile index and the card position. dispatchTouchEvent stops the parent pager from stealing mostly
 * horizontal drags so the row can scroll.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ImageCacheHelper;
import unnamed.ImageUrlHelper;
import unnamed.ItemActionListener;
import unnamed.ViewPagerManager;

public class ToutiaoHotSubject extends ToutiaoLinearItem {

    TextView titleView3;

    ThemeAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Null until the first render that finds hot-theme data; the adapter and the decoration treat
     * null as an empty list.
     */
    List<ToutiaoDataModel.ThemeItem> themeList;

    LinearLayout moreLayout;
    TextView moreTextView;
    ImageView arrowIcon;

    /**
     * Touch-down coordinates, kept so each later move can be measured against the start of the
     * gesture.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchSlop;
    //首尾外边距
    private int edgePadding;
    //item 间距
    private int itemSpacing;

    /**
     * The constructors do not chain, so each one computes the same slop and the 16dp and 10dp
     * pixel sizes itself.
     */
    public ToutiaoHotSubject(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        edgePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public ToutiaoHotSubject(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        edgePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public ToutiaoHotSubject(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        edgePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    /**
     * Binds the child views and a horizontal RecyclerView; render depends on these being set, so
     * inflation must complete first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView3 = (TextView) findViewById(R.id.name);
        moreLayout = (LinearLayout) findViewById(R.id.more);
        moreTextView = (TextView) findViewById(R.id.more_tv);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        recyclerView = findViewById(R.id.theme_rv);
        adapter = new ThemeAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ThemeItemDecoration());

        // The "more" row reports tile index 0 with the ".more" tag; nothing happens when no
        // listener is set.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemActionListener<ToutiaoDataModel.PageItem> listener = getOnItemClick();
                if (null != listener) {
                    listener.onItemClick(v, getData(),0,getPosition(),".more");
                }
            }
        });
    }

    /**
     * Once a move passes the paging slop and is more horizontal than vertical, and the pager is
     * not already dragging or flinging, parents are asked not to intercept; lifting the finger
     * releases that again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                CustomViewPager viewPager = ViewPagerManager.getInstance().getViewPager();
                float distX = Math.abs(touchDownX - moveX);
                float distY = Math.abs(touchDownY - moveY);
                if (distX > touchSlop && distX > distY
                        && null != viewPager && !viewPager.isDragginOrFling()) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns early when the item or its hot-theme data is null, leaving the previous list and
     * text in place; the title colour depends on whether the item has been read.
     */
    @Override
    public void render() {
        super.render();
        ToutiaoDataModel.PageItem data = getData();
        if (null == data){
            return;
        }
        ToutiaoDataModel.HotTheme hotTheme = data.getHotTheme();
        if (null == hotTheme){
            return;
        }

        titleView3.setText(data.getTemplateName());
        int textColor = getTextColor(data.isReaded());
        titleView3.setTextColor(textColor);
        moreTextView.setText(hotTheme.getMoreText());
        int moreTextColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        moreTextView.setTextColor(moreTextColor);
        int arrowRightRes = ThemeManager.getDrawableRes(getContext(), R.drawable.first_page_more_arrow_right);
        arrowIcon.setImageResource(arrowRightRes);

        themeList = hotTheme.getThemeItems();

        adapter.notifyDataSetChanged();
    }

    class ThemeAdapter extends RecyclerView.Adapter{
        private ThemeAdapter() {
        }

        @Override
        public int getItemCount() {
            return themeList != null ? themeList.size() : 0;
        }

        @NonNull
        @Override
        public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.toutiao_theme_item_layout, parent, false));
        }

        /**
         * themeList.get(position) needs no null check here, because getItemCount returns 0 while
         * the list is null.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ThemeViewHolder) holder).bindData(themeList.get(position),position);
        }
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView imageView;
        TextView topTitleText;
        TextView bottomTitleText;
        TextView contentText;

        private ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            topTitleText = (TextView) itemView.findViewById(R.id.top_title);
            bottomTitleText = (TextView) itemView.findViewById(R.id.btm_title);
            contentText = (TextView) itemView.findViewById(R.id.text);
        }

        /**
         * A fresh image hierarchy is built on every bind, with the default picture as both
         * placeholder and failure image and everything scaled FIT_XY. Titles longer than 10
         * characters are cut to 10 and "..." is added: "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...",
         * while a 10-character title is left as is.
         */
        void bindData(ToutiaoDataModel.ThemeItem item,int position){
            if (item != null) {
                int resolvedPicRes = ThemeManager.getDrawableRes(getContext(), R.drawable.pic_default);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(resolvedPicRes)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setFailureImage(resolvedPicRes)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();
                imageView.setHierarchy(hierarchy);
                String url = ImageUrlHelper.buildUrl(item.getImageUrl());
                // The network image is loaded only for ad cards or when the URL is already in the
                // image cache; otherwise the default picture is set as the actual image.
                if (getData().isAd() || ImageCacheHelper.getInstance().contains(url)) {
                    imageView.setImageURI(url);
                } else {
                    imageView.setActualImageResource(resolvedPicRes);
                }
                imageView.setColorFilter(Color.parseColor("#7c000000"));
                String topTitle = item.getTopTitle();
                if (!TextUtils.isEmpty(topTitle)&&topTitle.length() > 10){
                    topTitle = topTitle.substring(0,10)+"...";
                }
                topTitleText.setText(topTitle);
                contentText.setTextColor(getTextColor(item.isHighlighted()));
                String bottomTitle = item.getBottomTitle();
                if (!TextUtils.isEmpty(bottomTitle)&&bottomTitle.length() > 10){
                    bottomTitle = bottomTitle.substring(0,10)+"...";
                }
                bottomTitleText.setText(bottomTitle);
                contentText.setText(item.getContent());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The theme item is marked read before the click is forwarded with this
                        // tile's index and the card position.
                        item.markRead(true);
                        ItemActionListener<ToutiaoDataModel.PageItem> listener = getOnItemClick();
                        if (null != listener) {
                            listener.onContentClick(v, getData(), position,getPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Gives the first tile a left edge margin, the others the smaller spacing on their left, and
     * the last tile a right edge margin; with 2 tiles, position 0 gets left 16dp, and position 1
     * gets left 10dp and right 16dp.
     */
    class ThemeItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int maxPosition = themeList != null ? themeList.size()-1 : 0;
            if (position == 0) {
                outRect.left = edgePadding;
            } else {
                outRect.left = itemSpacing;
            }
            if (position == maxPosition) {
                outRect.right = edgePadding;
            }
        }
    }


}
