package com.evtanix.plat.android.services;

import unnamed.IAppConfig;

/**
 * The app's "iAppConfig" router service, registered under {@link IAppConfig} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class AppConfigService implements IAppConfig {
}
