package unnamed;

/** The voice assistant player's actions as the floating bar hears them. */
public final class PalActionManager {
    private PalActionManager() {
    }

    /** Hears the player's actions. */
    public interface ActionListener {
        void onActionCallBack(ActionResult result);
    }

    /** An action: 1 started, 0 failed, 2 list over, 3 paused, 4 closed. */
    public static class ActionResult {
        /**
         * Final, so a result cannot change after listeners get it.
         */
        public final int action;

        public ActionResult(int action) {
            this.action = action;
        }
    }
}
