package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.evtanix.plat.android.HexinApplication;

/** Resource ids by type and name in the app's package (0 when absent), and hit boxes around a point. */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static int getId(String type, String name) {
        Context context = HexinApplication.getInstance();
        // Before the application instance exists there is no package to search, so the lookup
        // answers 0.
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(String type, String name) {
        return getId(type, name);
    }

    /** The width x height box centred on the point. */
    public static Rect rectAround(Point center, int width, int height) {
        // Integer halves round down, so odd sizes lose a pixel: width 5 around x 10 gives 8 to 12,
        // which is 4 wide.
        return new Rect(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }
}
