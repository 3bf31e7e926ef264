// Stand-in for the Samsung Accessory SDK (not served by any registry). The accessory (a watch) is a
// device that is not rebuilt: the peer found on the accessory.
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
}
