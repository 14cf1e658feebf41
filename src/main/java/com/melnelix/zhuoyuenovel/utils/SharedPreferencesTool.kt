/*
 * Reads and writes typed values in the one private preferences file zhuoyue_novel, looked up on
 * MyApp.sMyApplication at each call.
 */
package com.melnelix.zhuoyuenovel.utils

import android.content.Context
import android.content.SharedPreferences
import com.melnelix.zhuoyuenovel.base.MyApp

/**
 * 应用唯一的 SharedPreferences 文件的读写
 */
object SharedPreferencesTool {
    private const val FILE_NAME = "zhuoyue_novel"

    /**
     * Android caches the SharedPreferences object per file name, so looking it up on every call
     * does not reload the file.
     */
    private fun preferences(): SharedPreferences =
        MyApp.sMyApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * An absent key reads as "".
     */
    fun getSharedPreferencesString(key: String): String? = preferences().getString(key, "")

    fun getSharedPreferencesBoolean(key: String, default: Boolean): Boolean = preferences().getBoolean(key, default)

    /**
     * Reading a key stored with another type throws ClassCastException instead of returning the
     * default.
     */
    fun getSharedPreferencesInt(key: String, default: Int): Int = preferences().getInt(key, default)

    fun getSharedPreferencesLong(key: String, default: Long): Long = preferences().getLong(key, default)

    /**
     * apply writes to disk in the background but updates memory at once, so a read right after
     * sees the new value; a null string removes the key.
     */
    fun putSharedPreferences(key: String, value: String?) = preferences().edit().putString(key, value).apply()

    fun putSharedPreferences(key: String, value: Boolean) = preferences().edit().putBoolean(key, value).apply()

    fun putSharedPreferences(key: String, value: Int) = preferences().edit().putInt(key, value).apply()

    fun putSharedPreferences(key: String, value: Long) = preferences().edit().putLong(key, value).apply()
}
