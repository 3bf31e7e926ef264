/*
 * Shows a paging carousel of images for the sp_key_hkus_bigpic_status entry set and falls back to
 * one bundled default picture until at least one entry has a bitmap. On the first onForeground,
 * the default image is shown and the list is loaded asynchronously into dataObserver, which stores
 * entryList, builds views from the bitmaps already available, and subscribes loadCountObserver to
 * image loads. That observer rebuilds the views once validCount reaches totalCount. onDataUpdate
 * reloads only while the view is marked initialized; otherwise it drops entryList so the next
 * onForeground starts over. Tapping an image sends a click statistic and opens the entry's jump
 * URL.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.WeiTuoYunyingBaseView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageComponent;
import unnamed.ScreenModeUtil;
import unnamed.BigPicFilter;
import unnamed.BigPicManager;
import unnamed.BigPicManager.BigPicChangeListener;
import unnamed.BigPicItem;
import unnamed.ConditionalBigPicItem;
import unnamed.StatisticsUtil;
import unnamed.DimenUtil;

public class HKUSWeiTuoBigPicView extends WeiTuoYunyingBaseView
        implements View.OnClickListener, PageComponent, BigPicChangeListener {
    /**
     * Counts emissions from the entry subscription made in loadEntries and triggers one rebuild
     * when the count reaches totalCount.
     */
    private Observer loadCountObserver;
    private Observer dataObserver;

    public HKUSWeiTuoBigPicView(Context context) {
        super(context);
    }

    public HKUSWeiTuoBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSWeiTuoBigPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both observers are created before onForeground can hand dataObserver to loadListAsync,
        // and loadEntries needs loadCountObserver to already exist when it subscribes.
        createLoadCountObserver();
        createDataObserver();
        initViewPager();
    }

    @Override
    public void initViewPager() {
        viewPager = findViewById(R.id.bigpic_viewpager);
        if (viewPager != null) {
            // The pager height is set from a dimension resource before the base setup runs.
            viewPager.getLayoutParams().height = DimenUtil.INSTANCE.getDimenSize(R.dimen.weituo_bigpicyunying_height);
        }
        super.initViewPager();
    }

    @Override
    public void onPageFinishInflate() {

    }


    private void createLoadCountObserver() {
        if (loadCountObserver == null) {
            loadCountObserver = new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // Rebuilding only on equality means one rebuild per full set: with totalCount
                    // 3, the third emission makes validCount 3 and calls initViews, while a fourth
                    // makes it 4 and does nothing.
                    ++validCount;
                    if (totalCount == validCount) {
                        initViews();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
        }
    }

    private void createDataObserver() {
        if (dataObserver == null) {
            dataObserver = new Observer() {
                @Override
                public void onNext(Object o) {
                    loadEntries((ArrayList<BigPicItem>) o);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                public void loadEntries(ArrayList<BigPicItem> entries) {
                    // Views are built right away from whatever bitmaps are already available, and
                    // the subscription that follows triggers the later rebuild once loading counts
                    // are in.
                    entryList = entries;
                    initViews();
                    subscribeEntries("sp_key_hkus_bigpic_status", loadCountObserver, "hkus");
                }
            };
        }
    }

    @Override
    public void onForeground() {
        initialized = true;
        // A null entryList means the list was never loaded or was dropped by onDataUpdate while in
        // the background, so the default picture is shown until the async load returns.
        if (entryList == null) {
            showDefaultPicture();
            loadListAsync("sp_key_hkus_bigpic_status", dataObserver);
            BigPicManager.getInstance().addChangeListener("sp_key_hkus_bigpic_status", this);
        } else {
            initViews();
        }
    }


    @Override
    public void initViews() {
        // With no entries it returns early, so whatever views are showing, such as the default
        // picture, stay in place.
        if (entryList == null || entryList.isEmpty()) {
            return;
        }
        List<View> viewList = new ArrayList<View>();
        for (int i = 0, n = entryList.size(); i < n; ++i) {
            BigPicItem item = entryList.get(i);
            // Conditional entries are only kept when BigPicFilter approves them; plain entries
            // always go on to the bitmap lookup.
            if (item instanceof ConditionalBigPicItem && !BigPicFilter.shouldShow((ConditionalBigPicItem) item)) {
                continue;
            }
            Bitmap bitmap = BigPicManager.getInstance().getBitmap(getContext(), item.getImageUrl(),
                    "sp_key_hkus_bigpic_status", "hkus");
            // An entry whose bitmap is not available yet is skipped in this pass and can appear in
            // the rebuild that loadCountObserver triggers.
            if (bitmap != null) {
                bitmap = ThemeManager.getTransformedBitmap(bitmap);
                ImageView imageView = new ImageView(getContext());
                if (ScreenModeUtil.isPadMode()) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageBitmap(bitmap);
                imageView.setTag(item);
                imageView.setOnClickListener(this);
                viewList.add(imageView);
            }
        }

        // When no entry produced a view, for example because every bitmap is still loading, the
        // default picture is restored instead of leaving the pager empty.
        if (viewList.size() > 0) {
            pageAdapter.setViews(viewList);
            iteratorviews(true);
        } else {
            showDefaultPicture();
        }
    }


    @Override
    public void initListeners() {

    }

    private void showDefaultPicture() {
        // The default image gets no tag and no click listener, so onClick never receives it.
        setVisibility(VISIBLE);
        ArrayList<View> views = new ArrayList<View>();
        ImageView imageView = new ImageView(getContext());
        if (ScreenModeUtil.isPadMode()) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(R.drawable.hkus_weituo_bigpic);
        views.add(imageView);
        pageAdapter.setViews(views);
    }

    @Override
    public View getView(int position) {
        // getRealPosition maps the pager position to an index in the adapter's view list.
        Object entry = pageAdapter.getViews().get(getRealPosition(position));
        if (entry instanceof ImageView) {
            ImageView imageView = (ImageView) entry;
            // a view that is already attached is duplicated instead of reused
            if (imageView.getParent() != null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(((ImageView) entry).getDrawable());
                imageView.setTag(((ImageView) entry).getTag());
                // The listener is only attached when the original carried an entry tag, so a copy
                // of the default picture stays unclickable.
                if (((ImageView) entry).getTag() != null) {
                    imageView.setOnClickListener(this);
                }
            }
            return imageView;
        }
        // Any entry that is not an ImageView produces no page view.
        return null;
    }


    @Override
    public void onBackground() {
        // Clearing initialized makes onDataUpdate drop entryList instead of reloading while the
        // page is in the background.
        initialized = false;
        iteratorviews(false);
    }

    @Override
    public void onRemove() {
        // Unregisters under the same key that onForeground used to register.
        BigPicManager.getInstance().removeChangeListener(this, "sp_key_hkus_bigpic_status");
    }

    public int OnNotifyProcess(String name) {
        return 0;
    }

    @Override
    public void notifyNativeDataChanged() {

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
    public void parseRuntimeParam(EQParam ptd) {

    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a BigPicItem get this listener; a blank jump URL makes the tap do
        // nothing.
        BigPicItem item = (BigPicItem) v.getTag();
        if (!TextUtils.isEmpty(item.getJumpUrl())) {
            // The event name uses the 1-based page number, so a tap on the first page
            // (currentPosition 0) sends shouye.yunyingwei_1.
            StatisticsUtil.sendClickEvent(String.format("shouye.yunyingwei_%s",
                    currentPosition + 1));
            BigPicManager.getInstance().jump(item.getJumpUrl(), getContext());
        }
    }

    @Override
    public void onDataUpdate() {
        if (initialized) {
            loadListAsync("sp_key_hkus_bigpic_status", dataObserver);
        } else {
            entryList = null;
        }
    }

}
