package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The user's avatar files: the camera and the crop screen write the picture to {@link #avatarFile()},
 * from which the user info page uploads it.
 */
public class AvatarManager {
    private static final String AVATAR_DIR = "avatar";
    private static final String AVATAR_NAME = "avatar.jpg";

    /** The avatar file that the camera and the crop screen write. */
    public static File avatarFile() {
        return avatarFile(AVATAR_NAME);
    }

    /** The file {@code name} in the avatar folder, which is created on first use. */
    public static File avatarFile(String name) {
        File dir = new File(Utils.getApp().getFilesDir(), AVATAR_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
