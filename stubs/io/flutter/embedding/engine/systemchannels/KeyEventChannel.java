// Stand-in for the Flutter engine's Android embedding (not served by Maven Central). The engine
// and its Dart side are not rebuilt: key events sent here have no receiver and are dropped.
package io.flutter.embedding.engine.systemchannels;

import android.view.KeyEvent;

public class KeyEventChannel {
    public static class FlutterKeyEvent {
        public final KeyEvent event;
        public final Character complexCharacter;

        public FlutterKeyEvent(KeyEvent event, Character complexCharacter) {
            this.event = event;
            this.complexCharacter = complexCharacter;
        }
    }

    public void keyDown(FlutterKeyEvent event) {
    }

    public void keyUp(FlutterKeyEvent event) {
    }
}
