// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): coordinate systems.
package com.baidu.mapapi;

/**
 * Only BD09LL exists here; the SDK also has GCJ02.
 */
public enum CoordType {
    /** Baidu's own longitude/latitude ("bd09ll"). */
    BD09LL
}
