// Stand-in for the Baidu Location SDK (com.baidu.location), not served here (device location): what a position should
// carry. GPS, coordinate type and one-shot mode are taken as given (the stand-in reports bd09ll once per start()).
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean needLocationDescribe;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }
}
