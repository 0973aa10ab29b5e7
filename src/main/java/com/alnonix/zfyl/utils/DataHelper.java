/*
 * Both public entry points sort the given list in place by each item's getInCreateDate value,
 * earliest first. OneDayilyData lists share the same comparator because sortByDate accepts any
 * DayilyData subtype.
 */
package com.alnonix.zfyl.utils;

import com.alnonix.zfyl.entity.DayilyData;
import com.alnonix.zfyl.entity.OneDayilyData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图表数据准备：按时间从早到晚排序（图表从左到右）
 */
public class DataHelper {

    public static void calculate2(List<DayilyData> datas) {
        sortByDate(datas);
    }

    public static void calculate3(List<OneDayilyData> datas) {
        sortByDate(datas);
    }

    private static void sortByDate(List<? extends DayilyData> datas) {
        Collections.sort(datas, new Comparator<DayilyData>() {
            @Override
            public int compare(DayilyData a, DayilyData b) {
                // Order follows the natural compareTo of the value getInCreateDate returns, and a
                // null date on the left side throws. Collections.sort is stable, so items with
                // equal dates keep their relative order.
                return a.getInCreateDate().compareTo(b.getInCreateDate());
            }
        });
    }
}
