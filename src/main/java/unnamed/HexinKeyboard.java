/*
 * Keeps a registry of fields keyed by view, in registration order, plus shared state for the
 * current field (focusView), the current and previous keyboard types, and the popup panel.
 * Registering a field installs focus, touch, click and key listeners on it. These route events to
 * every KeyboardEventListener and open or close the popup. show() rebuilds the key rows on each
 * call. Key buttons feed onKeyPressed, which edits the field's text and then passes the code to
 * the event, simple and action listeners. After release(), show() does nothing until a field is
 * registered again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own soft keyboard for its input fields. A page registers each field with a {@link KeyboardConfig}
 * (field and keyboard type); a registered field does not open the system keyboard: when it gets focus or is
 * touched, a key panel opens at the bottom of the window (digits, '.', delete, an ABC/123 switch, hide and
 * confirm), with the page's top view above it. Keys are typed into the field and reported to the listeners.
 * Fields registered as "system" keep the system keyboard and close this one. The listener callbacks come under
 * many names in the pages: each event reaches every one of them. The number keys are this Keyboard's own
 * (res/xml/hexin_keyboard_number), so a HexinKeyboardView can show them too.
 */
public class HexinKeyboard extends Keyboard {

    /**
     * The special keys reuse Keyboard's own negative key codes. onKeyPressed's code > 0 test
     * therefore keeps them from being typed as text, while letters and digits, whose code is their
     * char value, are typed.
     */
    public static final int KEY_DELETE = KEYCODE_DELETE;
    public static final int KEY_CONFIRM = KEYCODE_DONE;
    public static final int KEY_HIDE = KEYCODE_CANCEL;
    public static final int KEY_SWITCH = KEYCODE_MODE_CHANGE;
    /** Types of the search keyboards: digits, letters, and the system keyboard (for Chinese). */
    public static final int TYPE_NUMBER = 14;
    /**
     * A TYPE_LETTER field makes buildKeys show the QWERTY rows. A TYPE_SYSTEM field makes show()
     * hand the field to the system keyboard instead of opening the popup.
     */
    public static final int TYPE_LETTER = 15;
    public static final int TYPE_SYSTEM = 16;

    /** A key's code, for keys that pages add in their own areas (their tag). */
    public static class KeyInfo {
        public final int code;
        /** The code handed to OnHexinKeyListener (the same as code). */
        public final int keyCode;
        /** The key's name and text for the listener; null for a key that has only a code. */
        public String keyCodes;
        public String keyText;

        public KeyInfo(int code) {
            this.code = code;
            this.keyCode = code;
        }
    }

    /** A field and its keyboard type. */
    public static class KeyboardConfig {
        private final View inputView;
        private int keyboardType;
        /**
         * True keeps the system keyboard for this field: focusing it hides the popup, and
         * addKeyboardConfig does not turn off the field's own soft input.
         */
        private boolean system;
        /**
         * A disabled field still gets every listener callback, but neither focus nor touch opens
         * the popup for it.
         */
        private boolean enabled = true;
        /**
         * When false, focus alone does not open the popup, but a finger-up touch on an enabled
         * custom field still does.
         */
        private boolean showOnFocus = true;
        private boolean plainText = true;
        private boolean defaultFocus;
        private int inputType;
        private int visibility = View.VISIBLE;

        public KeyboardConfig(View inputView, int keyboardType) {
            this.inputView = inputView;
            this.keyboardType = keyboardType;
        }

        /** A field for the system keyboard when {@code custom} is false (type is then the preferred type). */
        public KeyboardConfig(int keyboardType, boolean custom, View inputView) {
            this(inputView, keyboardType);
            this.system = !custom;
        }

        public View getInputView() {
            return inputView;
        }

        public View getView() {
            return inputView;
        }

        public int getKeyboardType() {
            return keyboardType;
        }

        public int getType() {
            return keyboardType;
        }

        /**
         * Changes only the stored type. It takes effect the next time show() opens this field,
         * whereas switchKeyboard changes the live keys.
         */
        public void setKeyboardType(int type) {
            keyboardType = type;
        }

        public void setType(int type) {
            keyboardType = type;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setShowOnFocus(boolean showOnFocus) {
            this.showOnFocus = showOnFocus;
        }

        /** Whether typed keys are shown as they are (false for secret fields). */
        public void setPlainText(boolean plainText) {
            this.plainText = plainText;
        }

        public void setDefaultFocus(boolean defaultFocus) {
            this.defaultFocus = defaultFocus;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
            // A config without a view only stores the value.
            if (inputView != null) {
                inputView.setVisibility(visibility);
            }
        }
    }

