package com.evtanix.android.bank.selfselect.service;

import unnamed.SelfSelectCoreService;

/**
 * The watch list's core service, registered under {@link SelfSelectCoreService} (key "SelfSelectCoreService") by a
 * generated ServiceInit_* class as a singleton. No code in this build looks it up, so it holds nothing.
 */
public class SelfSelectCoreServiceImpl implements SelfSelectCoreService {
}
