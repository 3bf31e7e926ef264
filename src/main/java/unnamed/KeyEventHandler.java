/*
 * Forwards Android key presses and releases to Flutter over a key event channel, composing
 * accented characters from dead keys along the way. onKeyDown and onKeyUp both pass the event's
 * Unicode value through composeChar, which keeps a pending accent in deadKeyCode between calls, so
 * both directions share that state.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.XTextInputPlugin;

import io.flutter.embedding.engine.systemchannels.KeyEventChannel;

/**
 * 处理KeyEvent并通过channel发送给Flutter侧
 */
public class KeyEventHandler {
    @NonNull
    public final KeyEventChannel channel;

    /*
     * 输入字符支持
     * */
    @NonNull
    public final XTextInputPlugin textInputPlugin;
    /**
     * Pending combining accent, or 0 when none is waiting.
     */
    public int deadKeyCode;
    public KeyEventHandler(@NonNull KeyEventChannel channel, @NonNull XTextInputPlugin textInputPlugin) {
        this.channel = channel;
        this.textInputPlugin=textInputPlugin;
    }
    /**
     * 将死键（重音符）与后续字符组合
     */
    @Nullable
    public final Character composeChar(int charWithCombining) {
        // 0表示没有字符
        if (charWithCombining == 0) {
            return null;
        }

        char c = (char) charWithCombining;
        // Example: a dead acute key stores its accent and returns the accent itself; a following
        // 'e' is combined by getDeadChar into 'é', and the pending accent is cleared.
        boolean isCombining = (charWithCombining & KeyCharacterMap.COMBINING_ACCENT) != 0;
        if (isCombining) {
            charWithCombining = charWithCombining & KeyCharacterMap.COMBINING_ACCENT_MASK;
            if (deadKeyCode != 0) {
                deadKeyCode = KeyCharacterMap.getDeadChar(deadKeyCode, charWithCombining);
            } else {
                deadKeyCode = charWithCombining;
            }
        } else {
            if (deadKeyCode != 0) {
                int composedChar = KeyCharacterMap.getDeadChar(deadKeyCode, charWithCombining);
                // If the pair does not combine, getDeadChar yields 0 and the plain character is
                // kept, while the pending accent is still dropped.
                if (composedChar > 0) {
                    c = (char) composedChar;
                }
                deadKeyCode = 0;
            }
        }
        return Character.valueOf(c);
    }
    /**
     * 处理按下的KeyEvent事件
     */
 public void onKeyDown(@NonNull KeyEvent event) {
     // The event reaches the channel below even when this forward is skipped.
     if(textInputPlugin.j()!=null&&textInputPlugin.i().isAcceptingText()) {
         textInputPlugin.j().sendKeyEvent(event);
     }
     Character combinedChar = composeChar(event.getUnicodeChar());

     KeyEventChannel.FlutterKeyEvent e = new KeyEventChannel.FlutterKeyEvent(event, combinedChar);
     channel.keyDown(e);
 }

    /**
     * 处理抬起的KeyEvent事件
     */
    public void onKeyUp(@NonNull KeyEvent event) {
        Character combinedChar = composeChar(event.getUnicodeChar());
        KeyEventChannel.FlutterKeyEvent e = new KeyEventChannel.FlutterKeyEvent(event, combinedChar);
        channel.keyUp(e);
    }
}
