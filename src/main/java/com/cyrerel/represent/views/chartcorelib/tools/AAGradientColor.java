/*
 * Builds the nested maps Gson turns into a two-stop gradient; with ToBottomRight it runs from
 * corner (0,0) in startColor to (1,1) in endColor.
 */
package com.cyrerel.represent.views.chartcorelib.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 渐变色，结构即 Highcharts 的 {linearGradient:{x1,y1,x2,y2}, stops:[[0,起始色],[1,结束色]]}
 */
public class AAGradientColor {

    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, String startColor, String endColor) {
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("x1", direction.x1);
        gradient.put("y1", direction.y1);
        gradient.put("x2", direction.x2);
        gradient.put("y2", direction.y2);
        Map<String, Object> color = new HashMap<>();
        color.put("linearGradient", gradient);
        // Offsets 0 and 1 pin the two colours to the ends of the gradient line.
        color.put("stops", new Object[][]{{0, startColor}, {1, endColor}});
        return color;
    }
}
