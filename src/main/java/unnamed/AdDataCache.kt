package unnamed

import com.evtanix.android.component.hangqing.hkus.model.HkUsAdData

/**
 * The HK/US quote pages' ad bar and dialog by market ("hk", "us"). Not known: which config answer
 * carries them is not shown, so nothing fills the cache yet and the pages show no ad.
 */
object AdDataCache {
    /**
     * Volatile, so readers on other threads see a new map at once.
     */
    @Volatile
    private var adDataMap: Map<String, HkUsAdData>? = null

    /** The ads by market, or null when none were loaded. */
    @JvmStatic
    fun getAdDataMap(): Map<String, HkUsAdData>? = adDataMap

    @JvmStatic
    fun setAdDataMap(map: Map<String, HkUsAdData>?) {
        // Keeps a copy, so later changes to the caller's map do not reach the pages; null clears
        // the cache.
        adDataMap = map?.toMap()
    }
}
