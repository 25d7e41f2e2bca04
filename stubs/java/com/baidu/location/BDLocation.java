// Stand-in for the Baidu Location SDK (com.baidu.location), not served here (device location): one position, as
// LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String describe;
    private final boolean hasAddr;

    BDLocation(double latitude, double longitude, String describe, boolean hasAddr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.describe = describe;
        this.hasAddr = hasAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return 30f;
    }

    /** Heading in degrees clockwise from north (the stand-in does not move). */
    public float getDirection() {
        return 0f;
    }

    /** The place as words, when the option asked for it; else null. */
    public String getLocationDescribe() {
        return describe;
    }

    public boolean hasAddr() {
        return hasAddr;
    }
}
