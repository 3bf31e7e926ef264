package com.evtanix.plat.android.services.cbas;

import unnamed.tge;

/**
 * The app's "iHttpStatsService" router service, registered under {@link tge} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class HttpStatsService implements tge {
}
