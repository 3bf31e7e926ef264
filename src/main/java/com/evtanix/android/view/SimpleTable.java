/*
 * List view that offers a long-press context menu for stock rows and reports when scrolling comes
 * to rest. The constructors read menu item ids, menu labels and a fast-scroll flag from layout
 * attributes. onCreateContextMenu then adds those items, prepareContextMenu prunes them for the
 * row at selectedPosition, and handleMenuItem carries out the chosen one. Row data comes from the
 * getItemCode, getItemName and getItemMarket hooks; they return null here, so pruning fails and no
 * action runs unless a subclass overrides them. Scroll-state changes, trackball movement and the
 * touch tracker in onTouchEvent all end in the empty onScrollIdle hook. The view registers itself
 * as its own scroll listener only in onFinishInflate, so an instance built in code and never
 * inflated gets no scroll-state callbacks from this class.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.lang.reflect.Field;

import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResourceIds;
import unnamed.RuntimeDataManager;
import unnamed.StockUtils;
import unnamed.UserBehaviorRecorder;

public class SimpleTable extends HexinAbsListView implements AbsListView.OnScrollListener {
    /**
     * Read from styleable index 2 with a default of false, then applied in initFastScroll.
     */
    private boolean fastScrollEnabled;

    /**
     * Menu item ids, parallel to itemNames; the menu is built only when both arrays are present
     * and the same length.
     */
    private int[] itemIds;

    private String[] itemNames;

    /**
     * One listener shared by every added item; returning true marks the click as consumed after
     * handleMenuItem runs.
     */
    private final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {
            SimpleTable.this.handleMenuItem(item);
            return true;
        }
    };

    /**
     * True while the scroll state is 1 or 2 and false once it returns to 0.
     */
    public boolean mBusy;

    /**
     * Set on every move event: 2 when Y grew since the previous move, 1 otherwise, including no
     * change.
     */
    protected int scrollDirection;

    protected int selectedPosition;

    /**
     * First visible position at ACTION_DOWN, or -1 when no gesture is being tracked.
     */
    private int touchStartPosition;

    private float touchStartY;

    /**
     * 0 until a gesture moves the first visible position, then 1 or 2 by the sign of the product
     * computed in onTouchEvent; reset to 0 on up or cancel.
     */
    private int touchState;

    private int scrollState = 0;

    /**
     * First visible position captured on detach and restored on attach; -1 means nothing has been
     * saved.
     */
    private int savedPosition = -1;

    private float lastTouchY;

    public SimpleTable(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SimpleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable by index: 0 is an int-array resource of item ids, 1 a string-array
     * resource of labels, 2 the fast-scroll flag, with -1 meaning the reference is absent. With a
     * null context or attrs nothing is read, so both arrays stay null and no menu items are added.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.SimpleTable);
            this.fastScrollEnabled = array.getBoolean(2, false);
            int itemNamesId = array.getResourceId(1, -1);
            if (itemNamesId != -1) {
                this.itemNames = getResources().getStringArray(itemNamesId);
            }
            int itemIdId = array.getResourceId(0, -1);
            if (itemIdId != -1) {
                this.itemIds = getResources().getIntArray(itemIdId);
            }
            // Releases the TypedArray; all reads must come before this call.
            array.recycle();
        }
    }

    /**
     * Runs once inflation has finished, so the attribute values from initAttributes are already in
     * place.
     */
    private void initFastScroll() {
        setOnScrollListener(this);
        setFastScrollEnabled(this.fastScrollEnabled);
        // On API 14 and later it reaches into AbsListView's fast scroller by reflection and
        // replaces its thumb drawable with this app's handle. Any lookup or access failure is
        // logged and the default thumb stays.
        if (this.fastScrollEnabled && Build.VERSION.SDK_INT >= 14) {
            try {
                Field mScrollCache = AbsListView.class.getDeclaredField("mFastScroller");
                mScrollCache.setAccessible(true);
                Object fastScroller = mScrollCache.get(this);
                // The thumb field is looked up on the declared type of mFastScroller, not on the
                // runtime class of the object it holds.
                Field mThumbDrawable = mScrollCache.getType().getDeclaredField("mThumbDrawable");
                mThumbDrawable.setAccessible(true);
                Drawable thumbDrawable = (Drawable) mThumbDrawable.get(fastScroller);
                mThumbDrawable.set(fastScroller, getContext().getResources().getDrawable(R.drawable.scrollbar_handle_accelerated_anim2));
            } catch (NoSuchFieldException e) {
                Logger2.printStackTrace(e);
            } catch (IllegalArgumentException e2) {
                Logger2.printStackTrace(e2);
            } catch (IllegalAccessException e3) {
                Logger2.printStackTrace(e3);
            }
        }
        // Sets the touch tracker to its no-gesture sentinels before any touch arrives.
        this.touchStartPosition = -1;
        this.touchStartY = -1.0f;
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        initFastScroll();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Any trackball event with a nonzero Y movement counts as the end of a scroll, before the
     * default handling runs.
     */
    public boolean onTrackballEvent(MotionEvent evt) {
        if (evt.getY() != 0) {
            onScrollIdle();
        }
        return super.onTrackballEvent(evt);
    }

    /**
     * Looks up the row at selectedPosition and returns false when its code or market is null,
     * leaving the menu unpruned. Otherwise it sets the header to the row name and drops items by
     * id: 6000 when MiddlewareProxy.isSelfStock is true, 6019 when it is false, and 6029 and 6030
     * when StockUtils.isCnMarket is false. For example, a row for which isSelfStock is true and
     * isCnMarket is false keeps only 6019 and any ids not listed here.
     */
    protected boolean prepareContextMenu(ContextMenu menu) {
        String code = getItemCode(this.selectedPosition);
        String name = getItemName(this.selectedPosition);
        String market = getItemMarket(this.selectedPosition);
        if (code == null || market == null) {
            return false;
        } else {
            menu.setHeaderTitle(name);
            boolean marketFlag = StockUtils.isCnMarket(market);
            boolean isSelfSlk = MiddlewareProxy.isSelfStock(code, market);
            // Walks from the last index down so that removing an item does not shift the indexes
            // still to be visited.
            for (int i = menu.size() - 1; i >= 0; i--) {
                int id = menu.getItem(i).getItemId();
                boolean keep = true;
                switch (id) {
                    case 6000:
                        if (isSelfSlk) {
                            keep = false;
                            break;
                        }
                        break;
                    case 6019:
                        if (!isSelfSlk) {
                            keep = false;
                            break;
                        }
                        break;
                    case 6029:
                    case 6030:
                        if (!marketFlag) {
                            keep = false;
                            break;
                        }
                        break;
                }
                if (!keep) {
                    menu.removeItem(menu.getItem(i).getItemId());
                }
            }
            return true;
        }
    }

    /**
     * Hook for the stock code at an adapter position; the null returned here makes both
     * prepareContextMenu and handleMenuItem bail out.
     */
    protected String getItemCode(int position) {
        return null;
    }

    protected String getItemName(int position) {
        return null;
    }

    protected String getItemMarket(int position) {
        return null;
    }

    /**
     * Adds one item per id/label pair in resource order and wires each one to
     * menuItemClickListener. The base class handler runs only when prepareContextMenu succeeds; if
     * it fails, the items stay added but are not pruned.
     */
    protected void onCreateContextMenu(ContextMenu menu) {
        if (this.itemIds != null && this.itemNames != null && this.itemIds.length == this.itemNames.length) {
            for (int i = 0; i < this.itemNames.length; i++) {
                menu.add(Menu.NONE, this.itemIds[i], Menu.NONE, this.itemNames[i]).setOnMenuItemClickListener(this.menuItemClickListener);
            }
            if (prepareContextMenu(menu)) {
                super.onCreateContextMenu(menu);
            }
        }
    }

    /**
     * The row comes from the item's AdapterContextMenuInfo; with any other menu info, or a null
     * code for that row, nothing runs and nothing is recorded. 6000 and 6019 go to the subclass
     * hooks, while 6029 and 6030 start middleware actions. Every item handled with a non-null code
     * is recorded by the user behavior recorder when one exists.
     */
    protected void handleMenuItem(MenuItem item) {
        int position = -1;
        String code = null;
        String market = null;
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            code = getItemCode(position);
            market = getItemMarket(position);
        }
        if (code != null) {
            String name = getItemName(position);
            switch (item.getItemId()) {
                case 6000:
                    onStockAction(code, name);
                    break;
                case 6019:
                    onCodeAction(code);
                    break;
                case 6029: {
                    // With no runtime data manager or no current account, the stock is stored on
                    // the manager when it exists (refresh index 0), then ActionRequest(1, 2602) is
                    // sent. Otherwise, with either result of hasSdcard, an ActionRequest2(1, 2607,
                    // 2682) carrying EQGotoParam(21, stock info) is sent.
                    RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                    String zqzz = MiddlewareProxy.getCurrentAccount();
                    if (manager == null || zqzz == null) {
                        if (manager != null) {
                            manager.setRefreshIndex(0);
                            manager.setStockInfo(new EQBasicStockInfo(name, code, market));
                        }
                        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
                    } else if (NetworkUtils2.hasSdcard()) {
                        ActionRequest request = new ActionRequest2(1, 2607, 2682);
                        EQTechStockInfo info = new EQTechStockInfo(name, code, market);
                        request.setParam(new EQGotoParam(21, info));
                        MiddlewareProxy.executorAction(request);
                    } else {
                        ActionRequest request2 = new ActionRequest2(1, 2607, 2682);
                        EQTechStockInfo info2 = new EQTechStockInfo(name, code, market);
                        request2.setParam(new EQGotoParam(21, info2));
                        MiddlewareProxy.executorAction(request2);
                    }
                    break;
                }
                case 6030: {
                    // Same flow as 6029, except the stored refresh index is 1 and the target in
                    // the ActionRequest2 is 2604.
                    RuntimeDataManager manager2 = MiddlewareProxy.getmRuntimeDataManager();
                    String zqzz2 = MiddlewareProxy.getCurrentAccount();
                    if (manager2 == null || zqzz2 == null) {
                        if (manager2 != null) {
                            manager2.setRefreshIndex(1);
                            manager2.setStockInfo(new EQBasicStockInfo(name, code, market));
                        }
                        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
                    } else if (NetworkUtils2.hasSdcard()) {
                        ActionRequest request3 = new ActionRequest2(1, 2607, 2604);
                        EQTechStockInfo info3 = new EQTechStockInfo(name, code, market);
                        request3.setParam(new EQGotoParam(21, info3));
                        MiddlewareProxy.executorAction(request3);
                    } else {
                        ActionRequest request4 = new ActionRequest2(1, 2607, 2604);
                        EQTechStockInfo info4 = new EQTechStockInfo(name, code, market);
                        request4.setParam(new EQGotoParam(21, info4));
                        MiddlewareProxy.executorAction(request4);
                    }
                    break;
                }
            }
            UserBehaviorRecorder uBr = MiddlewareProxy.getUserBehaviorInstance();
            if (uBr != null) {
                uBr.record(item.getItemId());
            }
        }
    }

    /**
     * Hook for item 6000; empty here.
     */
    protected void onStockAction(String code, String name) {
    }

    /**
     * Hook for item 6019; empty here.
     */
    protected void onCodeAction(String code) {
    }

    /**
     * States follow AbsListView: 0 is idle, 1 is touch scroll and 2 is fling. Only the move to
     * idle calls onScrollIdle, and the new state is stored for onTouchEvent.
     */
    public void onScrollStateChanged(AbsListView view, int newState) {
        switch (newState) {
            case 0:
                this.mBusy = false;
                onScrollIdle();
                break;
            case 1:
                this.mBusy = true;
                break;
            case 2:
                this.mBusy = true;
                break;
        }
        this.scrollState = newState;
    }

    /**
     * Action values are the MotionEvent codes: 0 down, 1 up, 2 move, 3 cancel. The event is always
     * passed on to the base handler afterwards, so list scrolling is unaffected.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.touchStartPosition = getFirstVisiblePosition();
                this.touchStartY = event.getY();
                break;
            case 1:
            case 3:
                this.touchStartPosition = -1;
                this.touchStartY = -1.0f;
                // On up or cancel, only a gesture classified as 1 triggers onScrollIdle before the
                // tracker resets.
                if (this.touchState == 1) {
                    onScrollIdle();
                } else if (this.mBusy && this.scrollState == 1) {
                }
                this.touchState = 0;
                break;
            case 2:
                int positionNow = getFirstVisiblePosition();
                float ry = event.getY();
                float rx = event.getY();
                if (rx - this.lastTouchY > 0.0f) {
                    this.scrollDirection = 2;
                } else {
                    this.scrollDirection = 1;
                }
                this.lastTouchY = rx;
                // Classifies each gesture only once, while touchState is still 0.
                if (this.touchState != 0) {
                    break;
                } else if (this.touchStartPosition != positionNow) {
                    // The product of the finger's Y travel and the change in first visible
                    // position decides the class. For example, start Y 500 and now 300 gives 200,
                    // and position 10 to 12 gives -2; the product is -400, so touchState becomes
                    // 2.
                    double scroll = ((double) (this.touchStartY - ry)) * ((double) (this.touchStartPosition - positionNow));
                    if (scroll > 0.0d) {
                        this.touchState = 1;
                        break;
                    } else if (scroll < 0.0d) {
                        this.touchState = 2;
                        break;
                    } else {
                        break;
                    }
                } else if (this.touchStartPosition != positionNow) {
                    break;
                } else {
                    // While the first visible position has not changed, the start Y follows the
                    // finger, so the later product measures travel only since the position last
                    // stood still.
                    this.touchStartY = ry;
                    break;
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * On API 14 and later it takes focus and, if a position was saved at detach and an adapter is
     * set, restores it.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= 14) {
            requestFocus();
            if (this.savedPosition != -1 && getAdapter() != null) {
                setSelection(this.savedPosition);
            }
        }
    }

    /**
     * Saves the first visible position so that the next attach can restore it.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= 14) {
            this.savedPosition = getFirstVisiblePosition();
        }
    }

    /**
     * Called on the idle scroll state, on trackball Y movement and on release of a touch
     * classified as 1; empty here.
     */
    protected void onScrollIdle() {
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
