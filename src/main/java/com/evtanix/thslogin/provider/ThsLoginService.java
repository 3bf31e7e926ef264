package com.evtanix.thslogin.provider;

import unnamed.IThsLoginService;

/**
 * The login module's "iThsLoginService", registered under {@link IThsLoginService} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThsLoginService implements IThsLoginService {
}
