package unnamed;

/** The signed-in user's profile as the user info page shows it. */
public class UserProfile {
    private final String nickname;

    /**
     * The nickname is fixed at construction, so a changed name needs a new profile.
     */
    public UserProfile(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() { return nickname; }
}
