/*
 * Room access to ad_watch rows; the REPLACE insert is how isAdBeyondNum saves a raised count over
 * the existing row.
 */
package com.melnelix.zhuoyuenovel.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AdWatchDao {
    @Query("SELECT * FROM ad_watch")
    fun getAllAdWatch(): List<AdWatchBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAdWatch(adWatch: AdWatchBean)

    @Delete
    fun deleteAdWatch(adWatch: AdWatchBean)
}
