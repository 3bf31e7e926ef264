package com.evtanix.android.weituo.moni.model

/**
 * One points reward of the simulated-trading page (MoniPointsRewardsNode), parsed with Gson from the
 * answer of MoniPageDataManager.fetchPointsRewards. The answer's JSON names are not shown in the code:
 * the fields carry the names the node reads. Status 2 marks a received reward (the node sets it, with
 * amount 0, after receivePoints); a reward can be received while it has points and is not received.
 */
data class MoniPointsRewardModel(
    val id: Int = 0,
    val amount: Int? = null,
    val status: Int = 0,
    val typeName: String? = null,
    val imageUrl: String? = null,
    val darkImageUrl: String? = null
) {
    /**
     * A missing amount counts as 0. Amount 50 with status 1 is available; status 2 never is.
     */
    fun isAvailable(): Boolean = (amount ?: 0) > 0 && status != 2

    /** The answer: its list of rewards. */
    class RewardsResponse(val rewards: List<MoniPointsRewardModel>? = null)
}
