// Stand-in for the Flutter engine's Android embedding (not served by Maven Central). The engine
// and its Dart side are not rebuilt: this channel only holds the handler that platform messages
// would reach, with the message types named (by letters) as this project's handler uses them.
package io.flutter.embedding.engine.systemchannels;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class PlatformChannel {
    public enum SystemUiOverlay { TOP_OVERLAYS, BOTTOM_OVERLAYS }
    public enum ClipboardContentFormat { PLAIN_TEXT }
    public enum SoundType { CLICK }
    public enum HapticFeedbackType { STANDARD, LIGHT_IMPACT, MEDIUM_IMPACT, HEAVY_IMPACT, SELECTION_CLICK }
    public enum Brightness { LIGHT, DARK }

    /** A system chrome style: status bar colour and icons, navigation bar colour and icons, divider colour. */
    public static class e {
        public final Integer a;
        public final Brightness b;
        public final Integer c;
        public final Brightness d;
        public final Integer e;

        public e(Integer statusBarColor, Brightness statusBarIcons, Integer navigationBarColor,
                 Brightness navigationBarIcons, Integer navigationBarDividerColor) {
            a = statusBarColor;
            b = statusBarIcons;
            c = navigationBarColor;
            d = navigationBarIcons;
            e = navigationBarDividerColor;
        }
    }

    /** An app switcher description: colour and label. */
    public static class c {
        public final int a;
        public final String b;

        public c(int color, String label) {
            a = color;
            b = label;
        }
    }

    /** What the platform side does for each message. */
    public interface d {
        void d(List<SystemUiOverlay> overlays);
        void k(int orientation);
        void a(e style);
        void c();
        void e(ArrayList<Rect> rects);
        void f(c description);
        void g();
        void h(String text);
        CharSequence b(ClipboardContentFormat format);
        void i(SoundType soundType);
        void l(HapticFeedbackType type);
        List<Rect> j();
    }

    private d handler;

    /** Sets the handler that messages go to. */
    public void n(d handler) { this.handler = handler; }
}
