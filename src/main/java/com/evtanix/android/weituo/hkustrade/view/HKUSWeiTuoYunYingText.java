/*
 * Shows text entries as pages of an AutoScrollViewPager, one page per TextItem that passes the
 * visibility filter. onFinishInflate binds the pager and builds two observers once. The data
 * observer receives the list from loadListAsync, builds page views in initViews and subscribes the
 * bitmap observer, which loads missing icons into pages when its count matches the total. Tapping
 * a page opens its jump URL; tapping the close arrow removes the page, saves the item as closed
 * and may drop it from the manager. Lifecycle callbacks decide when the list is requested and call
 * iteratorviews with true or false.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.android.view.WeiTuoYunyingBaseView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BigPicFilter;
import unnamed.BigPicItem;
import unnamed.BigPicManager;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TextItem;

public class HKUSWeiTuoYunYingText extends WeiTuoYunyingBaseView implements View.OnClickListener, PageLifecycle, BigPicManager.BigPicChangeListener {
    /**
     * Created once in onFinishInflate and reused for every loadListAsync call.
     */
    private Observer dataObserver;
    private Observer bitmapObserver;
    /**
     * Keeps onForeground from requesting the list again before it arrives; onBackground resets it.
     */
    private Boolean requested = false;

    public HKUSWeiTuoYunYingText(Context context) {
        super(context);
    }

    public HKUSWeiTuoYunYingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSWeiTuoYunYingText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViewPager();
        // Both observers must exist before onForeground passes them to loadListAsync and
        // subscribeEntries. The null checks keep a second call from replacing them.
        createBitmapObserver();
        createDataObserver();
    }


    private void createBitmapObserver() {
        if (bitmapObserver == null) {
            bitmapObserver = new Observer() {
                @Override
                public void onNext(Object o) {
                    // Loads only on the emission that makes validCount equal totalCount; emissions
                    // after that do not load again.
                    validCount++;
                    if (totalCount == validCount) {
                        loadItemBitmaps();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            };
        }
    }

    /**
     * Works on the adapter's page views and reads each page's item from yunying_info; pages whose
     * item already has a bitmap are skipped. A loaded bitmap gets the same full-size FIT_XY icon
     * layout that createItemView uses, and the placeholder background is replaced with the float
     * colour.
     */
    private void loadItemBitmaps() {
        List<View> viewList = pageAdapter.getViews();
        if (viewList != null) {
            for (int i = 0; i < viewList.size(); i++) {
                View view = viewList.get(i);
                TextViewHolder holder = (TextViewHolder) view.getTag(R.id.yunying_view);
                TextItem item = (TextItem) view.getTag(R.id.yunying_info);
                if (item.getBitmap() == null && holder != null) {
                    String imgurl = item.getImageUrl();
                    Bitmap btm = BigPicManager.getInstance().loadBitmap(getContext(), imgurl, "sp_key_hkus_text_status", "hkus");
                    if (btm != null) {
                        item.setBitmap(btm);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.iconView.setLayoutParams(params);
                        holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.iconView.setImageBitmap(btm);
                        holder.iconLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_floatbg));
                    }
                }
            }
        }
    }

    private void createDataObserver() {
        if (dataObserver == null) {
            dataObserver = new Observer() {

                @Override
                public void onNext(Object o) {
                    handleList((ArrayList<BigPicItem>) o);
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void handleList(ArrayList<BigPicItem> items) {
                    // A null or empty list hides the view. Otherwise the pages are rebuilt and
                    // bitmap status is subscribed for the new items.
                    entryList = items;
                    if (entryList == null || entryList.isEmpty()) {
                        setVisibility(View.GONE);
                    } else {
                        initViews();
                        subscribeEntries("sp_key_hkus_text_status", bitmapObserver, "hkus");
                    }
                }
            };
        }
    }

    @Override
    public void initViewPager() {
        // viewPager is found among this view's inflated children, so this must run after
        // inflation, as it does from onFinishInflate.
        viewPager = (AutoScrollViewPager) findViewById(R.id.content_viewpager);
        super.initViewPager();
    }

    public int OnNotifyProcess(String darkmodle) {
        return 0;
    }

    @Override
    public void onBackground() {
        initialized = false;
        requested = false;
        // Passes false to iteratorviews, the counterpart of the true passed when pages are set in
        // initViews.
        iteratorviews(false);
    }

    @Override
    public void onForeground() {
        initListeners();
        initialized = true;
        // With no list yet, it requests the list and registers for manager changes. A change noted
        // in the background forces a new request. Otherwise the cached list is filtered and paged
        // again.
        if (entryList == null && !requested) {
            requested = true;
            loadListAsync("sp_key_hkus_text_status", dataObserver);
            BigPicManager.getInstance().registerListener("sp_key_hkus_text_status", this);
        } else if (autoScrollStarted) {
            autoScrollStarted = false;
            loadListAsync("sp_key_hkus_text_status", dataObserver);
        } else {
            initViews();
        }
    }

    public void notifyYYBChange(String yybId) {
        // cacheKey is passed to the visibility filter, so the pages are rebuilt and bitmap status
        // is subscribed again.
        cacheKey = yybId;
        initViews();
        subscribeEntries("sp_key_hkus_text_status", bitmapObserver, "hkus");
    }

    @Override
    public void initViews() {
        // 生成真正的ItemView 列表
        ArrayList<View> pageViews = new ArrayList<>();
        // Builds a fresh view for each visible TextItem and skips other entry types. Zero pages
        // hide the view; a null or empty list leaves the current pages and visibility unchanged.
        if (entryList != null && !entryList.isEmpty()) {
            for (int i = 0; i < entryList.size(); i++) {
                BigPicItem item = entryList.get(i);
                if (!(item instanceof TextItem)) {
                    continue;
                }
                if (!BigPicFilter.isVisible(item, false, "sp_key_hkus_text_status", "hkus", cacheKey)) {
                    continue;
                }
                pageViews.add(createItemView((TextItem) item));
            }
            int size = pageViews.size();
            if (size > 0) {
                setVisibility(View.VISIBLE);
                pageAdapter.setViews(pageViews);
                iteratorviews(true);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListeners() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_floatbg));
    }

    @Override
    public void onRemove() {
        BigPicManager.getInstance().unregisterListener(this, "sp_key_hkus_text_status");
    }

    @Override
    public void onClick(View v) {
        // The close arrow stores its item as the plain tag, while page views store it under
        // yunying_info; both keys are set in createItemView.
        if (v.getId() == R.id.arrow_image) {
            TextItem item = (TextItem) v.getTag();
            closeItem(item);
        } else {
            TextItem item = (TextItem) v.getTag(R.id.yunying_info);
            openItemUrl(item);
        }
    }

    // 打开item链接
    private void openItemUrl(TextItem item) {
        if (item != null && !TextUtils.isEmpty(item.getJumpUrl())) {
            // The logged position is one-based, so page 0 logs yunyingwei_1.
            StatisticsUtil.log(String.format("yunyingwei_%s", (currentPosition + 1)));
            BigPicManager.getInstance().openUrl(item.getJumpUrl(), getContext());
        }
    }

    // 关闭当前的item
    private void closeItem(TextItem item) {
        // Removes every page whose item id matches, then removes the item from entryList. "1" is
        // saved for the item id under the text status key, and an item with persist flag "1" is
        // also dropped from the manager. The trimmed page list goes back to the adapter, or the
        // view hides when no page is left.
        if (entryList == null || entryList.size() <= 0) {
            return;
        }

        if (item == null) {
            return;
        }
        if (pageAdapter == null || pageAdapter.getViews() == null) {
            return;
        }
        List<View> viewList = pageAdapter.getViews();
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            TextItem closedItem = (TextItem) view.getTag(R.id.yunying_info);
            if (TextUtils.equals(closedItem.getId(), item.getId())) {
                viewList.remove(view);
            }
        }
        entryList.remove(item);
        if (pageAdapter.getViews().size() == 0) {
            setVisibility(View.GONE);
        }
        BigPicFilter.saveState("sp_key_hkus_text_status", "hkus", item.getId(), "1");
        if ("1".equals(item.getPersistFlag())) {
            BigPicManager.getInstance().removeItem(item.getId());
        }
        if (viewList.size() > 0) {
            pageAdapter.setViews(viewList);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void notifyNativeDataChanged() {
        if (initialized) {
            loadListAsync("sp_key_hkus_text_status", dataObserver);
        } else {
            autoScrollStarted = true;
        }
    }

    @Override
    public void onDataUpdate() {
        if (initialized) {
            loadListAsync("sp_key_hkus_text_status", dataObserver);
        } else {
            entryList = null;
        }
    }

    @Override
    public View getView(int pos) {
        // getRealPosition maps the pager position into the page list. A page view that is already
        // attached has a parent, and an Android view can have only one, so a new view is built
        // from the same item instead.
        View result = pageAdapter.getViews().get(getRealPosition(pos));
        if (result == null) {
            return null;
        } else {
            if (result.getParent() != null) {
                result = createItemView((TextItem) result.getTag(R.id.yunying_info));
            }
            return result;
        }
    }

    /**
     * The layout depends on closable: "1" gives the layout with a close arrow. The item keeps a
     * reference to its view. With a bitmap the icon fills its container, scaled with FIT_XY.
     * Without one, a themed default image is centred at its own size on a placeholder background,
     * which loadItemBitmaps may later replace.
     */
    private View createItemView(TextItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView;
        Bitmap btm = BigPicManager.getInstance().loadBitmap(getContext(), item.getImageUrl(), "sp_key_hkus_text_status", "hkus");
        if ("1".equals(item.isCloseable())) {
            itemView = inflater.inflate(R.layout.view_weituo_yunying_text_content, null);
        } else {
            itemView = inflater.inflate(R.layout.view_weituo_yunying_text_content_normal, null);
        }
        item.setView(itemView);
        TextViewHolder holder = (TextViewHolder) itemView.getTag(R.id.yunying_view);
        if (holder == null) {
            holder = new TextViewHolder();
            holder.iconView = (ImageView) itemView.findViewById(R.id.text_icon);
            holder.titleView = (TextView) itemView.findViewById(R.id.main_title);
            holder.subtitleView = (TextView) itemView.findViewById(R.id.sub_title);
            holder.iconLayout = (RelativeLayout) itemView.findViewById(R.id.text_icon_layout);
            // arrowView is only looked up for the closable layout and stays null otherwise; it is
            // only used below under the same check.
            if ("1".equals(item.isCloseable())) {
                holder.arrowView = (ImageView) itemView.findViewById(R.id.arrow_image);
            }
            itemView.setTag(R.id.yunying_view, holder);
        }
        if (btm != null) {
            item.setBitmap(btm);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.iconView.setLayoutParams(params);
            holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iconView.setImageBitmap(btm);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.iconView.setLayoutParams(params);
            holder.iconLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_default_img_bg));
            holder.iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ad_small_default));
        }
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        holder.subtitleView.setText(item.getContent());
        holder.subtitleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_subtitle));
        if ("1".equals(item.isCloseable())) {
            holder.arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_text_yunying_close));
            holder.arrowView.setOnClickListener(this);
            holder.arrowView.setTag(item);
        }
        // Tapping the page itself opens the item's URL through onClick.
        itemView.setOnClickListener(this);
        itemView.setTag(R.id.yunying_info, item);
        return itemView;
    }

    /**
     * Cached child views of one page, stored on it under yunying_view; arrowView is set only for
     * closable items.
     */
    static class TextViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;
        private RelativeLayout iconLayout;
        private ImageView arrowView;
    }
}
