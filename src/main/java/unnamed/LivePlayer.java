package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The live news (7x24) list's reader: the player bar starts it and it reads the list's items one after
 * another on TtsPlayManager as player type {@link #TYPE}. TtsPlayManager holds one text at a time, so this
 * player goes on to the next item when a text was read to its end; items with status -1 are skipped.
 */
public class LivePlayer extends TtsPlayer implements PlayerListener {
    /** The player type of the live news list (its player bar's type). */
    public static final int TYPE = 1;
    /** Replaced whole, never changed in place (TtsPlayManager calls back under its own lock). */
    private volatile List<NewsEntry> entries = new ArrayList<>();
    /**
     * -1 before any item is played and after the list has run out.
     */
    private volatile int position = -1;

    public LivePlayer() {
        // Registered once here, so each finished text of this type moves reading to the next item.
        TtsListeners.registerListener(this);
    }

    public void setPlayList(List<NewsEntry> list) {
        // The list is copied, so later changes to the caller's list do not reach the player. A
        // position past the new end is reset, and start then begins at the first item.
        entries = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (position >= entries.size()) {
            position = -1;
        }
    }

    /** Reads from the item it is at, or from the first item. */
    @Override
    public void start() {
        // -1 (nothing read yet) becomes 0.
        playFrom(Math.max(position, 0));
    }

    /** Stops reading the live list. */
    public static void stop() {
        TtsPlayManager.getInstance().stop(TYPE);
    }

    /** The id (player type) the reading state is asked under. */
    public int getCurrentId() {
        return TYPE;
    }

    /** The 0 based index of the item being read (or paused); -1 when the list is not being read. */
    public int getPlayPosition() {
        int state = TtsPlayManager.getInstance().getPlayState(TYPE);
        // position is kept after a stop, so it is only reported while playing or paused.
        return state == TtsPlayManager.STATE_PLAYING || state == TtsPlayManager.STATE_PAUSED ? position : -1;
    }

    @Override
    public int getIndex() {
        return getPlayPosition();
    }

    private boolean playFrom(int index) {
        // Local copy: setPlayList may replace the list while this loop runs.
        List<NewsEntry> entries = this.entries;
        for (int i = index; i < entries.size(); i++) {
            NewsEntry e = entries.get(i);
            if (e != null && e.status != -1) {
                TtsData data = new TtsData();
                data.seq = e.seq;
                data.title = e.title;
                data.extra = e.subtitle;
                data.contents = e.texts;
                data.segmentCount = e.texts == null ? 0 : e.texts.size();
                // Set before play, so the item's stop callback moves on from this index.
                position = i;
                TtsPlayManager.getInstance().play(data, TYPE);
                return true;
            }
        }
        // No playable item is left, so the list counts as not being read.
        position = -1;
        return false;
    }

    @Override
    public void onLastPlayStop(String ttsId, int type) {
        // Only stops of this type count. position -1 keeps a stop after the list's end from
        // starting it again.
        if (type == TYPE && position >= 0) {
            playFrom(position + 1);
        }
    }

    @Override public void onInitFail(String ttsId, int type) { }
    @Override public void onReadyToStart(String ttsId, int type) { }
    @Override public void onPlayStart(String ttsId, int type) { }
    @Override public void onFirstPlayStart(String ttsId, int type) { }
    @Override public void onPlayPause(String ttsId, int type) { }
    @Override public void onPlayResume(String ttsId, int type) { }
    @Override public void onPlayStop(String ttsId, int type) { }
    @Override public void onPlayStopByNoOrUpdateData(boolean isFinish, String ttsId, int type) { }
    @Override public void onPlayError(String ttsId, int type) { }
}
