/*
 * Starts StartActivity against NovelServer and reads back what the app keeps from the ad file:
 * configuration and watch rows in BookDatabase, app IDs and free times in preferences, and the
 * GroMore app ID. setUp stores an agreement and a fixed UUID so each launch runs as a returning
 * user who has agreed. Rows are compared through stored(), which flattens each configuration to
 * position, key and version.
 */
package com.melnelix.zhuoyuenovel.room

import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.melnelix.zhuoyuenovel.pointAppAt
import com.melnelix.zhuoyuenovel.start.ui.StartActivity
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.NovelServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdStorageTest {
    private val server = NovelServer()
    private val adFile = "zyxs/v2/ad/quweitxtxs-1.0.0-official.json"
    private lateinit var database: BookDatabase

    @Before
    fun setUp() {
        pointAppAt(server)
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
        database = BookDatabase.getBookDatabase()!!
    }

    @After
    fun tearDown() = server.close()

    private fun launch() = Robolectric.buildActivity(StartActivity::class.java).setup()

    /**
     * For example, the first answer's GDT splash row becomes "splash/gdt-splash-1/1".
     */
    private fun stored() = database.adConfigurationDao().getAllAdConfiguration().map { "${it.position}/${it.ad_key}/${it.position_ad_version}" }.toSet()

    /**
     * Throws NoSuchElementException when no watch row has the key.
     */
    private fun watch(adKey: String) = database.adWatchDao().getAllAdWatch().first { it.ad_key == adKey }

    @Test
    fun firstAdAnswerStoresAdsWatchRecordsAppIdsAndFreeTimes() {
        launch()
        // Storing finishes after launch returns, so the test waits for all five watch records
        // before reading.
        waitUntil { database.adWatchDao().getAllAdWatch().size == 5 }
        assertEquals(setOf("splash/gdt-splash-1/1", "splash/pangle-splash-1/1", "splash/gromore-splash-1/1",
            "reward/pangle-reward-1/1", "banner/gdt-banner-1/1"), stored())
        assertEquals(5, watch("gdt-splash-1").display_num)
        assertEquals("gdt-app-1", SharedPreferencesTool.getSharedPreferencesString("YOU_APP_ID"))
        assertEquals("pangle-app-1", SharedPreferencesTool.getSharedPreferencesString("PANGLE_APP_ID"))
        assertEquals("gromore-rit-1", SharedPreferencesTool.getSharedPreferencesString("GROMORE_RIT_ID"))
        assertEquals("gromore-app-1", GMMediationAdSdk.appId)
        assertEquals(30, SharedPreferencesTool.getSharedPreferencesInt("SPLASH_FREE_TIME", 0))
        assertEquals(10, SharedPreferencesTool.getSharedPreferencesInt("SPLASH_FREE_READ_TIME", 0))
        assertEquals(60, SharedPreferencesTool.getSharedPreferencesInt("REWARD_FREE_TIME", 0))
    }

    @Test
    fun laterAnswerReplacesNewVersionsKeepsSameVersionsAndDropsMissingPositions() {
        launch()
        waitUntil { database.adWatchDao().getAllAdWatch().size == 5 }
        // Written back so the next answer can be checked to keep a count of 3 for a reward ad
        // whose version did not change.
        val reward = watch("pangle-reward-1").apply { ad_display_num = 3 }
        database.adWatchDao().insertAdWatch(reward)

        val json = File("stubs/server/files/$adFile").readText()
        // The splash section runs from its key up to the reward key, including the comma between
        // them.
        val splash = json.substring(json.indexOf("\"splash\""), json.indexOf("\"reward\""))
        val newSplash = """"splash": {"ad_version": "2", "ad_list": [{"ad_key": "gdt-splash-2", "adver_code": "youlianghui",
            "position": "splash", "display_num": 2, "new_user_ignore": 5, "read_time_ignore": 1, "end_time": 4102444800000}]},"""
        // The edited answer holds a version-2 splash with one ad, the reward section as before,
        // and nothing from the banner entry on; "}}" closes the cut-off object.
        server.replaceFile(adFile, json.replace(splash, newSplash).substringBefore(",\n    \"banner\"") + "}}")
        launch()
        waitUntil { "splash/gdt-splash-2/2" in stored() }
        assertEquals(setOf("splash/gdt-splash-2/2", "reward/pangle-reward-1/1"), stored())
        // Watch records of dropped or replaced ads go with their configuration rows.
        assertEquals(setOf("gdt-splash-2", "pangle-reward-1"), database.adWatchDao().getAllAdWatch().map { it.ad_key }.toSet())
        assertEquals(3, watch("pangle-reward-1").ad_display_num)
        // Now the new splash ad's new_user_ignore of 5, where the first answer gave 30.
        assertEquals(5, SharedPreferencesTool.getSharedPreferencesInt("SPLASH_FREE_TIME", 0))
    }

    @Test
    fun startOnANewDayZeroesDisplayCounts() {
        // display_num is the ad's limit and ad_display_num its count so far; only the count is
        // expected to reset.
        val seen = AdWatchBean().apply { position = "reward"; ad_key = "pangle-reward-1"; display_num = 10; ad_display_num = 7 }
        database.adWatchDao().insertAdWatch(seen)
        // A last login a full day (86,400,000 ms) back makes this launch a new day.
        SharedPreferencesTool.putSharedPreferences("USER_LOGIN_TIME", System.currentTimeMillis() - 86_400_000L)
        launch()
        // Checked without waiting, so the reset must happen within setup itself.
        assertEquals(0, watch("pangle-reward-1").ad_display_num)
    }
}
