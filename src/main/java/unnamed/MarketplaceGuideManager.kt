package unnamed

import android.view.View

/**
 * The pop guide that points at the points marketplace entry of the simulated-trading page. It shows
 * (GuideShowEvent(true) on the event bus) while the entry is on screen until the user has once opened
 * the marketplace, from the entry or from the guide; that click is kept in the shared preferences and
 * hides the guide. When the guide was first meant to show is not in the code.
 */
object MarketplaceGuideManager {
    /**
     * The guide state lives in its own preferences file, so clearing that file brings the guide
     * back.
     */
    private const val SP_NAME = "sp_moni_guide"
    private const val KEY_CLICKED = "sp_key_marketplace_guide_clicked"

    /**
     * The guide shows only while the anchor is visible and no click has been saved. Once a click
     * is saved, this never shows it again.
     */
    fun checkShowGuide(anchor: View) {
        if (anchor.isShown && !SharedPrefsHelper.getBoolean(SP_NAME, KEY_CLICKED, false)) {
            EventBus.post(GuideShowEvent(true))
        }
    }

    fun onMarketplaceClick(fromGuide: Boolean) {
        // The click is saved before the hide event, so a later checkShowGuide finds it and stays
        // quiet.
        SharedPrefsHelper.putBoolean(SP_NAME, KEY_CLICKED, true)
        EventBus.post(GuideShowEvent(false))
    }
}
