/*
 * Holds two lookup tables that turn a PlayerState into a small case number, indexed by the enum's
 * ordinal, so a switch can branch on plain ints. The static block fills both, and any state left
 * unset keeps 0, which matches no case.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;

// Case numbers for the two switch statements over player states.
public final class PlayerStateMap {
    public static final int[] $SwitchMap$ha$PlayerState = new int[PlayerState.values().length];
    /**
     * Sized and filled only after the first table, reusing the same state constants; it covers
     * seven states against the first table's four.
     */
    public static final int[] $SwitchMap$ha$PlayerState$;

    static {
        PlayerState ended = PlayerState.ENDED;
        $SwitchMap$ha$PlayerState[ended.ordinal()] = 1;
        PlayerState paused = PlayerState.PAUSED;
        $SwitchMap$ha$PlayerState[paused.ordinal()] = 2;
        PlayerState playing = PlayerState.PLAYING;
        $SwitchMap$ha$PlayerState[playing.ordinal()] = 3;
        PlayerState unstarted = PlayerState.UNSTARTED;
        $SwitchMap$ha$PlayerState[unstarted.ordinal()] = 4;
        $SwitchMap$ha$PlayerState$ = new int[PlayerState.values().length];
        $SwitchMap$ha$PlayerState$[playing.ordinal()] = 1;
        $SwitchMap$ha$PlayerState$[paused.ordinal()] = 2;
        $SwitchMap$ha$PlayerState$[PlayerState.VIDEO_CUED.ordinal()] = 3;
        $SwitchMap$ha$PlayerState$[PlayerState.BUFFERING.ordinal()] = 4;
        $SwitchMap$ha$PlayerState$[unstarted.ordinal()] = 5;
        $SwitchMap$ha$PlayerState$[PlayerState.UNKNOWN.ordinal()] = 6;
        $SwitchMap$ha$PlayerState$[ended.ordinal()] = 7;
    }
}
