package com.evtanix.plat.android.services;

import unnamed.bhe;

/**
 * The app's "iAppConfig" router service, registered under {@link bhe} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class AppConfigService implements bhe {
}
