// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): where the map looks; the
// stand-in map has no tiles to move, so centre and zoom are taken and not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public static class Builder {

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
