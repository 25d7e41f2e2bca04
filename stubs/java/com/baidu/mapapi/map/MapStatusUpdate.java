// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): a change of map status (the stand-in map does not move).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    MapStatusUpdate(MapStatus status) {
    }
}
