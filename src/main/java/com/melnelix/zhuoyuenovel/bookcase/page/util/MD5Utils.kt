/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, two per byte.
 */
package com.melnelix.zhuoyuenovel.bookcase.page.util

import java.security.MessageDigest

object MD5Utils {
    /**
     * 32位小写MD5
     */
    fun strToMd5By32(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
