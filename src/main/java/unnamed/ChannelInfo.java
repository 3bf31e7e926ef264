package unnamed;

import android.content.Context;

/**
 * The channel the app was distributed through, for the web pages (getChannelInfo). Not shown by the code: where a
 * channel's name, key and QR-code id come from; the channel code is the id and the other fields stay empty.
 */
public final class ChannelInfo {
    private final String channelId;

    private ChannelInfo(String channelId) {
        // A null channel code becomes empty, so getChannelId never returns null.
        this.channelId = channelId == null ? "" : channelId;
    }

    public static ChannelInfo load(Context context, String channelCode) {
        return new ChannelInfo(channelCode);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return "";
    }

    public String getChannelKey() {
        return "";
    }

    /**
     * Unlike the other fields this is null, not empty, so callers must check for null.
     */
    public String getQrcodeId() {
        return null;
    }
}
