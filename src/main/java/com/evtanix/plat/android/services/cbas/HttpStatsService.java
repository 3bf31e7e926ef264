package com.evtanix.plat.android.services.cbas;

import unnamed.IHttpStatsService;

/**
 * The app's "iHttpStatsService" router service, registered under {@link IHttpStatsService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class HttpStatsService implements IHttpStatsService {
}
