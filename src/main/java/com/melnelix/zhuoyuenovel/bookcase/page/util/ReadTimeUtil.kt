package com.melnelix.zhuoyuenovel.bookcase.page.util

import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool

object ReadTimeUtil {
    /**
     * True while the stored read time USER_READ_TIME is still below the given free read time.
     */
    fun isFreeReadTime(time: Int): Boolean =
        SharedPreferencesTool.getSharedPreferencesLong("USER_READ_TIME", 0L) < time
}
