/*
 * Static facade for reading configuration values by key. The typed int, long and boolean getters
 * hand their key and extra arguments straight to SystemPropParser, the string getter and default
 * int go to SystemPropReader, and the two $default variants forward all their arguments unchanged
 * to the matching parser methods.
 */
package unnamed;

public final class RemoteConfigKt {
    public static final int getDefaultInt() {
        return SystemPropReader.availableProcessors();
    }

    public static final int getIntConfig(String key, int i, int i2, int i3) {
        return SystemPropParser.parseInt(key, i, i2, i3);
    }

    public static final long getLongConfig(String key, long j, long j2, long j3) {
        return SystemPropParser.parseLong(key, j, j2, j3);
    }

    public static final String getStringConfig(String key) {
        return SystemPropReader.read(key);
    }

    public static final boolean getBooleanConfig(String key, boolean z) {
        return SystemPropParser.parseBoolean(key, z);
    }

    public static /* synthetic */ int getIntOrDefault$default(String str, int i, int i2, int i3, int i4, Object obj) {
        return SystemPropParser.parseIntWithDefaults(str, i, i2, i3, i4, obj);
    }

    public static /* synthetic */ long getLongOrDefault$default(String str, long j, long j2, long j3, int i, Object obj) {
        return SystemPropParser.parseLongWithDefaults(str, j, j2, j3, i, obj);
    }
}
