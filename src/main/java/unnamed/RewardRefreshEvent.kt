package unnamed

import com.evtanix.android.weituo.moni.model.MoniPointsRewardModel

/** Posted on the event bus after a points reward was received (the item as it was before). */
class RewardRefreshEvent(val item: MoniPointsRewardModel)
