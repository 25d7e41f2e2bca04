// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here (native map renderer): instead of map tiles it
// draws a plain background and, while the own position is shown, a dot in the middle with its coordinates.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#EAE6DF"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * This stub shows no controls, so both calls do nothing; the SDK draws scale and zoom
     * controls.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData data = mMap.locationData;
        if (!mMap.myLocationEnabled || data == null) {
            return;
        }
        float x = getWidth() / 2f, y = getHeight() / 2f, r = 8 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#4C88FF"));
        canvas.drawCircle(x, y, r, mPaint);
        mPaint.setColor(Color.parseColor("#333333"));
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", data.latitude, data.longitude), x, y + 3 * r, mPaint);
    }
}
