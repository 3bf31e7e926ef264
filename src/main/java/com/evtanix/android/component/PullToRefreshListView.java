/*
 * Implements a news list with pull-to-refresh, driven by a header view inflated as the list's
 * first item and a headerState that takes the values 7, 8 and 9. onTouchEvent records the press
 * and drag: moves shift the header through its top padding in updateHeaderPadding, and onScroll
 * switches between 7 and 8 as the header's bottom crosses headerHeight, flipping the arrow each
 * time. On release the code may set 9 through prepareForRefresh and call onRefresh, which notifies
 * the listener and sends the request through requestManager. Nothing resets state 9 until
 * onRefreshComplete or resetHeader runs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CacheDataProcessor;
import unnamed.DataProcessor;
import unnamed.Logger2;
import unnamed.ParseResult;

/**
 * used to show news
 *
 */
public class PullToRefreshListView extends NewsBase implements AbsListView.OnScrollListener {
    public static final int UPDATE_IMAGE = 1;
    /**
     * The last value from onScrollStateChanged; while it is a fling, onScroll skips the arrow and
     * label updates.
     */
    private int                scrollState;
    private RotateAnimation    flipUpAnimation;

    private RotateAnimation    flipDownAnimation;
    /**
     * Starts at 7 in initHeader and is set to 8 by onScroll when the header is pulled past its
     * height. It becomes 9 when a refresh starts, and every trigger path checks for 9 so a running
     * refresh is not started twice.
     */
    private int                headerState;
    private TextView           updatedAtText;

    private ProgressBar        progressBar;
    private ImageView          arrowImage;
    
    private TextView           pullLabel;
    private LinearLayout       headerView;
    private LayoutInflater     inflater;
    /**
     * Updated in onScroll; position 0 is the header view itself.
     */
    private int                firstVisibleItem = 0;

    /**
     * Measured once in initHeader and used both as the release threshold and as the negative
     * padding that hides the header.
     */
    private int 			   headerHeight;
    /**
     * Recomputed on every ACTION_DOWN: true when the attached children are at least as tall as the
     * list, false when the content is shorter.
     */
    private boolean            atTop            = true;
    
    /**
     * The header's original top padding, restored by restoreHeaderPadding.
     */
    private int 			   headerPaddingTop;

    private OnRefreshListener  refreshListener;

    public interface OnRefreshListener {

        public void onRefreshTriggered();

    }
    int downY = 0;
    int upY = 0;
    int moveY = 0;
    
    /**
     * The latest move Y minus the press Y; positive means a downward drag. The non-atTop release
     * path compares it with headerHeight.
     */
    private int dragDistance;
    
    int contentHeight = 0; // 内部数据总高度
    
    private int viewHeight;

    /**
     * dataSource
     */
    protected DataProcessor dataSource;
    
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    
    @Override
    protected void onInit(Context context, AttributeSet attrs) {
        initHeader(context);
    }

