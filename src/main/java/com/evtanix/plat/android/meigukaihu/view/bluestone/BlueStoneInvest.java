package com.evtanix.plat.android.meigukaihu.view.bluestone;

import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeInvest;

/** BlueStone's investment-profile step: the same form and upload as FirstTrade's. */
public class BlueStoneInvest extends FirstTradeInvest {
}
