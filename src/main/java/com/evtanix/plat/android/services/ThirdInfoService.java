package com.evtanix.plat.android.services;

import unnamed.sjf;

/**
 * The app's "iThirdInfoService" router service, registered under {@link sjf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThirdInfoService implements sjf {
}
