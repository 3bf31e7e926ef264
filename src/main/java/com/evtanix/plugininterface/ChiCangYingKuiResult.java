package com.evtanix.plugininterface;

/**
 * Result of WeiTuoCalculateUtilInterface.calculateChiCangData (position profit and loss). No
 * implementation or reader of it is in the program, so its fields are not known.
 */
public class ChiCangYingKuiResult {
}
