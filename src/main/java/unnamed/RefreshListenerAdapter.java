package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Implements each PlaybackEventListener callback as an empty method, so a subclass can override
 * just the ones it needs. The callbacks mix refresh-layout events, such as onRefresh, onLoadMore
 * and onStateChanged, with header and footer events that carry playback-style arguments. All of
 * them are ignored here.
 */
public class RefreshListenerAdapter implements PlaybackEventListener {
  @Override
  public void onItemSelected(RefreshHeader header, int videoIndex, int videoCount) {

  }

  @Override
  public void onPlayerStateChanged(RefreshHeader header, boolean playWhenReady, float currentPosition, int currentIndex, int progress, int streamPlayCount) {

  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout layout) {

  }

  @Override
  public void onTrackChanged(RefreshHeader header, int videoIndex, int videoCount) {

  }

  @Override
  public void onItemSelectedChanged(RefreshFooter footer, int newPlaybackState, int currentPlaybackState) {

  }

  @Override
  public void onRefresh(@NonNull RefreshLayout layout) {

  }

  @Override
  public void onSurfaceChanged(RefreshFooter footer, int i, int i1) {

  }

  @Override
  public void onPlayWhenReadyChanged(RefreshHeader header, boolean playWhenReady) {

  }

  @Override
  public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

  }

  @Override
  public void onLoadingChanged(RefreshFooter footer, boolean isLoading) {

  }

  @Override
  public void onStateChanged2(RefreshFooter footer, boolean playWhenReady, float currentPosition, int currentIndex, int totalCount, int streamPlayCount) {

  }
}
