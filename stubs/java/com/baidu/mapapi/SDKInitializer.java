// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): the plain map stand-in
// needs no set-up, so both calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
