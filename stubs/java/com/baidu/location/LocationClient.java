// Stand-in for the Baidu Location SDK (com.baidu.location), not served here (device location): start() reports one
// position to the registered listeners on the main thread. The position comes from Java system properties:
//   represent.location.latitude   (default 39.915119)
//   represent.location.longitude  (default 116.403963)
//   represent.location.address    (default 北京市东城区东长安街; the place as words, and the address)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        // A property that is not a number makes start() throw NumberFormatException here.
        double latitude = Double.parseDouble(System.getProperty("represent.location.latitude", "39.915119"));
        double longitude = Double.parseDouble(System.getProperty("represent.location.longitude", "116.403963"));
        String address = System.getProperty("represent.location.address", "北京市东城区东长安街");
        BDLocation location = new BDLocation(latitude, longitude,
                mOption.needLocationDescribe ? address : null,
                mOption.needAddress && !TextUtils.isEmpty(address));
        mHandler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** Drops a position not yet delivered. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