    private void initHeader(Context context) {
        // Both flips rotate the arrow 180 degrees about its centre in 150 ms; setFillAfter keeps
        // the arrow in its final orientation after each animation ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.pull_to_refresh_header, null);
        pullLabel = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_text);
        pullLabel.setTextColor(Color.WHITE);
        arrowImage =  (ImageView) headerView
                .findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pull_to_refresh_progress);
        updatedAtText = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_updated_at);
        updatedAtText.setTextColor(Color.WHITE);
        // The label starts with the inflation time but stays hidden until setLastUpdated or
        // setHeaderHide shows it.
        updatedAtText.setText(getUpDateString());
        updatedAtText.setVisibility(View.GONE);

        arrowImage.setMinimumHeight(50);
        headerPaddingTop = headerView.getPaddingTop();
        headerState = 7;
        this.addHeaderView(headerView);
        // Calls the superclass directly because this class's own setOnScrollListener ignores every
        // listener.
        super.setOnScrollListener(this);
        // The header is measured before any layout pass so that headerHeight is known from the
        // start.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Exceptions from the superclass detach are logged and not rethrown.
        try{
            super.onDetachedFromWindow();
        }catch(Exception e){
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Discards outside listeners, so this list stays its own scroll listener as set in initHeader.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * A null value hides the timestamp line instead of clearing it.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            updatedAtText.setVisibility(View.VISIBLE);
            updatedAtText.setText(lastUpdated);
        } else {
            updatedAtText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
                // Every event still reaches super.onTouchEvent at the end, and an
                // IndexOutOfBoundsException raised while handling it is only logged.
                try{
                    viewHeight=getHeight();
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                contentHeight = 0;
                downY = (int) ev.getY();
                headerView.setVisibility(View.VISIBLE);
                // Sums the heights of attached children until they reach the list height; with a
                // 1000 px list and 300 px rows it stops at the fourth row (1200 px), so atTop is
                // true, while three rows (900 px) leave it false.
                for (int i= 0; i<getCount() ; i++ ){
                    if (getChildAt(i)!=null){
                        contentHeight += getChildAt(i).getHeight();
                    }
                    if ( contentHeight>=viewHeight ){
                        break;
                    }
                }
                if (contentHeight<viewHeight){
                    atTop = false;
                }else {
                    atTop = true;
                }
                Log.d("PullToRefreshListView", "" + atTop);
                break;
            case MotionEvent.ACTION_MOVE:
                // Both branches behave the same: the header padding follows the drag.
                if (atTop) {
                    moveY = (int) ev.getY();
                    updateHeaderPadding(downY, moveY);
                }else {
                    moveY = (int) ev.getY();
                    updateHeaderPadding(downY, moveY);
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = (int) ev.getY();
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }
                // When the list fills the view, releasing at the top with the header fully shown
                // starts a refresh; a partly shown header is reset and the selection jumps to
                // position 1, the first row below the header.
                if (atTop) {
                    if (getFirstVisiblePosition() == 0 && headerState != 9) {
                        if (headerView.getBottom() >= headerHeight
                                && headerState != 9) {
                            headerState = 9;
                            prepareForRefresh();
                            onRefresh();
                        } else if(headerView.getBottom() < headerHeight
                                || headerView.getTop() < 0) {
                            resetHeader();
                            setSelection(1);
                        }                        
                    }
                } else {
                    // When the content is shorter than the list, a refresh needs a drag longer
                    // than the header and state 8 from onScroll; otherwise the header is hidden
                    // again.
                    if (dragDistance > headerHeight && headerState == 8) {
                        headerState = 9;
                        prepareForRefresh();
                        onRefresh();
                    } else {
                        resetHeader();
                        setHeaderHide();
                    }
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, use the same header-height test as a
                // release.
                if (firstVisibleItem == 0 && headerState != 9) {
                    if (headerView.getBottom() >= headerHeight) {
                        headerState = 9;
                        prepareForRefresh();
                        onRefresh();
                    }
                    if (headerView.getBottom() < headerHeight
                            && headerView.getBottom() > 0) {
                        setHeaderHide();
                    }
                }
                break;
            }
            }catch(java.lang.IndexOutOfBoundsException de){
                Logger2.printStackTrace(de);
            }
            return super.onTouchEvent(ev);
    }
    
    /**
     * Applies only to downward drags while the first visible item is 0 or 1, using top padding
     * (drag - headerHeight) / 2.3 truncated. With a 100 px header, a 23 px drag gives -33, a 100
     * px drag gives 0 and a 330 px drag gives 100.
     */
    private void updateHeaderPadding(int startY, int moveY) {
        dragDistance = moveY - startY;
        if (dragDistance > 0 && firstVisibleItem <= 1) {
            int pT = (int) ((-headerHeight + dragDistance)/2.3);
            headerView.setPadding(headerView.getPaddingLeft(), 
                    pT,
                    headerView.getPaddingRight(),
                    headerView.getPaddingBottom());
        }
    }
    

    /**
     * Does nothing while already in state 7; otherwise restores the original padding and label and
     * hides both the arrow and the progress bar.
     */
    private void resetHeader() {
        if (headerState != 7) {
            headerState = 7;
            restoreHeaderPadding();
            pullLabel.setText(R.string.pull_to_refresh_pull_label);
            arrowImage
                    .setImageResource(R.drawable.pulltorefresh_white);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        // During a fling or a running refresh the arrow is left alone; only a fling that reaches
        // the top while not refreshing hides the header.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                || headerState == 9) {
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                    && firstVisibleItem == 0 && headerState != 9) {
                setHeaderHide();
            }
        } else {
            if (firstVisibleItem == 0) {
                // The state checks make each flip play once per crossing; a header bottom exactly
                // equal to headerHeight changes nothing.
                if (headerView.getBottom() > headerHeight
                        && headerState != 8) {
                    pullLabel.setText(R.string.pull_to_refresh_release_label);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipUpAnimation);
                    headerState = 8;
                }
                if (headerView.getBottom() < headerHeight
                        && headerState != 7) {
                    pullLabel.setText(R.string.pull_to_refresh_pull_label);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    headerState = 7;
                }
            }
        }
    }

    @Override
    protected void parseStruct(ParseResult parserTmp) {
    }
    

    @Override
    protected void onStatusChanged(int newStatus) {
        
        super.onStatusChanged(newStatus);
    }
    
    
    /**
     * @param child
     *            The view to measure
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    /**
     * Besides the touch paths, callers can use this to show the refreshing state; setting 9 blocks
     * further touch-triggered refreshes.
     */
    public void prepareForRefresh() {
        restoreHeaderPadding();
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        
        progressBar.setVisibility(View.VISIBLE);
        pullLabel.setText(R.string.pull_to_refresh_refreshing_label);
        headerState = 9;
    }
    
    private void restoreHeaderPadding() {
    	headerView.setPadding(headerView.getPaddingLeft(), 
    			headerPaddingTop,
    			headerView.getPaddingRight(),
    			headerView.getPaddingBottom());
    }
    
    /**
     * The timestamp is updated before the header is reset and hidden.
     */
    public void onRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        resetHeader();
        // The header is only hidden and the list redrawn when part of the header is still on
        // screen.
        if (headerView.getBottom() > 0) {
            invalidateViews();
            setHeaderHide();
        }
    }
    
    /**
     * The listener is told first, then the inherited url is requested again.
     */
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefreshTriggered();
        } 
        requestNews(url);
    }
    

    public void onRefresh(String newUrl) {
        if (refreshListener != null) {
            refreshListener.onRefreshTriggered();
        }
        requestNews(newUrl);
    }
    
    /**
     * A CacheDataProcessor is created on first use and reused for every later request.
     */
    protected void requestNews(String requestUrl) {
        Logger2.d("PullToRefreshListView", requestUrl);
        if (dataSource == null) {
            dataSource = new CacheDataProcessor();
        }
        requestManager.request(requestUrl, dataSource, null, null, true);
    }

    @Override
    protected String getClassName() {
        return "NewsGroup";
    }
    
    /**
     * A top padding of -headerHeight moves the header fully out of view while it stays the first
     * list item.
     */
    public void setHeaderHide() {
        headerView.setPadding(headerView.getPaddingLeft(),
                -headerHeight,
                headerView.getPaddingRight(),
                0);
        progressBar.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
        pullLabel.setText(R.string.pull_to_refresh_pull_label);
        updatedAtText.setVisibility(View.VISIBLE);
    }
    
    public boolean isNeedHideHeader() {
        // True only while the header is partly visible at the top and no refresh is running.
        return firstVisibleItem == 0 && headerView.getBottom() > 0 && headerState != 9;
    }
    
    public String getUpDateString() {
        // Formats the current time in the default locale and time zone, e.g. "更新于：03-07 14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return "更新于："+sdf.format(new Date());
    }
    
}
