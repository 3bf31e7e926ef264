/*
 * Callback contract for reporting a chosen crop option and a toggled state.
 */
package unnamed;

import com.yalantis.ucrop.UCropFragment;

public interface CropFragmentListener {

    void onCropOptionSelected(UCropFragment.h selectedOption);

    void onToggled(boolean viewChecked);
}
