/*
 * Static helpers that pass track queries and choices to the player only when it is an
 * IjkMediaPlayer.
 */
package unnamed;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijklib.player.IjkMediaPlayer;

/** Track choice for the player; only an IjkMediaPlayer has tracks, any other player has none (-1). */
public final class TrackSelector {
    private TrackSelector() {
    }

    /**
     * A null player also fails the instanceof check, so it gets -1 too.
     */
    public static int getSelected(IMediaPlayer mp, int trackType) {
        return mp instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mp).getSelectedTrack(trackType) : -1;
    }

    /**
     * For any other player this does nothing and reports nothing.
     */
    public static void select(IMediaPlayer mp, int index) {
        if (mp instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mp).selectTrack(index);
        }
    }

    public static void deselect(IMediaPlayer mp, int index) {
        if (mp instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mp).deselectTrack(index);
        }
    }
}
