// Stand-in for the Baidu location SDK listener; onReceivePoi is optional.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
