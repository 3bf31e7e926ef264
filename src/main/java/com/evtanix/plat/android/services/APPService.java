package com.evtanix.plat.android.services;

import unnamed.ahe;

/**
 * The app's "iAPPService" router service, registered under {@link ahe} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class APPService implements ahe {
}
