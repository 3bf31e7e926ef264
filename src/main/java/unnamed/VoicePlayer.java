package unnamed;

/** The voice assistant's speech player: the actions it reports to the floating player views. */
public class VoicePlayer {
    /** Hears the player's actions. */
    public interface ActionCallback {
        void onActionCallBack(ActionEvent event);
    }

    /** An action of the player: 1 started speaking, 0, 2 and 3 stopped or paused, 4 closed. */
    public static class ActionEvent {
        public final int type;

        public ActionEvent(int type) {
            this.type = type;
        }
    }
}
