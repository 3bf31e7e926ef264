package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LandscapeActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The landscape activity's UI manager: one stack of frames, built by frame id through the page
 * factories, shown through the activity (onPageShown); back pops, and at the last frame the
 * activity turns back to portrait. In picture-in-picture mode the activity came from the floating
 * window.
 */
public class ExtendedUiManager extends UiManager {
    private final AppCompatActivity activity;
    private final Handler handler;
    /**
     * The head of the deque is the shown frame. When the deque is empty, peek gives null, so the
     * current frame and page can be null.
     */
    private final Deque<BaseFrame> stack = new ArrayDeque<>();
    private LandscapeActivity listener;
    private boolean pipMode;

    public ExtendedUiManager(AppCompatActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public AppCompatActivity getActivity() { return activity; }

    @Override
    public Handler getHandler() { return handler; }

    public void setPageEventListener(LandscapeActivity listener) { this.listener = listener; }

    public void setPipMode(boolean pip) { pipMode = pip; }

    public boolean isFromStandoutWindow() { return pipMode; }

    @Override
    public BaseFrame getCurrentFrame() { return stack.peek(); }

    @Override
    public BasePage getCurrentPage() { return stack.peek(); }

    public int getCurrentPageId() {
        BaseFrame frame = stack.peek();
        // The result is -1 when no frame is open.
        return frame == null ? -1 : frame.getFrameId();
    }

    public UiControllerStack getControllerStack() { return new UiControllerStack(stack); }

    /** The frame with this id on the stack, the topmost one; null when none. */
    public BaseFrame getFrame(int frameId) {
        // ArrayDeque iterates from the top, so the most recently pushed frame with the id wins.
        for (BaseFrame frame : stack) {
            if (frame.getFrameId() == frameId) return frame;
        }
        return null;
    }

    /** The param of the frame with this id on the stack. */
    public EQParam getPageParam(int frameId) {
        BaseFrame frame = getFrame(frameId);
        return frame == null ? null : frame.getPageParam();
    }

    /** The param of the topmost frame that shows this stock. */
    public EQParam getParam(String stockCode) {
        for (BaseFrame frame : stack) {
            // A null code matches no frame.
            if (stockCode != null && TextUtils.equals(stockCode, frame.getStockCode())) return frame.getPageParam();
        }
        return null;
    }

    /** Builds the frame, hands it the param and shows it on top; false when no factory builds it. */
    public boolean gotoFrame(EQParam param, int frameId) {
        // Anything that is not a BaseFrame, null included, fails without touching the stack.
        Page page = MiddlewareProxy.createController(activity, -1, frameId);
        if (!(page instanceof BaseFrame)) {
            Logger2.error("ExtendedUiManager", "gotoFrame(): no page for frame " + frameId);
            return false;
        }
        BaseFrame frame = (BaseFrame) page;
        BaseFrame old = stack.peek();
        // The old top goes to background before the new frame is pushed, so only the new frame
        // comes to foreground.
        if (old != null) old.onBackground();
        stack.push(frame);
        // The param is set before show(), so the frame has it when it comes to foreground.
        frame.setParam(param);
        // A new frame is shown with animation type -1, while goBack shows with 3.
        show(frame, -1);
        return true;
    }

    /**
     * Moves to the frame with the param: the top frame, when it already is that frame, only takes the
     * param; another frame is shown only when it is a landscape frame (ScreenManager), so a portrait id
     * never opens here.
     */
    public boolean gotoFrame(int frameId, EQParam param) {
        BaseFrame top = stack.peek();
        // When the same frame is on top, only its param changes: no new frame is built and no
        // foreground call is made.
        if (top != null && top.getFrameId() == frameId) {
            top.setParam(param);
            return true;
        }
        // An id deeper in the stack still gets a newly built frame on top.
        return ScreenManager.isLandscapeFrame(frameId) && gotoFrame(param, frameId);
    }

    public void handleAction(ActionRequest request) {
        // The result is dropped; a failed open is only logged.
        if (request != null) gotoFrame(request.getParam(), request.getTargetFrameId());
    }

    /** Closes the top frame and shows the one below; at the last frame the activity turns to portrait. */
    public void goBack() {
        // The last frame is never popped here. Back from it turns a LandscapeActivity to portrait,
        // or finishes any other activity.
        if (stack.size() <= 1) {
            if (activity instanceof LandscapeActivity) {
                ((LandscapeActivity) activity).changeToPortrait(0, -1);
            } else if (activity != null) {
                activity.finish();
            }
            return;
        }
        BaseFrame frame = stack.pop();
        // The frame goes to background, then is removed, before the frame below is shown.
        frame.onBackground();
        frame.onRemove();
        show(stack.peek(), 3);
    }

    /** A menu item goes to the current frame when it handles menu clicks. */
    public void onMenuItemSelected(int frameId, MenuItem item) {
        BaseFrame frame = stack.peek();
        // Only the top frame gets the click, and only when it implements OnMenuItemClickListener.
        if (item != null && frame instanceof MenuItem.OnMenuItemClickListener) {
            ((MenuItem.OnMenuItemClickListener) frame).onMenuItemClick(item);
        }
    }

    /** Closes every frame. */
    public void destroy() {
        // Frames close top first, each going to background before removal. No frame is shown
        // afterwards.
        while (!stack.isEmpty()) {
            BaseFrame frame = stack.pop();
            frame.onBackground();
            frame.onRemove();
        }
        listener = null;
    }

    private void show(BaseFrame frame, int animType) {
        if (frame == null) return;
        // The activity is told before the frame comes to foreground.
        if (listener != null) listener.onPageShown(frame, animType);
        frame.onForeground();
    }
}
