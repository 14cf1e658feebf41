/*
 * Room database with the ad configuration and ad watch tables, version 1 and no exported schema.
 * The companion keeps one instance built on MyApp.sMyApplication and hands it out under a lock, so
 * two threads never build it at once.
 */
package com.melnelix.zhuoyuenovel.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melnelix.zhuoyuenovel.base.MyApp

@Database(entities = [AdConfigurationBean::class, AdWatchBean::class], version = 1, exportSchema = false)
abstract class BookDatabase : RoomDatabase() {
    abstract fun adConfigurationDao(): AdConfigurationDao

    abstract fun adWatchDao(): AdWatchDao

    companion object {
        private var sBookDatabase: BookDatabase? = null
        /**
         * The application the current instance was built with, compared by identity below.
         */
        private var sApplication: MyApp? = null

        /**
         * The one database of the running application. The start screen queries it on the main
         * thread, so main-thread queries are allowed.
         */
        @Synchronized
        fun getBookDatabase(): BookDatabase? {
            // Builds on first use, and again whenever MyApp.sMyApplication is a different object
            // from the one recorded, so the database is never tied to an older application
            // context.
            if (sBookDatabase == null || sApplication !== MyApp.sMyApplication) {
                sApplication = MyApp.sMyApplication
                sBookDatabase = Room.databaseBuilder(MyApp.sMyApplication, BookDatabase::class.java, "book_database")
                    .allowMainThreadQueries()
                    .build()
            }
            return sBookDatabase
        }
    }
}