    /** Hears the fields and keys; a page overrides the forms it uses. */
    public abstract static class KeyboardEventListener {
        public void onFocusChange(View view, boolean hasFocus) { }
        public void onFocusChanged(View view, boolean hasFocus) { }
        public void onViewFocusChanged(View view, boolean hasFocus) { }
        public void onEditFocusChange(View view, boolean hasFocus) { }
        public void onCursorStateChanged(View view, boolean hasFocus) { }
        public void onFieldFocusChange(View view, boolean hasFocus) { }
        public void onViewClick(View view) { }
        public void onEditClick(View view) { }
        /**
         * If any listener returns true, the touch cannot open the keyboard, and true is returned
         * to the view as consumed.
         */
        public boolean onTouch(View view, MotionEvent event) { return false; }
        public void onImeAction(int code, View view) { }
        public void onEditorAction(int code, View view) { }
        public void onConfirmKey(int code, View view) { }
        public void onEnterKeyClick(int code, View view) { }
        public void onKeyboardAction(int code, View view) { }
        public void onKeyEvent(int code, View view) { }
        public void onKeyPressed(int code, View view) { }
        public void onKeyClick(int code, View view) { }
        public void onKeyAction(int code, View view) { }
        public void onKeyPress(int code, View view) { }
        public void onKeyDown(int code, View view) { }
        public void onKeyTyped(int code, View view) { }
        public void onCustomKey(int code, View view, int[] codes) { }
        public void onKeyPressed(int code, View view, int[] codes) { }
        public void onKeyEventWithPosition(int code, View view, int[] codes) { }
        public void onSpecialKey(int code, View view, int[] codes) { }
        public void onCustomKeyPressed(int code, View view, int[] codes) { }
        public void onKeyClick(int code, View view, int[] codes) { }
        public void onKeyAction(int code, View view, int[] codes) { }
        public void onKeyPress(int code, View view, int[] codes) { }
        public void onKeyInput(int code, View view, int[] codes) { }
        public boolean onKey(View view, int keyCode, KeyEvent event) { return false; }
        public boolean onKeyPressed(View view, int keyCode, KeyEvent event) { return false; }
        public boolean onKeyEvent(View view, int keyCode, KeyEvent event) { return false; }
        public void onShow(View view) { }
        public void onKeyboardShow(View view) { }
        public void onShowKeyboard(View view, boolean showAtOnce) { }
        public void onKeyboardClosed(View view) { }
        public void onKeyboardVisibilityChanged(View view, boolean shown) { }

        /**
         * Passes one focus change to all six focus callbacks in this fixed order, so a page that
         * overrides several of them hears the event once per override.
         */
        final void focus(View v, boolean has) {
            onFocusChange(v, has);
            onFocusChanged(v, has);
            onViewFocusChanged(v, has);
            onEditFocusChange(v, has);
            onCursorStateChanged(v, has);
            onFieldFocusChange(v, has);
        }

        /**
         * Every key, special ones included, goes to all sixteen key callbacks. The five
         * confirm-style callbacks follow only for KEY_CONFIRM. All the array-taking callbacks
         * share the one-element codes array, so a change one callback makes to it is seen by the
         * later ones.
         */
        final void key(int code, View v) {
            int[] codes = {code};
            onKeyEvent(code, v);
            onKeyPressed(code, v);
            onKeyClick(code, v);
            onKeyAction(code, v);
            onKeyPress(code, v);
            onKeyDown(code, v);
            onKeyTyped(code, v);
            onCustomKey(code, v, codes);
            onKeyPressed(code, v, codes);
            onKeyEventWithPosition(code, v, codes);
            onSpecialKey(code, v, codes);
            onCustomKeyPressed(code, v, codes);
            onKeyClick(code, v, codes);
            onKeyAction(code, v, codes);
            onKeyPress(code, v, codes);
            onKeyInput(code, v, codes);
            if (code == KEY_CONFIRM) {
                onImeAction(code, v);
                onEditorAction(code, v);
                onConfirmKey(code, v);
                onEnterKeyClick(code, v);
                onKeyboardAction(code, v);
            }
        }

