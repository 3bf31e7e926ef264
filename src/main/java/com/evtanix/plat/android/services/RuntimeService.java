package com.evtanix.plat.android.services;

import unnamed.IRuntimeService;

/**
 * The app's "iRuntimeService" router service, registered under {@link IRuntimeService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class RuntimeService implements IRuntimeService {
}
