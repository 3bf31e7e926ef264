package com.evtanix.plat.android.services;

import unnamed.IThirdInfoService;

/**
 * The app's "iThirdInfoService" router service, registered under {@link IThirdInfoService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThirdInfoService implements IThirdInfoService {
}
