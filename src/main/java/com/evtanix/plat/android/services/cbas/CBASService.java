package com.evtanix.plat.android.services.cbas;

import unnamed.ICBASService;

/**
 * The app's "iCBASService" router service, registered under {@link ICBASService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class CBASService implements ICBASService {
}
