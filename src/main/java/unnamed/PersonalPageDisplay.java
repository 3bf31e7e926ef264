package unnamed;

import java.util.HashMap;

/** Shows the personal page's banner (a remote or local image and its jump parameters). */
public interface PersonalPageDisplay {
    /**
     * isRemoteBanner is an int, not a boolean; the two maps carry the image details and the jump
     * parameters.
     */
    void displayBanner(int isRemoteBanner, String filePath, String userid, String showYjh,
            HashMap<String, String> imageInfoMapping, int defaultId, HashMap<String, String> paramsMappingData);
}
