/*
 * Combines the refresh, load-more and state-change listeners of the refresh layout library with
 * eight more callbacks. Each takes a refresh header or footer, then either two ints, one boolean,
 * or a boolean, a float and three ints.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Callbacks are paired: RefreshHeader (header) variants first, then matching RefreshFooter (footer) variants with the
 * same argument shapes.
 */
public interface PlaybackEventListener extends OnRefreshListener, OnLoadMoreListener, OnStateChangedListener {
    void onItemSelected(RefreshHeader header, int i, int i2);

    void onPlayWhenReadyChanged(RefreshHeader header, boolean z);

    /**
     * The widest shape, a boolean, a float and three ints; onStateChanged2 is its footer
     * counterpart.
     */
    void onPlayerStateChanged(RefreshHeader header, boolean z, float f, int i, int i2, int i3);

    void onTrackChanged(RefreshHeader header, int i, int i2);

    void onItemSelectedChanged(RefreshFooter footer, int i, int i2);

    void onLoadingChanged(RefreshFooter footer, boolean z);

    /**
     * Named onStateChanged2 to sit apart from the onStateChanged that the inherited state listener
     * already declares.
     */
    void onStateChanged2(RefreshFooter footer, boolean z, float f, int i, int i2, int i3);

    void onSurfaceChanged(RefreshFooter footer, int i, int i2);
}
