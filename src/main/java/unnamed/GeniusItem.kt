package unnamed

/**
 * One trader of the first page's "find genius" node, as the genius reply lists it: avatar,
 * nickname, the headline figure (name and value), stock position and maximum pullback (fractions),
 * trading time, and the ids that open the trader's profile.
 */
class GeniusItem(
    val avatarUrl: String,
    val capitalAccount: String,
    geniusDataName: String,
    geniusDataValue: String,
    maxPullbackRate: Float,
    nickName: String,
    stockPosition: Float,
    tradeDurationStr: String,
    userid: String,
    val yybid: String
) {
    /**
     * Shorter names for the constructor values, fixed at construction.
     */
    val dataName = geniusDataName
    val dataValue = geniusDataValue
    /**
     * maxPullback and position are fractions, e.g. 0.25 for 25%.
     */
    val maxPullback = maxPullbackRate
    val nickname = nickName
    val position = stockPosition
    val duration = tradeDurationStr
    val userId = userid

    /** The name the profile page shows: the nickname. */
    val userName get() = nickname
}
