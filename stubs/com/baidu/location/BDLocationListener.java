// Stand-in for the Baidu location SDK's listener (not served by Maven Central).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
