package unnamed

/** One tab of the "find genius" node: its title, its id (the statistics code) and its traders. */
class GeniusTab(val items: List<GeniusItem>, val title: String, val tabId: Int) {
    /**
     * The statistics code is the tab id itself.
     */
    val tabCode get() = tabId
}
