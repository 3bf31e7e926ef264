/*
 * An abstract LinearLayout that shows a set of promotional entries as pages in an auto-scrolling
 * ViewPager. subscribeEntries filters entryList and starts one background request per remaining
 * entry through requestEntry, and each result reaches the caller's observer on the main thread;
 * loadListAsync loads a list by key the same way. Views handed to pageAdapter.setViews become
 * pages: the adapter reports 100 pages for two or more views so the pager can wrap, and
 * getRealPosition maps a pager index back to a view index. initViewPager needs viewPager to be
 * assigned first, and currentPosition and lastTouchTime are shared by the page listener, touch
 * dispatch and iteratorviews.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.BigPicFilter;
import unnamed.BigPicManager;
import unnamed.BigPicItem;
import unnamed.BigPicStateItem;

/**
 * 交易页面运营位控件
 */
public abstract class WeiTuoYunyingBaseView extends LinearLayout {

    /**
     * Candidate entries read by subscribeEntries; when this is null or empty that method does
     * nothing and leaves both counters unchanged.
     */
    public List<BigPicItem> entryList;

    protected boolean initialized;
    //自动滚动容器，每隔3s滚动一次
    protected AutoScrollViewPager viewPager;
    //触摸时间
    private long lastTouchTime = 0;
    //当前条目位置
    protected int currentPosition = 0;
    //是否启动了自动滚动
    protected boolean autoScrollStarted;
    //可以展示的数量
    public int validCount = 0;
    //需要展示的总数量
    public int totalCount = 0;
    /**
     * Passed to BigPicFilter.shouldShow for every entry; stays null unless a subclass assigns it.
     */
    protected String cacheKey;
    /**
     * Null until initViewPager runs, so every method that uses it checks for null first.
     */
    protected EntryListViewPageAdapter pageAdapter = null;

    /**
     * All three constructors reset the same state; viewPager stays null, so a subclass must assign
     * it before initViewPager is called.
     */
    public WeiTuoYunyingBaseView(Context context) {
        super(context);
        this.currentPosition = 0;
        this.validCount = 0;
        this.totalCount = 0;
        this.viewPager = null;
        this.autoScrollStarted = false;
        this.cacheKey = null;

    }

