package unnamed;

import android.content.Context;

/** The distribution channel for the config page: the manifest's CHANNEL (FileUtils2) and its key (ChannelInfo). */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        return FileUtils2.getChannel(context);
    }

    public static String getChannelKey(Context context) {
        // Builds a new ChannelInfo on each call; its key is always empty.
        return ChannelInfo.load(context, getChannel(context)).getChannelKey();
    }
}
