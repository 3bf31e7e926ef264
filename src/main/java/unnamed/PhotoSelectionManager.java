package unnamed;

import android.os.Bundle;
import java.util.ArrayList;

/** Shared state of the photo picking flow: where the photo came from and the picker's selection. */
public class PhotoSelectionManager {
    private static PhotoSelectionManager instance;
    /** The picked photo came from the album (its OCR page then opens without record or animation). */
    public boolean fromAlbum;
    /** The app's own picker is in use (its selection state is then read back). */
    public boolean isInternalPicker;
    private Bundle selectionState;
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * The lock covers only the first creation; the fields are read and written without it.
     */
    public static synchronized PhotoSelectionManager getInstance() {
        if (instance == null) {
            instance = new PhotoSelectionManager();
        }
        return instance;
    }

    /** The picker's saved state; "state_selection" holds the picked PicItems. */
    public Bundle getSelectionState() {
        // May be null; callers must check before reading "state_selection".
        return selectionState;
    }

    /** Paths of the picked items, for preselection in the picker. */
    public ArrayList<String> getSelectedPaths() {
        // A copy: changes to the returned list do not reach the stored selection.
        return new ArrayList<>(selectedPaths);
    }
}
