// Stand-in for ByteDance AlphaPlayer's player states (not served by Maven Central).
package com.ss.ugc.android.alpha_player.player;

public enum PlayerState { NOT_PREPARED, PREPARED, STARTED, PAUSED, STOPPED }
