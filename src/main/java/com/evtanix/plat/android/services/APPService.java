package com.evtanix.plat.android.services;

import unnamed.IAPPService;

/**
 * The app's "iAPPService" router service, registered under {@link IAPPService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class APPService implements IAPPService {
}
