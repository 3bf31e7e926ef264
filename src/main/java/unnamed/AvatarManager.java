package unnamed;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

/**
 * The user's avatar files: the camera and the crop screen write the picture to {@link #avatarFile()},
 * from which the user info page uploads it. The avatar and nickname changes go to the user account
 * server, which is outside and not rebuilt (a STAND-IN here): each change is answered as failed
 * (code -1) to the registered callbacks, and the nickname fetch answers "not fetched" (code 0).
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
        // The folder sits under the app's private files directory.
        File dir = new File(Utils.getApp().getFilesDir(), AVATAR_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Hears the result of an avatar ("modifyavatar") or nickname ("modifynick") change. */
    public interface Callback {
        void onModifyResult(String action, int code, String msg);
    }

    /** The nickname fetch's answer: 1 fetched (and stored locally), 0 not. */
    public static final class NicknameResponse {
        private final int code;

        public NicknameResponse(int code) { this.code = code; }

        public int getCode() { return code; }
    }

    private static final String NO_SERVICE = "用户信息服务不可用";
    /**
     * Copy-on-write lets a callback unregister itself while notifyResult is iterating, without a
     * ConcurrentModificationException.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    /** The name the uploaded avatar is kept under. */
    public static String tempName() {
        return "avatar_uploaded.jpg";
    }

    /** A preference key of the signed-in user. */
    public static String prefKey(String key) {
        // Example: key "nick" for user 123 becomes "nick_123", so each signed-in user keeps
        // separate preferences.
        return key + "_" + UserManager.INSTANCE.getUserIdNonNull();
    }

    public void register(Callback callback) {
        // A callback registered twice is kept once, so it hears each result only once.
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public Observable<Bitmap> loadAvatarBitmap() {
        return UserManager.INSTANCE.loadHeadBitmap();
    }

    public Observable<NicknameResponse> fetchNickname() {
        // Always answers code 0, not fetched.
        return Observable.just(new NicknameResponse(0));
    }

    public void uploadAvatar(String path, boolean flag) {
        // Every avatar change is reported to all registered callbacks as failed, code -1.
        notifyResult("modifyavatar", -1, NO_SERVICE);
    }

    public void modifyNickname(String nickname) {
        // Every nickname change is reported as failed, code -1, to all registered callbacks.
        notifyResult("modifynick", -1, NO_SERVICE);
    }

    /**
     * Callbacks run synchronously on the caller's thread, in registration order.
     */
    private void notifyResult(String action, int code, String msg) {
        for (Callback c : callbacks) {
            c.onModifyResult(action, code, msg);
        }
    }
}
