/*
 * Keeps one ArrayDeque of BaseFrame per tab, with the top page first and the tab's first page at
 * the bottom; currentTab chooses which stack is shown. Pages are built by asking each registered
 * UiControllerFactory in turn. gotoFrame, backTo, goBack, resetTab and switchTab move frames on
 * the stacks and call onBackground, onRemove and onForeground, so that only the shown frame is in
 * the foreground. show hands a frame to the activity when it is a TabCallback and reports the jump
 * to MiddlewareProxy. The stacks are created by prepare, or lazily on first use.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The main window's pages: one stack of frames per tab. A page is opened by frame id (built by the
 * page factories), pushed on the current tab's stack and shown; back pops it. Tab roots open by
 * switching tabs.
 */
public class MainController extends UiManagerImpl implements UiControllerFactory, TabUiManager {

    /** The window that shows the pages and the tab bar. */
    public interface TabCallback {
        void setControllerContent(Page page, int direction);

        boolean handleTabChange(int oldIndex, int index);
    }

    /** Receives the functions a page asks the main window to run. */
    public interface FunctionCallback {
        void onFunction(int functionId, Object data);
    }

    /** The tabs: title, icon name and the frame id of the tab's first page (资讯: 2929, where MiddlewareProxy sends every 资讯 jump). */
    static final String[] TAB_TITLES = {"首页", "行情", "交易", "自选", "资讯"};
    static final String[] TAB_ICONS = {"tab_firstpage", "tab_hangqing", "tab_jiaoyi", "tab_zixuan", "tab_zixun"};
    /**
     * The indexes line up with TAB_TITLES and TAB_ICONS; gotoFrame treats any frame id found here
     * as a tab root.
     */
    static final int[] TAB_ROOTS = {2790, 2312, 2602, 2201, 2929};

    private final AppCompatActivity activity;
    private final Handler handler;
    private final List<UiControllerFactory> factories = new ArrayList<>();
    private final List<Deque<BaseFrame>> stacks = new ArrayList<>();
    /**
     * Stays at -1 until the first switchTab; until then getCurrentFrame is null, and gotoFrame
     * first switches to the default tab.
     */
    private int currentTab = -1;
    private PageDialogListener dialogListener;
    private FunctionCallback functionCallback;