    public WeiTuoYunyingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentPosition = 0;
        this.validCount = 0;
        this.totalCount = 0;
        this.viewPager = null;
        this.autoScrollStarted = false;
        this.cacheKey = null;

    }

    public WeiTuoYunyingBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentPosition = 0;
        this.validCount = 0;
        this.totalCount = 0;
        this.viewPager = null;
        this.autoScrollStarted = false;
        this.cacheKey = null;
    }

    /**
     * 订阅进件
     *
     * @param stockCode 股票代码
     * @param observer  请求结果observer
     */
    public void subscribeEntries(String stockCode, Observer observer, String pageType) {
        // The counters are reset only when there are entries, so an empty list keeps the counts
        // from the previous call.
        if (entryList != null && entryList.size() > 0) {
            this.validCount = 0;
            this.totalCount = 0;

            for (int i = 0; i < entryList.size(); ++i) {
                BigPicItem entryBean = entryList.get(i);
                // An entry is skipped if it is a state item whose state is -1, or if its id is
                // empty.
                if ((!(entryBean instanceof BigPicStateItem) || ((BigPicStateItem) entryBean).getState() != -1) && !TextUtils.isEmpty(entryBean.getId())) {
                    //已经展示过了，不做处理
                    if (!BigPicManager.getInstance().isShown(this.getContext(), entryBean.getId(), stockCode, pageType)
                            && BigPicFilter.shouldShow(entryBean, false, stockCode, pageType, cacheKey)) {
                        // totalCount counts requests started, not results received, and validCount
                        // is not changed here. Each request runs on its own, so the observer may
                        // get one result per entry, in whatever order the requests finish.
                        ++this.totalCount;
                        requestEntry(entryBean, stockCode, observer, pageType);
                    }
                }
            }
        }

    }

    /**
     * 初始化viewpager
     */
    protected void initViewPager() {
        this.pageAdapter = new EntryListViewPageAdapter();
        // The 3000 ms interval matches the delay passed to startAutoScroll in iteratorviews.
        this.viewPager.setInterval(3000);
        this.viewPager.setSlideBorderMode(1);
        this.viewPager.setAdapter(this.pageAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset
                    , int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // The pager index runs over up to 100 pages; with 3 views, index 52 becomes 52 % 3
                // = 1.
                currentPosition = getRealPosition(position);
                invalidate();
                // When a page is selected less than 3 seconds after a finger was lifted, the
                // stored touch time is cleared to 0.
                if (System.currentTimeMillis() - lastTouchTime < 3000) {
                    lastTouchTime = 0;
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the lift time is recorded; every event is still passed to the normal dispatch and
        // its result returned unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastTouchTime = System.currentTimeMillis();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始或者停止自动滚动
     */
    public void iteratorviews(boolean isStart) {
        if (viewPager != null && pageAdapter != null) {
            if (isStart) {
                // Auto scroll starts only with at least two views, because a single view gives an
                // adapter count of 1 and there is nothing to scroll to.
                if (pageAdapter.getViews() != null && pageAdapter.getViews().size() > 1) {
                    viewPager.startAutoScroll(3000);
                }
            } else {
                viewPager.stopAutoScroll();
                // The real index is saved on stop so that centerPage can return to the same view
                // later.
                currentPosition = getRealPosition(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * 请求每一个进件的数据
     *
     * @param entryBean 进件bean
     * @param stockCode 股票代码（非必传）
     * @param observer  请求结果回调
     * @param pageType  页面类型（非必传，为了用于上报）
     */
    protected void requestEntry(BigPicItem entryBean, String stockCode
            , Observer observer, String pageType) {
        Observable.create(emitter -> {
            // fetchEntry runs on the io scheduler; if it throws, Observable.create passes the
            // exception to the observer's onError on the main thread.
            emitter.onNext(BigPicManager.getInstance().fetchEntry(entryBean.getId(), stockCode, pageType));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 异步请求进件数据
     *
     * @param key      每个位置的key
     * @param observer 结果回调
     */
    protected void loadListAsync(String key, Observer observer) {
        Observable.create(new ObservableOnSubscribe<ArrayList>() {
            public void subscribe(ObservableEmitter<ArrayList> emitter) throws Exception {
                ArrayList entries = (ArrayList) BigPicManager.getInstance().loadEntries(key);
                // A null list emits nothing and never completes, so the observer receives no
                // result.
                if (entries != null) {
                    emitter.onNext(entries);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 居中
     */
    protected void centerPage() {
        if (viewPager != null && pageAdapter != null && pageAdapter.getViews() != null) {
            // With one view the adapter has a single page, so index 0 is the only valid position.
            if (pageAdapter.getViews().size() == 1) {
                viewPager.setCurrentItem(0, false);
            } else if (viewPager.getCurrentItem() == 0) {
                // When sitting at page 0 the pager jumps to near the middle of the 100 pages, to a
                // multiple of the view count plus currentPosition, so the same view stays shown
                // and the user can swipe both ways. With 3 views and currentPosition 2: 50 - 50 %
                // 3 = 48, plus 2 gives 50, and 50 % 3 = 2.
                int center = 50;
                int currentItem = currentPosition +
                        (center - center % pageAdapter.getViews().size());
                viewPager.setCurrentItem(currentItem, false);
            }
        }
    }

    protected int getRealPosition(int position) {
        int realPosition = 0;

        // Returns 0 when there are no views, which also avoids a modulo by zero.
        if (pageAdapter != null && pageAdapter.getViews() != null && pageAdapter.getViews().size() > 0) {
            realPosition = position % pageAdapter.getViews().size();
        }

        return realPosition;
    }

    protected abstract void initViews();

    //事件绑定
    protected abstract void initListeners();

    /**
     * Receives the raw pager index (0 to 99), not the view index, so implementations must reduce
     * it, for example with getRealPosition.
     */
    public abstract View getView(int position);

    /**
     * 进件的pageadpater
     */
    public class EntryListViewPageAdapter extends PagerAdapter {
        private List<View> views = null;

        /**
         * The adapter is notified before centering, so centerPage sees the new page count.
         */
        public void setViews(List<View> views) {
            this.views = views;
            this.notifyDataSetChanged();
            WeiTuoYunyingBaseView.this.centerPage();
        }

        public List<View> getViews() {
            return this.views;
        }

        public int getCount() {
            int count = 0;
            if (this.views != null && this.views.size() > 0) {
                // 100 pages let a short list wrap around; with 4 views, page 99 shows view 3.
                count = this.views.size() == 1 ? 1 : 100;
            }

            return count;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        /**
         * When there are no views, or getView returns null, the container is left unchanged and
         * null is returned.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            if (this.views != null && this.views.size() > 0) {
                View view = WeiTuoYunyingBaseView.this.getView(position);
                if (view != null) {
                    container.addView(view);
                    return view;
                }
            }

            return null;
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
         * so pages match the new views.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