        /**
         * All three callbacks are always called, because |= does not short-circuit. The key counts
         * as handled if any one of them returns true.
         */
        final boolean hardKey(View v, int keyCode, KeyEvent event) {
            boolean handled = onKey(v, keyCode, event);
            handled |= onKeyPressed(v, keyCode, event);
            handled |= onKeyEvent(v, keyCode, event);
            return handled;
        }

        /**
         * onKeyboardVisibilityChanged fires in both directions, after the show-only or close-only
         * callbacks.
         */
        final void shown(View v, boolean shown) {
            if (shown) {
                onShow(v);
                onKeyboardShow(v);
                onShowKeyboard(v, true);
            } else {
                onKeyboardClosed(v);
            }
            onKeyboardVisibilityChanged(v, shown);
        }
    }

    /** One callback for every key. */
    public interface SimpleEventListener {
        void onEvent(int eventCode, View view);
    }

    /** Colours of the keys; 0 keeps the default. Pages override the forms they use. */
    public interface KeyboardColorProvider {
        /**
         * keyButton asks the text-colour forms in this order and uses the first non-zero answer.
         * The background forms below work the same way, and their value goes to
         * setBackgroundResource.
         */
        default int getKeyTextColor(int keyCode) { return 0; }
        default int getTextColor(int keyCode) { return 0; }
        default int getKeyColor(int keyCode) { return 0; }
        default int getColor(int keyCode) { return 0; }
        default int textColor(int keyCode) { return 0; }
        default int getKeyBackgroundRes(int keyCode) { return 0; }
        default int getKeyBackground(int keyCode) { return 0; }
        default int getBackgroundRes(int keyCode) { return 0; }
        default int getBackgroundResId(int keyCode) { return 0; }
        default int getBackground(int keyCode) { return 0; }
        default int getDrawableRes(int keyCode) { return 0; }
        default int background(int keyCode) { return 0; }
    }

    /** Told when the keyboard's panel is attached (the value is not used). */
    public interface KeyboardContainerListener {
        default int onContainerReady(ViewGroup container) { return -1; }
        default int onAttached(ViewGroup container) { return -1; }
    }

    private final Context context;
    /**
     * Main-looper handler for the deferred hide on focus loss, refreshDelayed and hideDelayed.
     * release() drops everything still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by field view. LinkedHashMap keeps registration order, which firstField uses to pick
     * the earliest non-system field. Registering the same view again replaces its config.
     */
    private final Map<View, KeyboardConfig> configs = new LinkedHashMap<>();
    private final List<KeyboardEventListener> eventListeners = new ArrayList<>();
    private KeyboardEvents.KeyboardActionListener actionListener;
    private KeyboardEvents.KeyboardStateListener stateListener;
    private KeyboardEvents.OnKeyboardTypeChangeListener typeChangeListener;
    private SimpleEventListener simpleListener;
    private KeyboardColorProvider colorProvider;
    private KeyboardContainerListener containerListener;
    /**
     * The popup and panel are null until the first show(), then created once and reused.
     */
    private PopupWindow popup;
    private LinearLayout panel;
    private View topView;
    /**
     * The field that keys are typed into. show, getKeyboard and setInputView set it. hide does not
     * clear it, so a hidden keyboard still remembers its field.
     */
    private View focusView;
    /**
     * currentType is the type on screen. lastType is the type before the last change, and
     * showKeyboard returns to it after the system keyboard.
     */
    private int currentType;
    private int lastType;
    /**
     * Used for fields registered without their own type and for unregistered views passed to
     * show(). It is 0 until setDefaultKeyboardType is called.
     */
    private int defaultType;
    private int mode;
    /**
     * Letter rows toggled by the switch key when the current type is neither TYPE_NUMBER nor
     * TYPE_LETTER. show() resets it to false.
     */
    private boolean letters;
    /**
     * Set by release() and cleared again by addKeyboardConfig. While it is set, show() returns at
     * once.
     */
    private boolean released;
    /** The monitor watching this keyboard, if any. */
    KeyboardMonitor monitor;

    public HexinKeyboard(Context context) {
        // The number rows come from this XML through getKeys(); the letter rows are built in code.
        super(context, R.xml.hexin_keyboard_number);
        this.context = context;
    }

    // ---- fields ----

