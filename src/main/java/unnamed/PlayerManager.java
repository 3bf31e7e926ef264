package unnamed;

/** The audio now playing, as the lock screen shows it. */
public interface PlayerManager {
    /**
     * Whether audio is playing at this moment.
     */
    boolean isPlaying();

    String getImageUrl();

    String getTitle();

    String getPageTitle();

    String getPageUrl();
}
