// Stand-in for the Baidu Location SDK (com.baidu.location), not served here (device location): receives positions.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /** Called on the main thread with each position. */
    public abstract void onReceiveLocation(BDLocation location);
}
