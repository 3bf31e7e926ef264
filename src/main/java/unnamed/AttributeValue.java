package unnamed;

import android.view.View;

/**
 * A skinnable attribute read from a layout: the attribute's name, the resource it refers to
 * and that resource's entry and type names ("color", "drawable").
 */
public abstract class AttributeValue {
    public String name;
    public int value;
    public String entryName;
    public String typeName;

    public AttributeValue(String name, int value, String entryName, String typeName) {
        this.name = name;
        this.value = value;
        this.entryName = entryName;
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    /** The resource id the attribute refers to. */
    public int getValue() {
        return value;
    }

    public boolean isColor() {
        return "color".equals(typeName);
    }

    public boolean isDrawable() {
        return "drawable".equals(typeName);
    }

    /** Applies the attribute's current resource to the view. */
    public abstract void applyTo(View view);

    @Override
    public String toString() {
        return name + "=" + typeName + "/" + entryName;
    }
}
