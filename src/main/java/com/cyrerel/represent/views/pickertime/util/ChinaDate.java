package com.cyrerel.represent.views.pickertime.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels for the date wheels: "2024年", "1月", "1日".
 */
public class ChinaDate {

    /**
     * One label per year from start to end inclusive, so index = year - start.
     */
    public static List<String> getNewYears(int start, int end) {
        return labels(start, end, "年");
    }

    /**
     * Twelve labels; index 0 is January.
     */
    public static List<String> getNewMonths2() {
        return labels(1, 12, "月");
    }

    /**
     * Day labels from "from" to "to" inclusive.
     */
    public static List<String> getNewDays2(int from, int to) {
        return labels(from, to, "日");
    }

    /**
     * Returns an empty list when from > to. For example, labels(2023, 2025, "年") gives "2023年",
     * "2024年", "2025年".
     */
    private static List<String> labels(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        // to must be below Integer.MAX_VALUE. Otherwise i overflows before passing it and the loop
        // never ends.
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
