/*
 * Turns a period choice into the epoch milliseconds at the start of that period, counted back from
 * the current time in the default time zone and locale.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import java.util.Calendar

fun TimeType.time(): Long {
    val calendar = Calendar.getInstance()
    when (this) {
        TimeType.DAY_7 -> {

            // Seven days back is applied through DAY_OF_YEAR, and Calendar rolls it over into the
            // previous year when needed.
            calendar.add(Calendar.DAY_OF_YEAR, -7)
        }
        TimeType.MONTH_1 -> {
            // Calendar clamps the day of month when it would run past the end of the shorter
            // target month.
            calendar.add(Calendar.MONTH, -1)
        }
        TimeType.MONTH_3 -> {

            calendar.add(Calendar.MONTH, -3)
        }
        TimeType.YEAR_1 -> {

            calendar.add(Calendar.YEAR, -1)
        }
    }
    return calendar.timeInMillis
}
