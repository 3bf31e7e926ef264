package unnamed;

/** Sends a signed-in user's settings (e.g. "USERCHANNEL": the channel queue as JSON) to the user-data server; none is reachable in this build. */
public class UserDataUploader {
    public void upload(String key, String json) {
        Logger2.debug("UserDataUploader", "no user-data server: " + key + " kept locally");
    }
}
