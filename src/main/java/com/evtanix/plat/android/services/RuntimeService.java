package com.evtanix.plat.android.services;

import unnamed.dhe;

/**
 * The app's "iRuntimeService" router service, registered under {@link dhe} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class RuntimeService implements dhe {
}
