// Stand-in for the live SDK's event bus thread modes (not served by any registry): where a
// subscriber gets an event.
package com.telnevio.live.eventbus;

public enum ThreadMode { POSTING }
