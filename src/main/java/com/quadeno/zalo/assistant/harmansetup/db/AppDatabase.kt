/*
 * Keeps one shared Room database for the device table, created on the first getInstance call and
 * returned unchanged afterwards; callers reach device rows only through its sugrDeviceDao. The
 * builder is given a migration that adds a device_mac column to sugr_device_info.
 */
package com.quadeno.zalo.assistant.harmansetup.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quadeno.zalo.assistant.harmansetup.db.dao.SugrDeviceDao
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice

@Database(
    entities = [SugrDevice::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract val sugrDeviceDao: SugrDeviceDao

    companion object {
        val databaseName = "loaKiKi_app_database.db"
        @Volatile
        private var sAppDatabase: AppDatabase? = null

        /**
         * Synchronized together with the volatile field, so two threads calling at once cannot
         * each see null and build separate databases.
         */
        @Synchronized
        fun getInstance(c: Context): AppDatabase {
            if (sAppDatabase == null) {
                sAppDatabase = Room.databaseBuilder(
                    c,
                    AppDatabase::class.java,
                    databaseName
                ).addMigrations(migration).build()
            }
            return sAppDatabase!!
        }

        val migration: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE sugr_device_info  ADD COLUMN device_mac VARCHAR(17)")
            }
        }
    }
}