    public MainController(AppCompatActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Creates the empty stack of each tab. */
    public void prepare() {
        // Clearing first means a second call drops every page without calling onRemove on any of
        // them.
        stacks.clear();
        for (int i = 0; i < TAB_ROOTS.length; i++) {
            stacks.add(new ArrayDeque<BaseFrame>());
        }
    }

    public void addPageFactory(UiControllerFactory factory) {
        // Duplicates are ignored, and factories are asked in the order they were added, so the
        // first one to return a page wins.
        if (factory != null && !factories.contains(factory)) {
            factories.add(factory);
        }
    }

    @Override
    public Page createController(int tabId, int frameId) {
        return createControllerWithContext(activity, tabId, frameId);
    }

    @Override
    public Page createControllerWithContext(Context context, int tabId, int frameId) {
        // Returns null when no factory knows the frame; gotoFrame then logs and reports false.
        for (UiControllerFactory factory : factories) {
            Page page = factory.createControllerWithContext(context, tabId, frameId);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** Puts the tabs on the tab bar and shows the default tab's first page. */
    public void initViews() {
        if (activity instanceof Hexin) {
            List<FloatMenuItem> items = new ArrayList<>();
            for (int i = 0; i < TAB_TITLES.length; i++) {
                items.add(new FloatMenuItem(TAB_TITLES[i], TAB_ICONS[i]));
            }
            ((Hexin) activity).addFloatItems(items);
        }
        switchTab(getDefaultTab(), false);
    }

    public int getDefaultTab() {
        return 0;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    private Deque<BaseFrame> stack(int tab) {
        if (stacks.isEmpty()) {
            prepare();
        }
        // Out-of-range tabs, including -1, give null, which callers treat as no page.
        return tab >= 0 && tab < stacks.size() ? stacks.get(tab) : null;
    }

    @Override
    public BaseFrame getCurrentFrame() {
        Deque<BaseFrame> stack = stack(currentTab);
        return stack == null ? null : stack.peek();
    }

    @Override
    public BasePage getCurrentPage() {
        return getCurrentFrame();
    }

    public BasePage getCurrentBasePage() {
        return getCurrentFrame();
    }

    /** The tab's first page; when the tab has none yet, the default page is built as its first page. */
    @Override
    public Page getBottomStack(int tabIndex, int defaultPageId) {
        Deque<BaseFrame> stack = stack(tabIndex);
        if (stack == null) {
            return null;
        }
        if (stack.isEmpty()) {
            // Only a BaseFrame is pushed; any other Page is built and dropped, and peekLast then
            // stays null.
            Page page = createController(tabIndex, defaultPageId);
            if (page instanceof BaseFrame) {
                stack.push((BaseFrame) page);
            }
        }
        return stack.peekLast();
    }

    /** The current tab's pages above its first page, top first. */
    public PageStack getPageStack() {
        Deque<BaseFrame> stack = stack(currentTab);
        List<BaseFrame> pages = stack == null ? new ArrayList<BaseFrame>() : new ArrayList<>(stack);
        if (!pages.isEmpty()) {
            // The last element of the copy is the bottom of the deque, the tab's first page; a
            // stack [C, B, root] gives [C, B].
            pages.remove(pages.size() - 1);
        }
        return new PageStack(pages, this::goBack);
    }

    @Override
    public int getTopStackFrameId(int tabIndex) {
        Deque<BaseFrame> stack = stack(tabIndex);
        BaseFrame top = stack == null ? null : stack.peek();
        return top == null ? -1 : top.getFrameId();
    }

    /** Shows the tab: its top page, or its first page built now. */
    @Override
    public void switchTab(int index, boolean fromGoBack) {
        Deque<BaseFrame> stack = stack(index);
        // Reselecting the shown tab when it has a page does nothing; reselecting it with an empty
        // stack falls through and builds the root.
        if (stack == null || (index == currentTab && stack.peek() != null)) {
            return;
        }
        BaseFrame old = getCurrentFrame();
        if (old != null) {
            // The old top goes to the background before currentTab changes, because
            // getCurrentFrame reads the current tab.
            old.onBackground();
        }
        currentTab = index;
        if (activity instanceof Hexin) {
            ((Hexin) activity).selectTab(index);
        }
        // The root is built only while the tab's stack is empty; later visits show whatever page
        // is on top.
        if (stack.isEmpty() && TAB_ROOTS[index] > 0) {
            Page page = createController(index, TAB_ROOTS[index]);
            if (page instanceof BaseFrame) {
                stack.push((BaseFrame) page);
            }
        }
        show(stack.peek(), -1);
    }

    /** Pops the tab back to its first page and shows it. */
    public void resetTab(int index) {
        Deque<BaseFrame> stack = stack(index);
        if (stack == null) {
            return;
        }
        // Pages above the root are popped top first, each backgrounded and then removed; [C, B,
        // root] handles C, then B, and leaves root.
        while (stack.size() > 1) {
            BaseFrame frame = stack.pop();
            frame.onBackground();
            frame.onRemove();
        }
        // Another tab is shown through switchTab, so the previous tab's page is backgrounded
        // first.
        if (index == currentTab) {
            show(stack.peek(), -1);
        } else {
            switchTab(index, false);
        }
    }

    /** Asks the current page for fresh data when it is the given frame. */
    public void refreshFrame(int frameId) {
        BaseFrame frame = getCurrentFrame();
        if (frame != null && frame.getFrameId() == frameId) {
            // The background-then-foreground pair makes the page reload; nothing on the stack
            // changes.
            frame.onBackground();
            frame.onForeground();
        }
    }

    private void show(BaseFrame frame, int direction) {
        if (frame == null) {
            return;
        }
        if (activity instanceof TabCallback) {
            ((TabCallback) activity).setControllerContent(frame, direction);
        }
        // onForeground runs after the content is set. Every shown frame is reported to
        // MiddlewareProxy, including one shown again in place.
        frame.onForeground();
        MiddlewareProxy.notifyPageJump(frame.getFrameId());
    }

    public void executeAction(ActionRequest request) {
        if (request != null) {
            int frameId = request.getTargetFrameId();
            // a page inside a frame that has no layout of its own (the trade frame 2607) opens as itself
            if (request.getPageId() > 0 && DefaultPageFactory.getLayoutId(activity, frameId) == 0) {
                frameId = request.getPageId();
            }
            // a page already on the current tab's stack is gone back to, unless the jump is forced
            if (!request.isForceJump() && backTo(frameId, request.getParam())) {
                return;
            }
            gotoFrame(frameId, request.getParam());
        }
    }

    /** Pops the current tab back to the frame when the frame is on its stack, hands it the param and shows it. */
    private boolean backTo(int frameId, EQParam param) {
        Deque<BaseFrame> stack = stack(currentTab);
        BaseFrame target = null;
        // The search goes from the top, so when a frame id appears twice on the stack, the one
        // nearer the top is chosen.
        for (BaseFrame frame : stack == null ? new ArrayDeque<BaseFrame>() : stack) {
            if (frame.getFrameId() == frameId) {
                target = frame;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        // When the target is already on top, nothing is popped and direction -1 is used. Otherwise
        // the pages above it are removed and direction 3 is passed, as goBack does.
        boolean shown = stack.peek() == target;
        if (!shown) {
            // Only the page that was shown is backgrounded; the pages between it and the target
            // get onRemove alone.
            stack.peek().onBackground();
            while (stack.peek() != target) {
                stack.pop().onRemove();
            }
        }
        if (param != null) {
            target.setParam(param);
        }
        show(target, shown ? -1 : 3);
        return true;
    }

    public boolean gotoFrame(int frameId, String stockCode, String stockName, String market, EQParam param) {
        // A stock code with no param is wrapped in an EQGotoParam of type 1; when a param is
        // given, it is kept and the stock arguments are ignored.
        if (param == null && stockCode != null) {
            param = new EQGotoParam(1, new EQBasicStockInfo(stockName, stockCode, market));
        }
        return gotoFrame(frameId, param);
    }

    public boolean gotoAssistantFrame(int frameId, String stockCode, String stockName, String market, EQParam param) {
        return gotoFrame(frameId, stockCode, stockName, market, param);
    }

    /**
     * Opens the frame: a tab's first page switches to that tab; another page is built, given the
     * param and pushed on the current tab. False when no factory builds the frame.
     */
    public boolean gotoFrame(int frameId, EQParam param) {
        for (int i = 0; i < TAB_ROOTS.length; i++) {
            if (TAB_ROOTS[i] == frameId) {
                // getBottomStack builds the root if the tab has none, so the param can be set
                // before resetTab shows it.
                Page bottom = getBottomStack(i, TAB_ROOTS[i]);
                if (bottom instanceof BaseFrame && param != null) {
                    ((BaseFrame) bottom).setParam(param);
                }
                resetTab(i);
                BaseFrame root = getCurrentFrame();
                // Success means the current tab now has a frame; when resetTab switched tabs, that
                // frame is the new tab's root.
                return root != null;
            }
        }
        if (currentTab < 0) {
            switchTab(getDefaultTab(), false);
        }
        Page page = createController(currentTab, frameId);
        if (page == null) {
            Logger2.error("MainController", "gotoFrame(): no page for frame " + frameId);
            return false;
        }
        // Dialog pages are never pushed; without a dialogListener they are dropped, yet true is
        // still returned.
        if (page instanceof DialogPage) {
            if (dialogListener != null) {
                dialogListener.showPageDialog(page);
            }
            return true;
        }
        // Any other non-null Page is cast to BaseFrame, so a factory must return one of these two
        // kinds or the cast throws.
        BaseFrame frame = (BaseFrame) page;
        BaseFrame old = getCurrentFrame();
        if (old != null) {
            old.onBackground();
        }
        stack(currentTab).push(frame);
        // The param is set after the push but before show, so onForeground already sees it; a null
        // param is passed on as null.
        frame.setParam(param);
        show(frame, -1);
        return true;
    }

    /** Closes the current page and shows the one below; false at a tab's first page. */
    public boolean goBack() {
        Deque<BaseFrame> stack = stack(currentTab);
        // The root page is never popped here; returning false lets onBackKey send the task to the
        // background.
        if (stack == null || stack.size() <= 1) {
            return false;
        }
        BaseFrame frame = stack.pop();
        frame.onBackground();
        frame.onRemove();
        show(stack.peek(), 3);
        return true;
    }

    /** Back: the previous page, or at a tab's first page the app goes to the background. */
    public void onBackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !goBack()) {
            activity.moveTaskToBack(true);
        }
    }

    /** Removes the fragments pages added to the window. */
    public void hideFragments() {
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        // Fragments are only hidden, not removed; commitAllowingStateLoss lets this run even after
        // the activity has saved its state.
        if (!fm.getFragments().isEmpty()) {
            androidx.fragment.app.FragmentTransaction t = fm.beginTransaction();
            for (androidx.fragment.app.Fragment f : fm.getFragments()) {
                t.hide(f);
            }
            t.commitAllowingStateLoss();
        }
    }

    /** The tab the options menu is for. */
    public int prepareMenu(int tabIndex) {
        // The tab argument is used only before any tab has been shown.
        return currentTab >= 0 ? currentTab : tabIndex;
    }

    public void onMenuItemSelected(int tabIndex, MenuItem item) {
        // The menu item's id is passed as the function id, with no data.
        if (functionCallback != null && item != null) {
            functionCallback.onFunction(item.getItemId(), null);
        }
    }

    public void setFunctionCallback(FunctionCallback callback) {
        functionCallback = callback;
    }

    public FunctionCallback getFunctionCallback() {
        return functionCallback;
    }

    public void setPageDialogListener(PageDialogListener listener) {
        dialogListener = listener;
    }
}
