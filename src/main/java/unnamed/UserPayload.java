package unnamed;

/** Payloads of the user channels (EventsDefineAsUserEvent). */
public final class UserPayload {
    private UserPayload() {
    }

    /** The user's id and name after they changed. */
    public static class UserInfo {
        private final String userId;
        private final String userName;

        /**
         * Both values are kept as passed, null included. The payload never changes after it is
         * built.
         */
        public UserInfo(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    /** A user logged in. */
    public static class UserLogin extends UserInfo {
        /**
         * Same fields as UserInfo. Only the subclass type tells a login from a logout.
         */
        public UserLogin(String userId, String userName) {
            super(userId, userName);
        }
    }

    /** A user logged out. */
    public static class UserLogout extends UserInfo {
        public UserLogout(String userId, String userName) {
            super(userId, userName);
        }
    }

    /** Whether the current user is logged in. */
    public static class UserStatus {
        private final boolean loggedIn;

        public UserStatus(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }
}
