/*
 * Turns a list of feed page items into RecyclerView rows, one layout per item template.
 * getItemViewType maps each item's template id string to an integer view type. onCreateViewHolder
 * passes that type to the nested ViewHolderFactory, which inflates the matching layout and wraps
 * it in a holder class. onBindViewHolder checks the holder's class and pushes the item, listeners,
 * the scrolling flag, the adapter position and rememberIndex into the row view. The setters only
 * store state and never notify the RecyclerView, so callers must trigger a notify call themselves;
 * the lazily built like/follow listener writes changes back into the same page items.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.BasicIndividualItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.LiveItemView;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoFunctionItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoHotStock;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoHotSubject;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoLinearItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoSubjectItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.items.ToutiaoVideoItem;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.RecommendView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateWordView;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CbasConfig;
import unnamed.ImageCacheHelper;
import unnamed.ItemActionListener;
import unnamed.FeedItemData;
import unnamed.ItemEventListener;

/**
 * Declared with the raw Adapter type, so every holder is handled as a plain
 * RecyclerView.ViewHolder and binding picks the row logic with instanceof checks.
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. setPageItems installs the caller's own list, so likes and follows written
     * by wordListener show up in that list as well.
     */
    private List<ToutiaoDataModel.PageItem> pageItems = new ArrayList<>();
    private boolean scrolling = false;
    /**
     * Stays -1 until setRememberIndex is called; the value is handed unchanged to linear,
     * recommend and individual rows on each bind.
     */
    private int rememberIndex = -1;
    private Context context;
    private ItemActionListener<ToutiaoDataModel.PageItem> itemClickListener;
    private RecommendView.RecommendClickListener recommendClickListener;
    /**
     * Built once, when the adapter is constructed, from CbasConfig's code for argument 1; word
     * rows receive it on every bind.
     */
    private String cbasPrefix = "shouye_feed." + CbasConfig.getInstance().getCode(1);
    private ItemEventListener newCircleListener;
    /**
     * Stays null until the first word row is bound, then one instance serves every word row, with
     * the row position passed alongside.
     */
    private FeedNcTemplateWordView.NewCircleItemEventListener wordListener;
    /**
     * May be null until setStockInfoMap is called; it is passed as is to updateData of linear and
     * individual rows.
     */
    private Map<String, YidongStockInfo> stockInfoMap;

    /**
     * The raw ItemActionListener is stored in the typed field without a check, and context is the
     * one used to inflate every row layout.
     */
    public NewsRecyclerAdapter(ItemActionListener itemActionListener, RecommendView.RecommendClickListener listener, Context context) {
        itemClickListener = itemActionListener;
        recommendClickListener = listener;
        this.context = context;
    }

    /**
     * Replaces only the reference. Rows already on screen keep their old data until the caller
     * notifies the adapter.
     */
    public void setPageItems(@NonNull List<ToutiaoDataModel.PageItem> pageItems) {
        this.pageItems = pageItems;
    }

    public void setStockInfoMap(Map<String, YidongStockInfo> stockInfoMap) {
        this.stockInfoMap = stockInfoMap;
    }

    public void setRememberIndex(int rememberIndex) {
        this.rememberIndex = rememberIndex;
    }

    public void setNewCircleListener(ItemEventListener newCircleListener) {
        this.newCircleListener = newCircleListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past the end falls back to super, which returns 0. Type 0 has no case
        // in onCreateViewHolder, so it gets the default no-pic holder.
        if (pageItems != null && pageItems.size() > position) {
            String templateId = pageItems.get(position).getTemplateId();
            // Several ids share a type and some types share a layout: "401" and "403" both give 6,
            // and "1202" and "1203" both give 20. An unlisted id such as "999" drops to 1, the
            // same as "101".
            switch (templateId) {
                case "301":
                    return 5;
                case "201":
                    return 4;
                case "501":
                    return 7;
                case "502":
                    return 8;
                case "503":
                    return 9;
                case "504":
                    return 21;
                case "101":
                    return 1;
                case "102":
                    return 2;
                case "103":
                    return 3;
                case "601":
                    return 11;
                case "602":
                    return 12;
                case "603":
                    return 13;
                case "604":
                    return 14;
                case "401":
                case "403":
                    return 6;
                case "10001":
                    return 10;
                case "-10000":
                    // The negative id is passed through as its own view type, and
                    // onCreateViewHolder matches it to the remember row.
                    return -10000;
                case "404":
                    return 15;
                case "405":
                    return 16;
                case "10002":
                    return 17;
                case "10003":
                    return 18;
                case "1201":
                    return 19;
                case "1202":
                case "1203":
                    return 20;
                case "1204":
                    return 22;
                default:
                    return 1;
            }
        } else
            return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each view type picks one factory method. The holder class it returns decides which
        // branch of onBindViewHolder binds the row.
        switch (viewType) {
            case -10000:
                holder = ViewHolderFactory.createRememberHolder(context, parent);
                break;
            case 1:
                holder = ViewHolderFactory.createNoPicHolder(context, parent);
                break;
            case 2:
                holder = ViewHolderFactory.createRightPicHolder(context, parent);
                break;
            case 3:
                holder = ViewHolderFactory.createPicsHolder(context, parent);
                break;
            // Types 4 and 5 inflate the same layout but remain distinct types, so RecyclerView
            // keeps their recycled holders in separate pools.
            case 4:
                holder = ViewHolderFactory.createDstxHolder(context, parent);
                break;
            case 5:
                holder = ViewHolderFactory.createDstxHolder(context, parent);
                break;
            case 6:
                // Type 6 gets a LinearViewHolder from createFunctionHolder, so it is bound through
                // the linear branch.
                holder = ViewHolderFactory.createFunctionHolder(context, parent);
                break;
            case 7:
                holder = ViewHolderFactory.createYunyingRightPicHolder(context, parent);
                break;
            case 8:
                holder = ViewHolderFactory.createYunyingWholePicHolder(context, parent);
                break;
            case 9:
                holder = ViewHolderFactory.createYunyingPicsHolder(context, parent);
                break;
            case 10:
                holder = ViewHolderFactory.createRecommendHolder(context, parent);
                break;
            case 11:
                holder = ViewHolderFactory.createIndividualOneHolder(context, parent);
                break;
            case 12:
                holder = ViewHolderFactory.createIndividualTwoHolder(context, parent);
                break;
            case 13:
                holder = ViewHolderFactory.createIndividualNormalHolder(context, parent);
                break;
            case 14:
                holder = ViewHolderFactory.createIndividualPicHolder(context, parent);
                break;
            // Video, subject, hot-subject and hot-stock holders match none of the holder-class
            // branches. They are bound only if their root view is a ToutiaoLinearItem.
            case 15:
                holder = ViewHolderFactory.createVideoHolder(context, parent);
                break;
            case 16:
                holder = ViewHolderFactory.createSubjectHolder(context, parent);
                break;
            case 17:
                holder = ViewHolderFactory.createHotSubjectHolder(context, parent);
                break;
            case 18:
                holder = ViewHolderFactory.createHotStockHolder(context, parent);
                break;
            case 19:
                holder = ViewHolderFactory.createNewCircleWordHolder(context, parent);
                break;
            case 20:
                holder = ViewHolderFactory.createNewCircleImageHolder(context, parent);
                break;
            case 21:
                holder = ViewHolderFactory.createYunyingBigPicHolder(context, parent);
                break;
            // LiveViewHolder has no branch of its own in onBindViewHolder, so it is bound only
            // through the itemView check on ToutiaoLinearItem.
            case 22:
                holder = ViewHolderFactory.createLiveHolder(context, parent);
                break;
            default:
                holder = ViewHolderFactory.createNoPicHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branches are tested in order and the first match wins. Holder classes are checked
        // before the root-view type, so a LinearViewHolder never reaches the ToutiaoLinearItem
        // branch even though its view is one.
        if (holder != null) {
            // Data is looked up with the position argument, but the views' setPosition gets
            // holder.getAdapterPosition(). The two can differ while adapter updates are still
            // pending.
            ToutiaoDataModel.PageItem data = pageItems.get(position);
            // This branch covers types 1 to 9, 21 and the default. The listener, scrolling flag,
            // position and remember index are all set before updateData is called.
            if (holder instanceof LinearViewHolder) {
                ((LinearViewHolder) holder).linearItem.setOnItemClick(itemClickListener);
                ((LinearViewHolder) holder).linearItem.setScrolling(scrolling);
                ((LinearViewHolder) holder).linearItem.setPosition(holder.getAdapterPosition());
                ((LinearViewHolder) holder).linearItem.setRememberIndex(rememberIndex);
                ((LinearViewHolder) holder).linearItem.updateData(data, stockInfoMap);
            } else if (holder instanceof FunctionViewHolder) {
                ((FunctionViewHolder) holder).functionItem.setOnItemClick(itemClickListener);
                ((FunctionViewHolder) holder).functionItem.setScrolling(scrolling);
                ((FunctionViewHolder) holder).functionItem.setPosition(holder.getAdapterPosition());
                ((FunctionViewHolder) holder).functionItem.setRememberIndex(rememberIndex);
                ((FunctionViewHolder) holder).functionItem.updateData(data, stockInfoMap);
            } else if (holder instanceof RecommendViewHolder) {
                ((RecommendViewHolder) holder).recommendView.setRecommendClick(recommendClickListener);
                ((RecommendViewHolder) holder).recommendView.setPosition(holder.getAdapterPosition());
                ((RecommendViewHolder) holder).recommendView.setRememberIndex(rememberIndex);
                ((RecommendViewHolder) holder).recommendView.setData(data);
            } else if (holder instanceof IndividualViewHolder) {
                ((IndividualViewHolder) holder).individualItem.updateData(data, stockInfoMap);
                ((IndividualViewHolder) holder).individualItem.setPosition(holder.getAdapterPosition());
                ((IndividualViewHolder) holder).individualItem.setRememberIndex(rememberIndex);
                ((IndividualViewHolder) holder).individualItem.setOnItemClick(itemClickListener);
                ((IndividualViewHolder) holder).individualItem.setData(data);
            } else if (holder.itemView instanceof ToutiaoLinearItem) {
                ((ToutiaoLinearItem) holder.itemView).setOnItemClick(itemClickListener);
                ((ToutiaoLinearItem) holder.itemView).setScrolling(scrolling);
                ((ToutiaoLinearItem) holder.itemView).setPosition(holder.getAdapterPosition());
                ((ToutiaoLinearItem) holder.itemView).setRememberIndex(rememberIndex);
                ((ToutiaoLinearItem) holder.itemView).updateData(data, stockInfoMap);
                // Only rows whose template id is "10003" get padding adjusted. Other rows reaching
                // this branch keep whatever padding their view already has.
                if (data.getTemplateId().equals("10003")) {
                    boolean needTopPadding = false;
                    // Padding goes on only when the previous row has a different template, and row
                    // 0 never gets it. For templates [101, 10003, 10003], position 1 gets true and
                    // position 2 gets false.
                    if (position - 1 >= 0 && !pageItems.get(position - 1).getTemplateId().equals("10003")) {
                        needTopPadding = true;
                    }
                    ((ToutiaoLinearItem) holder.itemView).setNeedPaddingTop(needTopPadding);
                }
            } else if (holder instanceof WordViewHolder) {
                // A new FeedItemData wraps the page item on every bind, because the word view's
                // updateData takes that wrapper rather than the page item.
                FeedItemData feedItemData = new FeedItemData();
                feedItemData.setPageItem(data);
                ((WordViewHolder) holder).wordView.updateData(position, feedItemData);
                ((WordViewHolder) holder).wordView.setShortIdea(true);
                ((WordViewHolder) holder).wordView.setCbasPrefix(cbasPrefix);
                ((WordViewHolder) holder).wordView.setNewCircleItemEventListener(newCircleListener);
                // The word view gets two listeners: newCircleListener through the single-argument
                // setter, and the shared wordListener together with this row's position.
                if (wordListener == null) {
                    createWordListener();
                }
                ((WordViewHolder) holder).wordView.setNewCircleItemEventListener(wordListener, position);
                // The bottom divider is hidden when the next row is also a new-circle row ("1201",
                // "1202" or "1203"), and on the last row. For [1201, 1202, 101] it is hidden at 0
                // and shown at 1.
                if (position < pageItems.size() - 1) {
                    String nextTemplateId = pageItems.get(position + 1).getTemplateId();
                    if ("1201".equals(nextTemplateId) || "1202".equals(nextTemplateId) ||
                            "1203".equals(nextTemplateId)) {
                        ((WordViewHolder) holder).wordView.setBottomDivideShow(false);
                    } else {
                        ((WordViewHolder) holder).wordView.setBottomDivideShow(true);
                    }
                } else {
                    ((WordViewHolder) holder).wordView.setBottomDivideShow(false);
                }
            }
            // This is a separate if, not another else-if, so theme colours are applied again on
            // every bind. A theme change therefore shows up as rows rebind.
            if (holder instanceof RememberViewHolder) {
                ((RememberViewHolder) holder).applyTheme();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the null guard in getItemViewType.
        return pageItems != null ? pageItems.size() : 0;
    }

    /**
     * Only stores the flag. Linear rows read it when they are next bound, so rows already on
     * screen keep the value they were bound with.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * The cast requires every layout inflated for this holder to have a ToutiaoLinearItem root.
     * Otherwise creating the holder throws ClassCastException.
     */
    static class LinearViewHolder extends RecyclerView.ViewHolder {
        ToutiaoLinearItem linearItem;

        private LinearViewHolder(View itemView) {
            super(itemView);
            // The themed background is set once, when the holder is created. Recycled rows keep it
            // until new holders are inflated.
            itemView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.hq_list_item_backgroud));
            linearItem = (ToutiaoLinearItem) itemView;
        }
    }

    static class FunctionViewHolder extends RecyclerView.ViewHolder {
        ToutiaoFunctionItem functionItem;

        protected FunctionViewHolder() {
            super(null);
        }
    }

    /**
     * Used for types 11 to 14. Unlike the linear and recommend holders, it sets no background
     * here.
     */
    static class IndividualViewHolder extends RecyclerView.ViewHolder {
        BasicIndividualItem individualItem;

        private IndividualViewHolder(View itemView) {
            super(itemView);
            individualItem = (BasicIndividualItem) itemView;
        }
    }

    /**
     * Used only for view type 10. Binding gives it the recommend click listener instead of the
     * item action listener.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecommendView recommendView;

        private RecommendViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.hq_list_item_backgroud));
            recommendView = (RecommendView) itemView;
        }
    }


    /**
     * Holder for the -10000 row. It looks up its text and icon by id once and colours them in
     * applyTheme.
     */
    static class RememberViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView textView;
        ImageView iconView;

        public RememberViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.textView = (TextView) itemView.findViewById(R.id.remember_text);
            this.iconView = (ImageView) itemView.findViewById(R.id.remember_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only asks ImageCacheHelper for refresh 7. It does not touch this
                    // adapter or its items.
                    ImageCacheHelper.getInstance().requestRefresh(7);
                }
            });

        }

        /**
         * Colours and the icon are read from ThemeManager on each call, using each view's own
         * context, so the current theme is always applied.
         */
        void applyTheme() {
            rootView.setBackgroundColor(ThemeManager.getColor(rootView.getContext(), R.color.first_page_foreground_color));
            textView.setTextColor(ThemeManager.getColor(textView.getContext(), R.color.red_E93030));
            iconView.setImageResource(ThemeManager.getDrawableRes(iconView.getContext(), R.drawable.feed_remember_refresh));
        }
    }

    /**
     * Built for view type 15. The cast requires the template_video_layout root to be a
     * ToutiaoVideoItem.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ToutiaoVideoItem videoItem;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItem = (ToutiaoVideoItem) itemView;
        }
    }

    /**
     * Built for view type 16. The cast requires the subject layout root to be a
     * ToutiaoSubjectItem.
     */
    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        ToutiaoSubjectItem subjectItem;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            subjectItem = (ToutiaoSubjectItem) itemView;
        }
    }

    /**
     * Built for view type 17. The cast requires the hot-subject layout root to be a
     * ToutiaoHotSubject.
     */
    public static class HotSubjectViewHolder extends RecyclerView.ViewHolder {
        ToutiaoHotSubject hotSubject;

        public HotSubjectViewHolder(View itemView) {
            super(itemView);
            hotSubject = (ToutiaoHotSubject) itemView;
        }
    }

    /**
     * Built for view type 18, the "10003" template that the padding logic in onBindViewHolder
     * checks for.
     */
    public static class HotStockViewHolder extends RecyclerView.ViewHolder {
        ToutiaoHotStock hotStock;

        public HotStockViewHolder(View itemView) {
            super(itemView);
            hotStock = (ToutiaoHotStock) itemView;
        }
    }

    /**
     * The anonymous listener reads the pageItems field when a callback fires, so it acts on the
     * most recently installed list, not the list present when it was created.
     */
    private void createWordListener() {
        this.wordListener = new FeedNcTemplateWordView.NewCircleItemEventListener() {
            @Override
            public void onLikeChanged(int position, int hasAgree) {
                // Positions at or past the end of the list are ignored, which covers callbacks
                // arriving after the list was replaced with a shorter one.
                if (pageItems != null && position < pageItems.size()) {
                    ToutiaoDataModel.PageItem pageItem = pageItems.get(position);
                    // The count changes only when the stored state differs, so a repeated callback
                    // is not counted twice. With likes 10 and hasAgree 0, a callback with 1 gives
                    // 11, a second 1 changes nothing, and then 0 gives 10. Any value other than 1
                    // decrements.
                    if (pageItem.getLikesModel() != null && pageItem.getLikesModel().getHasAgree() != hasAgree) {
                        pageItem.getLikesModel().setHasAgree(hasAgree);
                        // Updates the cached model in place so a rebind shows the new state
                        // without refetching; the view may already have counted the change in
                        // the same model, which then reports the new state and is left alone.
                        pageItem.getLikesModel().setLikes(pageItem.getLikesModel().getLikes() + (hasAgree == 1 ? 1 : -1));
                    }
                }
            }

            // Records the user id on the page item only. No notify call is made, so the change
            // shows on the next bind.
            @Override
            public void onFollowChanged(int position, String userId) {
                if (pageItems != null && position < pageItems.size()) {
                    ToutiaoDataModel.PageItem pageItem = pageItems.get(position);
                    // The follow update is gated on the likes model being present, even though
                    // only isMember is written.
                    if (pageItem.getLikesModel() != null) {
                        pageItem.setIsMember(userId);
                    }
                }
            }
        };
    }

    /**
     * 掌上直播item
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cast in the constructor requires the template_feed_news_live_item root to be a
         * LiveItemView.
         */
        private LiveItemView liveItem;

        private LiveViewHolder(View itemView) {
            super(itemView);
            liveItem = (LiveItemView) itemView;
        }
    }

    /**
     * Shared by types 19 and 20, so the word and image layouts must both have a
     * FeedNcTemplateWordView root.
     */
    static class WordViewHolder extends RecyclerView.ViewHolder {
        FeedNcTemplateWordView wordView;

        private WordViewHolder(View itemView) {
            super(itemView);
            wordView = (FeedNcTemplateWordView) itemView;
        }
    }

    /**
     * Every method inflates with attachToRoot false. The parent supplies layout params, and
     * RecyclerView attaches the view itself.
     */
    public static class ViewHolderFactory {

        static LinearViewHolder createNoPicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_news_nopic, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createRightPicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_news_right_pic, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createPicsHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_news_pics, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createDstxHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_dstx, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createFunctionHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_function_item, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createYunyingRightPicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_yunying_right_pic, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createYunyingWholePicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_yunying_whole_pic, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createYunyingPicsHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_yunying_pics, parent, false);
            return new LinearViewHolder(rootView);
        }

        static LinearViewHolder createYunyingBigPicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_yunying_big_pic, parent, false);
            return new LinearViewHolder(rootView);
        }

        static RecommendViewHolder createRecommendHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_recommend_layout, parent, false);
            return new RecommendViewHolder(rootView);
        }

        static IndividualViewHolder createIndividualOneHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_individual_one_view, parent, false);
            return new IndividualViewHolder(rootView);
        }

        static IndividualViewHolder createIndividualTwoHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_individual_two_view, parent, false);
            return new IndividualViewHolder(rootView);
        }

        static IndividualViewHolder createIndividualNormalHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_individual_type_normal, parent, false);
            return new IndividualViewHolder(rootView);
        }

        static IndividualViewHolder createIndividualPicHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_individual_type_pic, parent, false);
            return new IndividualViewHolder(rootView);
        }

        static RememberViewHolder createRememberHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_remember_layout, parent, false);
            return new RememberViewHolder(rootView);
        }

        static VideoViewHolder createVideoHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_video_layout, parent, false);
            return new VideoViewHolder(rootView);
        }

        static SubjectViewHolder createSubjectHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_subject_layout, parent, false);
            return new SubjectViewHolder(rootView);
        }

        static HotSubjectViewHolder createHotSubjectHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_hotsubject_layout, parent, false);
            return new HotSubjectViewHolder(rootView);
        }

        static HotStockViewHolder createHotStockHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_hotstock_layout, parent, false);
            return new HotStockViewHolder(rootView);
        }

        static WordViewHolder createNewCircleWordHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_feed_newcircle_item_word, parent, false);
            return new WordViewHolder(rootView);
        }

        static WordViewHolder createNewCircleImageHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_feed_newcircle_item_image, parent, false);
            return new WordViewHolder(rootView);
        }

        /**
         * Returns the plain ViewHolder type because LiveViewHolder's constructor is private to the
         * adapter.
         */
        static RecyclerView.ViewHolder createLiveHolder(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.template_feed_news_live_item, parent, false);
            return new LiveViewHolder(rootView);
        }
    }
}
