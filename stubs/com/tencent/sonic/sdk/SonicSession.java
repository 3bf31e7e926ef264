// Stand-in for Tencent VasSonic's SonicSession (not served by Maven Central): the web pages here
// only keep a reference to a session; no session is created, so pages load without Sonic.
package com.tencent.sonic.sdk;

public class SonicSession {
}
