/*
 * Landscape activity that uses every behavior of LandscapeActivity unchanged.
 */
package com.evtanix.plat.android;

public class NotchPhoneLandscapeActivity extends LandscapeActivity {
}
