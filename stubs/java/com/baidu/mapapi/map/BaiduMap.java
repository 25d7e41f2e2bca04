// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): the map of a MapView; it
// keeps the own position it is given and has its view draw it; the map status (centre, zoom) is taken and not kept.
package com.baidu.mapapi.map;

public class BaiduMap {

    private final MapView mView;
    MyLocationData locationData;
    boolean myLocationEnabled;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Same as setMapStatus here; the SDK animates the change.
        setMapStatus(update);
    }
}
