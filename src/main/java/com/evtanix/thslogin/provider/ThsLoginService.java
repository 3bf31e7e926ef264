package com.evtanix.thslogin.provider;

import unnamed.kkf;

/**
 * The login module's "iThsLoginService", registered under {@link kkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ThsLoginService implements kkf {
}
