package com.evtanix.android.bank.selfselect.service;

import unnamed.SelfSelectBusinessService;

/**
 * The watch list's business service, registered under {@link SelfSelectBusinessService} (key "SelfSelectBusinessService") by a
 * generated ServiceInit_* class as a singleton. No code in this build looks it up, so it holds nothing.
 */
public class SelfSelectBusinessServiceImpl implements SelfSelectBusinessService {
}
