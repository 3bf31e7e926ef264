/*
 * Builds fixed lookup tables, filled once when the class loads, that turn enum ordinals of the
 * video view type and the player state into small case numbers starting at 1. Each array is sized
 * to its enum's constant count, so every ordinal is a valid index, and any constant not assigned
 * here reads as 0. The three state tables cover different subsets: the first maps four states, the
 * second only STARTED, and the third STARTED and PAUSED.
 */
package unnamed;

import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.player.PlayerState;

public final class AlphaPlayerSwitchMap {
    public static final int[] $SwitchMap$com$ss$ugc$android$alpha_player$model$AlphaVideoViewType = new int[AlphaVideoViewType.values().length];
    public static final int[] $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState;
    public static final int[] $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState$;
    public static final int[] $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState$$;

    static {
        $SwitchMap$com$ss$ugc$android$alpha_player$model$AlphaVideoViewType[AlphaVideoViewType.GL_SURFACE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$ugc$android$alpha_player$model$AlphaVideoViewType[AlphaVideoViewType.GL_TEXTURE_VIEW.ordinal()] = 2;
        // PAUSED and STARTED are held in locals and reused, so the same ordinals are written into
        // more than one table.
        int[] stateMap = new int[PlayerState.values().length];
        $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState = stateMap;
        stateMap[PlayerState.PREPARED.ordinal()] = 1;
        PlayerState paused = PlayerState.PAUSED;
        stateMap[paused.ordinal()] = 2;
        stateMap[PlayerState.NOT_PREPARED.ordinal()] = 3;
        stateMap[PlayerState.STOPPED.ordinal()] = 4;
        int[] startedMap = new int[PlayerState.values().length];
        $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState$ = startedMap;
        PlayerState started = PlayerState.STARTED;
        startedMap[started.ordinal()] = 1;
        int[] startedPausedMap = new int[PlayerState.values().length];
        $SwitchMap$com$ss$ugc$android$alpha_player$player$PlayerState$$ = startedPausedMap;
        startedPausedMap[started.ordinal()] = 1;
        startedPausedMap[paused.ordinal()] = 2;
    }
}
