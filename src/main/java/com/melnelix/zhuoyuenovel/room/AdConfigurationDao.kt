/*
 * Room access to ad_configuration: read every row, insert replacing any row with the same position
 * and ad_key, and delete the row matching that key.
 */
package com.melnelix.zhuoyuenovel.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AdConfigurationDao {
    @Query("SELECT * FROM ad_configuration")
    fun getAllAdConfiguration(): List<AdConfigurationBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAdConfiguration(ad: AdConfigurationBean)

    @Delete
    fun deleteAdConfiguration(ad: AdConfigurationBean)
}
