package unnamed;

import android.view.View;

import java.util.List;

/**
 * Joins the first page's skin events to the host activity: the activity registers its listeners
 * (title transparency, status bar, title colour on scroll, tab background, day/night skin), the
 * pages report through the getters (scrolls, immersive title node, tab shown/hidden, theme flips).
 */
public class SkinManager {
    public interface TabBackgroundListener { void onTabBackgroundChanged(); }

    public interface SkinChangeListener {
        void onSkinDark();
        void onSkinLight();
    }

    public interface SkinChangeCallback { void onSkinChange(); }

    public interface ScrollListener {
        void onScrollChanged(View v, int x, int y, int oldX, int oldY);

        default void onScroll(View v, int x, int y, int oldX, int oldY) {
            onScrollChanged(v, x, y, oldX, oldY);
        }
    }

    public interface StatusBarListener { void onStatusBarVisibilityChanged(boolean visible); }

    public interface TitleTransparentListener { void onTitleTransparentChanged(Boolean transparent); }

    public interface OperationDialogListener { void onDialogDataLoaded(List<OperationDialogInfo> list); }

    public interface ImmersiveListener { void onImmersiveNodeChanged(boolean hasImmersiveNode); }

    public interface TabObserver {
        void onTabShow();
        void onTabHide();
    }

    /** The host's status bar: shown, or hidden while a page draws its own. */
    public interface Skin { void apply(boolean statusBarVisible); }

    public static final class CompanionObject {
        public int getCurrentTheme() { return ThemeUtils.getCurrentTheme(); }
    }

    public static final CompanionObject Companion = new CompanionObject();
    private static final SkinManager INSTANCE = new SkinManager();

    private TabBackgroundListener tabBackgroundListener;
    private SkinChangeListener skinListener;
    private ScrollListener scrollListener;
    private StatusBarListener statusBarListener;
    private TitleTransparentListener titleTransparentListener;
    private OperationDialogListener operationDialogListener;
    /** Whether the first page holds an immersive (title navigation) node. */
    private boolean immersive;

    public static SkinManager getInstance() { return INSTANCE; }

    public void setTabBackgroundListener(TabBackgroundListener l) { tabBackgroundListener = l; }
    public void setSkinListener(SkinChangeListener l) { skinListener = l; }
    public void setScrollListener(ScrollListener l) { scrollListener = l; }
    public void setStatusBarListener(StatusBarListener l) { statusBarListener = l; }
    public void setTitleTransparentListener(TitleTransparentListener l) { titleTransparentListener = l; }
    public void setOperationDialogListener(OperationDialogListener l) { operationDialogListener = l; }

    public ScrollListener getScrollListener() { return scrollListener; }

    /** After a day/night flip: the dark or light skin, then the tab background. */
    public SkinChangeCallback getSkinChangeCallback() {
        return () -> {
            if (skinListener != null) {
                if (ThemeUtils.isNightMode()) {
                    skinListener.onSkinDark();
                } else {
                    skinListener.onSkinLight();
                }
            }
            if (tabBackgroundListener != null) {
                tabBackgroundListener.onTabBackgroundChanged();
            }
        };
    }

    public ImmersiveListener getImmersiveListener() {
        return has -> {
            immersive = has;
            setTitleTransparent(has);
        };
    }

    /** The title is transparent only while the first page shows an immersive node. */
    public TabObserver getTabObserver() {
        return new TabObserver() {
            @Override
            public void onTabShow() { setTitleTransparent(immersive); }

            @Override
            public void onTabHide() { setTitleTransparent(false); }
        };
    }

    public Skin getCurrentSkin() {
        StatusBarListener l = statusBarListener;
        return l == null ? null : l::onStatusBarVisibilityChanged;
    }

    private void setTitleTransparent(boolean transparent) {
        if (titleTransparentListener != null) {
            titleTransparentListener.onTitleTransparentChanged(transparent);
        }
    }
}
