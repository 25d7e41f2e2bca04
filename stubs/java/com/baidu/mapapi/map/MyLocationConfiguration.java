// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): how the own position is
// shown; the stand-in map always draws a plain dot, so the settings are taken and not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    /** customMarker: the marker image in the SDK. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
    }
}
