package unnamed;

/**
 * The trade authorisation state ActionsHelper reads (actions 2250/2252): if not authed the trade login
 * opens, else auth() runs. Not known: how the original authorised; auth() marks the state authed and tells
 * the registered listener.
 */
public final class TradeAuthManager {
    public static final AuthState state = new AuthState();

    private TradeAuthManager() {
    }

    public interface AuthListener {
        void onAuthChanged(boolean authed);
    }

    public static final class AuthState {
        /**
         * volatile so a change on one thread is seen on others.
         */
        private volatile boolean authed;
        private volatile AuthListener listener;

        public boolean isAuthed() {
            return authed;
        }

        public void setAuthed(boolean authed) {
            this.authed = authed;
            // Read once into a local, so a listener cleared meanwhile cannot become null between
            // the check and the call.
            AuthListener l = listener;
            if (l != null) {
                // Told on every set, even when the state did not change.
                l.onAuthChanged(authed);
            }
        }

        public void auth() {
            setAuthed(true);
        }

        public void setListener(AuthListener listener) {
            this.listener = listener;
        }
    }
}
