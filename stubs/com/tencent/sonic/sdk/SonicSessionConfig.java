// Stand-in for Tencent VasSonic's SonicSessionConfig (not served by Maven Central): the builder
// type that page factories accept.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() { return new SonicSessionConfig(); }
    }
}
