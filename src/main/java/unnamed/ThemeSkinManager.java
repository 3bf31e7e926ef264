package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps the skinnable views of a screen, each with the attributes that re-apply its skin. */
public class ThemeSkinManager {
    public final List<ThemeSkinPair> skinPairs = new ArrayList<>();

    /**
     * Only builds the pair; addSkinPair records it.
     */
    public ThemeSkinPair createSkinPair(View view, List<AttributeValue> attributes) {
        return new ThemeSkinPair(view, attributes);
    }

    public void addSkinPair(ThemeSkinPair skinPair) {
        skinPairs.add(skinPair);
    }
}
