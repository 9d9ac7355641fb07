package app.video.util;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;

public final class PlayerStateMap {
    // case index of each player state, looked up by the state's ordinal
    public static final int[] STATE_INDEX = new int[PlayerState.values().length];

    static {
        STATE_INDEX[PlayerState.ENDED.ordinal()] = 1;
        STATE_INDEX[PlayerState.PAUSED.ordinal()] = 2;
        STATE_INDEX[PlayerState.PLAYING.ordinal()] = 3;
        STATE_INDEX[PlayerState.UNSTARTED.ordinal()] = 4;
    }
}
