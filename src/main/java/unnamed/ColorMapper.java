package unnamed;

import com.evtanix.util.HexinUtils;

/** Turns a colour that the server sends as hex (RGB or ARGB) into the colour the current theme shows. */
public final class ColorMapper {
    private ColorMapper() {
    }

    public static int mapColor(int serverColor) {
        // An alpha byte of 0 is read as plain RGB and made opaque. Example: 0x00FF0000 becomes
        // 0xFFFF0000.
        int argb = (serverColor >>> 24) == 0 ? 0xff000000 | serverColor : serverColor;
        return HexinUtils.getTransformedColor(ColorUtil.transformColor(argb), AppContextHolder.getContext());
    }
}
