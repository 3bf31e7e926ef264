/*
 * Binds a weakly held view to a list of named attribute values that apply() pushes onto it.
 * addAttribute keeps one entry per name: it uses findAttribute to locate an existing entry with
 * the same name, removes it, and appends the new value. Once the view has been collected, or
 * clear() has run, apply() does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThemeSkinPair {
    public List<AttributeValue> attributes;
    /**
     * Weak so that this pair does not keep the view alive.
     */
    public WeakReference<View> viewRef;

    /**
     * The list is stored without copying, so addAttribute and clear change the caller's list, and
     * the caller's later edits show up here.
     */
    public ThemeSkinPair(View view, List<AttributeValue> list) {
        if (view == null) {
            throw new IllegalArgumentException("view is null !");
        } else if (list != null) {
            this.viewRef = new WeakReference<>(view);
            this.attributes = list;
        } else {
            throw new IllegalArgumentException("attrs is null !");
        }
    }

    public ThemeSkinPair addAttribute(AttributeValue attributeValue) {
        if (attributeValue != null) {
            AttributeValue findAttribute = findAttribute(attributeValue);
            if (findAttribute != null) {
                // Example: [textColor, background] plus a new textColor gives [background,
                // textColor], so the order of application changes.
                this.attributes.remove(findAttribute);
            }
            this.attributes.add(attributeValue);
        }
        return this;
    }

    public void apply() {
        View view = this.viewRef.get();
        if (view == null || ListUtils.isEmpty(this.attributes)) {
            return;
        }
        for (AttributeValue attributeValue : this.attributes) {
            attributeValue.applyTo(view);
        }
    }

    public void clear() {
        this.viewRef.clear();
        this.attributes.clear();
    }

    public final AttributeValue findAttribute(AttributeValue attributeValue) {
        if (attributeValue == null) {
            return null;
        }
        for (AttributeValue attributeValue2 : this.attributes) {
            // TextUtils.equals treats two null names as equal, so a value with a null name matches
            // the first entry that also has a null name.
            if (TextUtils.equals(attributeValue2.name, attributeValue.name)) {
                return attributeValue2;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isSameView(View view) {
        // This is an identity comparison. After the view has been collected, isSameView(null)
        // returns true.
        return this.viewRef.get() == view;
    }

    @Override
    public String toString() {
        return "ThemeSkinPair [attributes=" + this.attributes + "]";
    }
}