    /** Registers a field for this keyboard (a "system" config keeps the system keyboard). */
    public void addKeyboardConfig(final KeyboardConfig config) {
        // A null config, or one without a view, is ignored: nothing is registered and released
        // stays as it was.
        if (config == null || config.inputView == null) {
            return;
        }
        // Registering a field revives a released keyboard.
        released = false;
        final View view = config.inputView;
        configs.put(view, config);
        // Only custom fields stop the system keyboard from opening on focus. EditText is a
        // TextView, so this covers ordinary edit fields.
        if (view instanceof TextView && !config.system) {
            ((TextView) view).setShowSoftInputOnFocus(false);
        }
        // This replaces any focus listener the view already had; the touch, click and key
        // listeners below replace theirs in the same way.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            // Listeners are iterated over a copy, so a callback can add or remove listeners
            // without a ConcurrentModificationException.
            for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
                l.focus(v, hasFocus);
            }
            // The config is looked up at event time, so re-registering the view with a new config
            // takes effect through these same listeners.
            KeyboardConfig c = configs.get(v);
            if (hasFocus && c != null) {
                if (c.system) {
                    hide();
                } else if (c.enabled && c.showOnFocus) {
                    show(v);
                }
            } else if (!hasFocus && v == focusView) {
                // Focus loss is checked one message later. If focus moved to another registered
                // field, that field's focus gain has by then run show() and changed focusView, so
                // the popup stays open. It closes only when this field is still current and has
                // not regained focus.
                handler.post(() -> {
                    View now = focusView;
                    if (now == v && !v.hasFocus()) {
                        hide();
                    }
                });
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = false;
            for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
                handled |= l.onTouch(v, event);
            }
            KeyboardConfig c = configs.get(v);
            // Opens only on finger-up, and only when no listener consumed the touch. The field is
            // focused first so its focus listener sees the change. A second show() from that
            // listener is harmless, because it finds the popup already open and only rebuilds the
            // keys.
            if (!handled && event.getAction() == MotionEvent.ACTION_UP && c != null && !c.system && c.enabled) {
                v.requestFocus();
                show(v);
            }
            return handled;
        });
        // Clicks only notify listeners; they never open or close the keyboard.
        view.setOnClickListener(v -> {
            for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
                l.onViewClick(v);
                l.onEditClick(v);
            }
        });
        view.setOnKeyListener((v, keyCode, event) -> {
            boolean handled = false;
            for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
                handled |= l.hardKey(v, keyCode, event);
            }
            // Back closes the popup only on key-up and only when no listener handled the key.
            // Returning hide()'s true consumes the key, so the page does not also handle it.
            if (!handled && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                return hide();
            }
            return handled;
        });
        // Focus is requested after the listeners are installed, so the focus listener above can
        // open the keyboard for a default-focus field.
        if (config.defaultFocus) {
            view.requestFocus();
        }
    }

    public void addConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void addEditText(KeyboardConfig c) { addKeyboardConfig(c); }
    public void addInputConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void attachConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void registerConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void registerEditText(KeyboardConfig c) { addKeyboardConfig(c); }
    public void registerInput(KeyboardConfig c) { addKeyboardConfig(c); }
    public void registerKeyboardConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void setConfig(KeyboardConfig c) { addKeyboardConfig(c); }
    public void setKeyboardConfig(KeyboardConfig c) { addKeyboardConfig(c); }

    public void attachEditText(EditText editText) {
        // Uses the default type as it is at this moment; a later setDefaultKeyboardType does not
        // change this field's type.
        addKeyboardConfig(new KeyboardConfig(editText, defaultType));
    }

    /** Registers a field that keeps the system keyboard; focusing it closes this one. */
    public void addSystemConfig(KeyboardConfig config) {
        if (config != null) {
            // Overrides whatever the config was built with, so even a custom config becomes a
            // system field.
            config.system = true;
            addKeyboardConfig(config);
        }
    }

    public void addSystemEditText(KeyboardConfig c) { addSystemConfig(c); }
    public void attachSystemConfig(KeyboardConfig c) { addSystemConfig(c); }
    public void registerSystemInput(KeyboardConfig c) { addSystemConfig(c); }

    public KeyboardConfig getConfig(View view) {
        return configs.get(view);
    }

    public KeyboardConfig getCurrentConfig() {
        return focusView == null ? null : configs.get(focusView);
    }

    /** The keyboard of the field (this keyboard, with that field current). */
    public HexinKeyboard getKeyboard(EditText editText) {
        // Only a registered view becomes current. For any other view focusView is left unchanged,
        // and this keyboard is still returned.
        if (configs.containsKey(editText)) {
            focusView = editText;
        }
        return this;
    }

    public HexinKeyboard getCurrentKeyboard() {
        // Non-null exactly while some field is current.
        return focusView == null ? null : this;
    }

    public View getCurrentFocusView() {
        return focusView;
    }

    public View getFocusedView() {
        return focusView;
    }

    public void setInputView(View view) {
        // An unregistered view is registered first with the default type. A null view clears the
        // current field.
        if (view != null && !configs.containsKey(view)) {
            addKeyboardConfig(new KeyboardConfig(view, defaultType));
        }
        focusView = view;
    }

    // ---- listeners ----

    public void setKeyboardEventListener(KeyboardEventListener l) {
        // Replaces all listeners, including ones added with addKeyboardListener; null leaves none.
        eventListeners.clear();
        if (l != null) {
            eventListeners.add(l);
        }
    }

    public void addKeyboardListener(KeyboardEventListener l) {
        // Adds without dropping others, and never adds the same object twice.
        if (l != null && !eventListeners.contains(l)) {
            eventListeners.add(l);
        }
    }

    public void setEventListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setOnKeyboardEventListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setOnKeyEventListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setOnKeyClickListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setImeActionListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setOnImeActionListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setOnKeyboardActionListener(KeyboardEventListener l) { setKeyboardEventListener(l); }
    public void setKeyboardListener(KeyboardEventListener l) { setKeyboardEventListener(l); }

    public void setEventListener(SimpleEventListener l) {
        simpleListener = l;
    }

    public void setKeyboardActionListener(KeyboardEvents.KeyboardActionListener l) {
        actionListener = l;
    }

    public void setActionListener(KeyboardEvents.KeyboardActionListener l) { setKeyboardActionListener(l); }
    public void setOnKeyboardActionListener(KeyboardEvents.KeyboardActionListener l) { setKeyboardActionListener(l); }
    public void setKeyboardListener(KeyboardEvents.KeyboardActionListener l) { setKeyboardActionListener(l); }
    public void setOnKeyboardVisibilityListener(KeyboardEvents.OnKeyboardVisibilityListener l) { setKeyboardActionListener(l); }

    public void setKeyboardStateListener(KeyboardEvents.KeyboardStateListener l) {
        stateListener = l;
    }

    public void setOnKeyboardTypeChangeListener(KeyboardEvents.OnKeyboardTypeChangeListener l) {
        typeChangeListener = l;
    }

    public void setColorProvider(KeyboardColorProvider provider) {
        // Rebuilds the keys at once when the panel exists. Before the first show(), the provider
        // is applied when show() builds them.
        colorProvider = provider;
        if (panel != null) {
            buildKeys();
        }
    }

    public void setKeyboardColorProvider(KeyboardColorProvider p) { setColorProvider(p); }

    public void setContainerListener(KeyboardContainerListener l) {
        containerListener = l;
    }

    // ---- type ----

    public int getKeyboardType() {
        return currentType;
    }

    public int getCurrentKeyboardType() { return currentType; }
    public int getCurrentType() { return currentType; }

    public int getLastKeyboardType() {
        return lastType;
    }

    public void setDefaultKeyboardType(int type) {
        defaultType = type;
    }

    /** Switches the keys to another type (for the current field). */
    public void switchKeyboard(int type) {
        int old = currentType;
        // lastType is overwritten even when the type does not change, so switching to the current
        // type makes both values equal.
        lastType = old;
        currentType = type;
        KeyboardConfig c = getCurrentConfig();
        if (c != null) {
            // The new type is also written into the current field's config, so show() later
            // reopens that field with it.
            c.keyboardType = type;
        }
        // Listeners and the monitor hear only real changes, but the keys below are rebuilt even
        // when the type is unchanged.
        if (old != type) {
            if (stateListener != null) {
                stateListener.onKeyboardChanged(old, type, focusView);
            }
            if (typeChangeListener != null) {
                typeChangeListener.onTypeChanged(old, type, focusView);
            }
            if (monitor != null) {
                monitor.switched(old, type);
            }
        }
        if (panel != null) {
            buildKeys();
        }
    }

    public void setKeyboardType(int type) { switchKeyboard(type); }
    public void setCurrentType(int type) { switchKeyboard(type); }

    /** A page's mode for its keys (kept; the keys do not depend on it here). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Redraws the keys after {@code delay} ms (e.g. after the field changed). */
    public void refreshDelayed(int delay) {
        // Rebuilds only if the panel exists when the delay ends; release() removes a pending call.
        handler.postDelayed(() -> {
            if (panel != null) {
                buildKeys();
            }
        }, delay);
    }

    public void refresh(int delay) { refreshDelayed(delay); }
    public void updateKeyStates(int delay) { refreshDelayed(delay); }
    public void updateKeyboard(int delay) { refreshDelayed(delay); }

    // ---- showing ----

    public void setTopView(View view) {
        // The old top view is taken out of whatever parent holds it, so it does not stay in the
        // panel after being replaced.
        if (topView != null && topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        topView = view;
        if (panel != null) {
            buildKeys();
        }
    }

    public void addTopView(View view) { setTopView(view); }

    public View getTopView() {
        return topView;
    }

    /** Opens the keyboard for a registered field. */
    public void show(View view) {
        if (released || view == null) {
            return;
        }
        KeyboardConfig config = configs.get(view);
        focusView = view;
        // An unregistered view gets the default type, and lastType moves only when the type really
        // changes.
        int type = config != null ? config.keyboardType : defaultType;
        if (type != currentType) {
            lastType = currentType;
            currentType = type;
        }
        // Every show starts on the rows of the field's type, dropping an earlier letters toggle.
        letters = false;
        // A system-type field closes the popup and asks the input method manager for the system
        // keyboard instead.
        if (currentType == TYPE_SYSTEM) {
            hide();
            showSystemInput(view);
            return;
        }
        Activity activity = activityOf(view.getContext());
        // Anchored to the activity's decor view when the context chain leads to an Activity,
        // otherwise to the field's root view.
        View anchor = activity != null ? activity.getWindow().getDecorView() : view.getRootView();
        // The popup is not focusable, so the field keeps input focus and its cursor while keys are
        // pressed.
        if (panel == null) {
            panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.rgb(0xE4, 0xE7, 0xEB));
            popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(false);
            popup.setFocusable(false);
        }
        buildKeys();
        boolean wasShowing = popup.isShowing();
        // Without a window token the anchor is not yet attached, so showAtLocation is skipped.
        if (!wasShowing && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, 0);
        }
        // The container listener is told on every show, including when the popup was already open.
        if (containerListener != null) {
            containerListener.onContainerReady(panel);
            containerListener.onAttached(panel);
        }
        // Shown callbacks fire only on the closed-to-open change, so moving between fields while
        // the popup is open does not repeat them.
        if (!wasShowing) {
            for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
                l.shown(view, true);
            }
            if (actionListener != null) {
                KeyboardEvents.dispatchShow(actionListener, currentType, view);
            }
            if (monitor != null) {
                monitor.shown(currentType, getKeyboardHeight());
            }
        }
    }

    public void showKeyboardFor(EditText editText) {
        editText.requestFocus();
        show(editText);
    }

    /** Opens this keyboard again (after the system keyboard, with the type used before it). */
    public void showKeyboard() {
        // After the system keyboard, switches back to the type used before it; switchKeyboard also
        // stores that type in the current field's config.
        if (currentType == TYPE_SYSTEM) {
            switchKeyboard(lastType);
        }
        // With no current field, the first registered non-system field is used; with none at all,
        // nothing opens.
        View v = focusView != null ? focusView : firstField();
        if (v != null) {
            show(v);
        }
    }

    /** The system keyboard (for Chinese text) on the current field instead of this one. */
    public void showChineseKeyboard() {
        // The field is picked before hide(). switchKeyboard then stores TYPE_SYSTEM in its config,
        // so refocusing that field keeps the system keyboard until showKeyboard switches back.
        View v = focusView != null ? focusView : firstField();
        hide();
        switchKeyboard(TYPE_SYSTEM);
        if (v != null) {
            v.requestFocus();
            showSystemInput(v);
        }
    }

    private void showSystemInput(View v) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /** Closes the keyboard; true when it was open. */
    public boolean hide() {
        // Returns false without notifying anyone when the popup was never built or is already
        // closed, so repeated hides fire no callbacks.
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        popup.dismiss();
        View v = focusView;
        for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
            l.shown(v, false);
        }
        if (actionListener != null) {
            KeyboardEvents.dispatchHide(actionListener, currentType, v);
        }
        if (monitor != null) {
            monitor.hidden(currentType, 0);
        }
        return true;
    }

    public boolean hideKeyboard() { return hide(); }
    public boolean hideSoftKeyboard() { return hide(); }
    public boolean dismiss() { return hide(); }
    public boolean handleBackKey() { return hide(); }

    public void hideDelayed(int delay) {
        handler.postDelayed(this::hide, delay);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public boolean isShown() { return isShowing(); }
    public boolean isAlive() { return isShowing(); }

    /** Whether fields are registered and the keyboard was not released. */
    public boolean isValid() {
        return !released && !configs.isEmpty();
    }

    public boolean isAvailable() { return isValid(); }
    public boolean isInitialized() { return isValid(); }
    public boolean isActive() { return isValid(); }
    public boolean isAttached() { return isValid(); }
    public boolean isRegistered() { return isValid(); }
    public boolean isReady() { return isValid(); }

    public int getKeyboardHeight() {
        // 0 before the first show() has created the panel.
        if (panel == null) {
            return 0;
        }
        if (panel.getHeight() > 0) {
            return panel.getHeight();
        }
        // A panel not yet laid out is measured at full screen width with unlimited height, which
        // gives the height it would take.
        panel.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return panel.getMeasuredHeight();
    }

    /** How far to scroll the page so that {@code button} stays above the keyboard (0 when it already is). */
    public int getScrollDistance(TextView button, View focus) {
        if (button == null) {
            return 0;
        }
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        // Example: on a screen 1920 px high with a 600 px keyboard, the keyboard top is at 1320. A
        // button whose bottom is at 1400 gives 80; one whose bottom is at 1300 gives 0.
        int bottom = location[1] + button.getHeight();
        int keyboardTop = context.getResources().getDisplayMetrics().heightPixels - getKeyboardHeight();
        return Math.max(0, bottom - keyboardTop);
    }

    public int calculateScrollOffset(TextView button, View focus) { return getScrollDistance(button, focus); }
    public int getScrollOffset(TextView button, View focus) { return getScrollDistance(button, focus); }

    /** Closes the keyboard and forgets the fields and listeners. */
    public void release() {
        // hide() runs first so listeners still get their closed callbacks before being dropped.
        // Pending delayed hides and refreshes are removed after that.
        hide();
        handler.removeCallbacksAndMessages(null);
        for (View v : configs.keySet()) {
            v.setOnFocusChangeListener(null);
            v.setOnTouchListener(null);
            v.setOnKeyListener(null);
        }
        configs.clear();
        eventListeners.clear();
        actionListener = null;
        simpleListener = null;
        focusView = null;
        released = true;
    }

    // ---- keys ----

    private View firstField() {
        for (Map.Entry<View, KeyboardConfig> e : configs.entrySet()) {
            if (!e.getValue().system) {
                return e.getKey();
            }
        }
        return null;
    }

    private static Activity activityOf(Context c) {
        // Walks the ContextWrapper chain through base contexts. Returns null when none of them is
        // an Activity, for example an application context.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void buildKeys() {
        // The panel is rebuilt from scratch on every call: the top view first, then one line per
        // key row.
        panel.removeAllViews();
        if (topView != null) {
            // A view can have only one parent, so the top view is detached from any other parent
            // first. If it was in this panel, removeAllViews has already detached it.
            if (topView.getParent() instanceof ViewGroup && topView.getParent() != panel) {
                ((ViewGroup) topView.getParent()).removeView(topView);
            }
            panel.addView(topView);
        }
        // Letter rows are used for a TYPE_LETTER field or while toggled with the switch key. '123'
        // is the switch key, and 'DEL', 'HIDE' and 'OK' are the special keys that keyButton
        // matches by label.
        String[][] rows = letters || currentType == TYPE_LETTER
                ? new String[][] {{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
                        {"A", "S", "D", "F", "G", "H", "J", "K", "L"}, {"123", "Z", "X", "C", "V", "B", "N", "M", "DEL"},
                        {"HIDE", "OK"}}
                : numberRows();
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (String label : row) {
                // Each key gets an equal share of its row's width (width 0, weight 1) and a height
                // of 48 dp.
                line.addView(keyButton(label), new LinearLayout.LayoutParams(0, dp(48), 1f));
            }
            panel.addView(line);
        }
    }

    /** The number keys from the keyboard xml, row by row (keys of one row share their y). */
    private String[][] numberRows() {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        // Keys come in XML order, and a new row starts whenever a key's y differs from the
        // previous key's. Example: keys at y 0, 0, 0, 50, 50 give rows of 3 and 2.
        int y = Integer.MIN_VALUE;
        for (Key key : getKeys()) {
            if (key.y != y && !row.isEmpty()) {
                rows.add(row.toArray(new String[0]));
                row.clear();
            }
            y = key.y;
            row.add(String.valueOf(key.label));
        }
        if (!row.isEmpty()) {
            rows.add(row.toArray(new String[0]));
        }
        return rows.toArray(new String[0][]);
    }

    private int dp(int value) {
        // Density scaling, rounded: 48 dp on a density-2.0 screen is 96 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private Button keyButton(final String label) {
        final int code;
        switch (label) {
            case "DEL": code = KEY_DELETE; break;
            case "OK": code = KEY_CONFIRM; break;
            case "HIDE": code = KEY_HIDE; break;
            case "ABC":
            case "123": code = KEY_SWITCH; break;
            // Any other label is typed as its first character's code: '7' gives 55, 'Q' gives 81.
            default: code = label.charAt(0); break;
        }
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        if (colorProvider != null) {
            int color = first(colorProvider.getKeyTextColor(code), colorProvider.getTextColor(code),
                    colorProvider.getKeyColor(code), colorProvider.getColor(code), colorProvider.textColor(code));
            int bg = first(colorProvider.getKeyBackgroundRes(code), colorProvider.getKeyBackground(code),
                    colorProvider.getBackgroundRes(code), colorProvider.getBackgroundResId(code),
                    colorProvider.getBackground(code), colorProvider.getDrawableRes(code), colorProvider.background(code));
            if (color != 0) {
                button.setTextColor(color);
            }
            if (bg != 0) {
                button.setBackgroundResource(bg);
            }
        }
        button.setOnClickListener(v -> onKeyPressed(code, label));
        // When onKeyLongPressed returns false, the long click is not consumed, so the ordinary
        // click still follows.
        button.setOnLongClickListener(v -> onKeyLongPressed(code));
        return button;
    }

    /**
     * Returns the first non-zero value, or 0 when all are 0, so the earliest form a provider
     * overrides wins.
     */
    private static int first(int... values) {
        for (int v : values) {
            if (v != 0) {
                return v;
            }
        }
        return 0;
    }

    /** A key was pressed: types it into the current field and tells the listeners. */
    void onKeyPressed(int code, String label) {
        View view = focusView;
        // The switch key never reaches the field or the listeners. For number and letter types it
        // swaps the type, including the field's stored type; otherwise it toggles the letter rows
        // in place.
        if (code == KEY_SWITCH) {
            if (currentType == TYPE_NUMBER || currentType == TYPE_LETTER) {
                switchKeyboard(currentType == TYPE_NUMBER ? TYPE_LETTER : TYPE_NUMBER);
            } else {
                letters = !letters;
                buildKeys();
            }
            return;
        }
        // Only EditText fields are edited; for any other view the key is only reported.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            Editable text = edit.getText();
            // Selection indices are clamped to 0 because they are -1 when the field has no
            // selection. Start and end may come in either order, hence min and max below.
            int start = Math.max(edit.getSelectionStart(), 0);
            int end = Math.max(edit.getSelectionEnd(), 0);
            // DEL removes the selection, or else the character before the cursor. Other positive
            // codes replace the selection with the key's label. Example: '123' with the cursor at
            // 3 becomes '12'; with '23' selected, pressing '9' gives '19'.
            if (code == KEY_DELETE) {
                if (start != end) {
                    text.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (code > 0) {
                text.replace(Math.min(start, end), Math.max(start, end), label);
            }
        }
        // Listeners hear the key after the text has changed, so they read the updated field.
        for (KeyboardEventListener l : new ArrayList<>(eventListeners)) {
            l.key(code, view);
        }
        if (simpleListener != null) {
            simpleListener.onEvent(code, view);
        }
        if (actionListener != null) {
            KeyboardEvents.dispatchKey(actionListener, code, view);
            if (actionListener instanceof KeyboardHandler.KeyboardActionListener) {
                ((KeyboardHandler.KeyboardActionListener) actionListener).onKeyClick(code, view);
            }
        }
        // The popup is hidden last, after every listener has seen the HIDE code.
        if (code == KEY_HIDE) {
            hide();
        }
    }

    /** A key was held: a KeyboardHandler action listener is told (and the press ends there); otherwise the click follows. */
    boolean onKeyLongPressed(int code) {
        if (actionListener instanceof KeyboardHandler.KeyboardActionListener) {
            ((KeyboardHandler.KeyboardActionListener) actionListener).onKeyLongClick(code, focusView);
            return true;
        }
        return false;
    }
}
