/*
 * Follows StartActivity against NovelServer from launch to the next screen: the privacy dialog and
 * its links, login for new and returning users, retries after a refused login, the daily reset of
 * display counts, and the choice of splash screen from stored ad rows. Each test launches a fresh
 * activity and reads where it went through nextStarted. The first test also registers this class
 * on EventBus, so the two onEvent methods collect what the app posts on going to foreground and
 * background.
 */
package com.melnelix.zhuoyuenovel.start

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.kingja.loadsir.core.LoadSir
import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.bookcase.event.CalculateShowAdEvent
import com.melnelix.zhuoyuenovel.bookcase.event.IsShowAdEvent
import com.melnelix.zhuoyuenovel.mine.ui.WebViewActivity
import com.melnelix.zhuoyuenovel.pointAppAt
import com.melnelix.zhuoyuenovel.room.AdConfigurationBean
import com.melnelix.zhuoyuenovel.room.AdWatchBean
import com.melnelix.zhuoyuenovel.room.BookDatabase
import com.melnelix.zhuoyuenovel.start.ui.MainActivity
import com.melnelix.zhuoyuenovel.start.ui.PangleSplashActivity
import com.melnelix.zhuoyuenovel.start.ui.SplashActivity
import com.melnelix.zhuoyuenovel.start.ui.StartActivity
import com.melnelix.zhuoyuenovel.start.widget.AppPrivateDialog
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.utils.loadCallback.LoadingCallback
import com.melnelix.zhuoyuenovel.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.NovelServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val server = NovelServer()
    /**
     * Filled only while this instance is registered on EventBus, which happens in the first test
     * alone.
     */
    private val events = mutableListOf<Any>()

    @Before
    fun setUp() = pointAppAt(server)

    @After
    fun tearDown() = server.close()

    private fun launch(): ActivityController<StartActivity> = Robolectric.buildActivity(StartActivity::class.java).setup()

    /**
     * Robolectric removes the intent it returns, so each call yields the next earlier start, or
     * null when none is left.
     */
    private fun nextStarted(controller: ActivityController<*>): Intent? = shadowOf(controller.get()).nextStartedActivity

    @Subscribe
    fun onEvent(event: IsShowAdEvent) {
        events.add(event)
    }

    @Subscribe
    fun onEvent(event: CalculateShowAdEvent) {
        events.add(event)
    }

    @Test
    fun appStartSetsUpLoadSirAndPostsForegroundAndBackgroundEvents() {
        // LoadSir's default is built at app start, before any activity, with four callbacks and
        // loading as the default.
        assertEquals(4, LoadSir.default!!.callbacks.size)
        assertEquals(LoadingCallback::class.java, LoadSir.default!!.defaultCallback)
        // Without this initializer the process lifecycle sends no foreground or background
        // callbacks under Robolectric.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        EventBus.getDefault().register(this)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            assertTrue(events.any { it is IsShowAdEvent })
            controller.pause().stop()
            // The process lifecycle waits a short while after the last activity stops before
            // reporting background, so the looper is run on by one second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(events.any { it is CalculateShowAdEvent })
        } finally {
            // Unregistered in finally so a failed assertion leaves no subscriber on the shared
            // default bus for later tests.
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun firstLaunchShowsPrivacyDialogThatOnlyAgreeCloses() {
        val controller = launch()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("AppPrivateDialog") as AppPrivateDialog
        val window = dialog.dialog!!
        // A full back press, down then up, is sent to the dialog window, which must stay open.
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(window.isShowing)
        assertFalse(shadowOf(window).isCancelableOnTouchOutside)
        // Routing waits for the dialog, even once the login has been answered.
        waitUntil { SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")!!.isNotEmpty() }
        assertNull(nextStarted(controller))

        window.findViewById<TextView>(R.id.btn_app_private_agree).performClick()
        // Agreeing stores the flag, then routes to MainActivity and finishes the start screen.
        assertTrue(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false))
        assertEquals(MainActivity::class.java.name, nextStarted(controller)!!.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun exitFinishesWithoutStoringAgreement() {
        val controller = launch()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("AppPrivateDialog") as AppPrivateDialog
        dialog.dialog!!.findViewById<TextView>(R.id.btn_app_private_exit).performClick()
        assertTrue(controller.get().isFinishing)
        assertFalse(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false))
        assertNull(nextStarted(controller))
    }

    @Test
    fun agreementLinksOpenStoredUrlsAndDoNothingWithoutOne() {
        val controller = launch()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("AppPrivateDialog") as AppPrivateDialog
        val desc = dialog.dialog!!.findViewById<TextView>(R.id.tv_app_private_desc)
        val text = desc.text as Spanned
        // Fires the one clickable span over a single character; single() throws if none or several
        // cover the index. As the assertions show, 200 lies in the user agreement link and 207 in
        // the privacy link.
        fun clickAt(index: Int) = text.getSpans(index, index + 1, ClickableSpan::class.java).single().onClick(desc)
        // The links read their URLs from preferences, which the protocol answer fills after
        // launch.
        waitUntil { SharedPreferencesTool.getSharedPreferencesString("PRIVACY_AGREEMENT_URL")!!.isNotEmpty() }
        clickAt(200)
        clickAt(207)
        // Robolectric hands back the latest start first.
        val privacy = nextStarted(controller)!!
        val user = nextStarted(controller)!!
        assertEquals(WebViewActivity::class.java.name, user.component!!.className)
        assertEquals("用户协议", user.getStringExtra("AGREEMENT"))
        assertEquals(server.url + "pages/user.html", user.getStringExtra("AGREEMENT_URL"))
        assertEquals("隐私协议", privacy.getStringExtra("AGREEMENT"))
        assertEquals(server.url + "pages/privacy.html", privacy.getStringExtra("AGREEMENT_URL"))

        // With the stored user agreement URL empty, the same link starts nothing.
        SharedPreferencesTool.putSharedPreferences("USER_AGREEMENT_URL", "")
        clickAt(200)
        assertNull(nextStarted(controller))
    }

    @Test
    fun newUserIsRoutedAfterLoginStoresTokenAndProfile() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        val controller = launch()
        val uuid = SharedPreferencesTool.getSharedPreferencesString("USER_UUID")!!
        // A new user gets a fresh UUID of 32 lowercase hex digits during launch.
        assertTrue(uuid.matches(Regex("[0-9a-f]{32}")))

        // A new user is routed only once login has answered, so the test waits for the finish.
        waitUntil { controller.get().isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(controller)!!.component!!.className)
        // NovelServer hands out a random UUID without dashes as the token, 32 characters long.
        assertEquals(32, SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")!!.length)
        // The server numbers guests from 10001 (10000 plus one user so far) and names them 书友
        // followed by the id.
        assertEquals("10001", SharedPreferencesTool.getSharedPreferencesString("USER_ID"))
        assertEquals("书友10001", SharedPreferencesTool.getSharedPreferencesString("USER_NICK_NAME"))
        assertTrue(SharedPreferencesTool.getSharedPreferencesLong("USER_LOGIN_TIME", 0L) > 0L)
    }

    @Test
    fun returningUserIsRoutedAtOnceAndProfileRefreshed() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
        val controller = launch()
        // Checked right after setup: a stored UUID routes at once, without waiting for the login
        // answer.
        assertEquals(MainActivity::class.java.name, nextStarted(controller)!!.component!!.className)
        assertTrue(controller.get().isFinishing)
        waitUntil { SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")!!.isNotEmpty() }
        // The login still goes out afterwards, carrying the Android user agent.
        val login = server.requests.first { it.path.endsWith("user/login") }
        assertEquals("Android", login.headers["user-agent"])
    }

    @Test
    fun refusedLoginIsRetriedBrieflyThenShownAndAFailedLoginIsShown() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
        // Every login now answers code 1 with a msg, which the app treats as a refusal.
        server.replaceFile("zyxs/v2/user/login", "{\"code\":1,\"msg\":\"维护中\"}")
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast() == "维护中" }
        // One attempt plus three retries: four login requests reach the server before its msg is
        // shown.
        assertEquals(4, server.requests.count { it.path.endsWith("user/login") })

        // A body that is not JSON takes the failure path, whose toast differs from the server's
        // msg.
        server.replaceFile("zyxs/v2/user/login", "服务器维护中")
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast() != "维护中" }
    }

    @Test
    fun newDayResetsDisplayCountsBeforeTheSplashIsChosen() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
        // Two days since the last login make this start a new day.
        SharedPreferencesTool.putSharedPreferences("USER_LOGIN_TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        val database = BookDatabase.getBookDatabase()!!
        // An end_time of Long.MAX_VALUE keeps this ad from expiring.
        database.adConfigurationDao().insertAdConfiguration(AdConfigurationBean().apply {
            position = "splash"; ad_key = "gdt-splash-1"; adver_code = "youlianghui"; end_time = Long.MAX_VALUE
        })
        // Count 1 equals limit 1, so without the reset this ad would be skipped.
        database.adWatchDao().insertAdWatch(AdWatchBean().apply {
            position = "splash"; ad_key = "gdt-splash-1"; display_num = 1; ad_display_num = 1
        })
        // SplashActivity is chosen only if the counts were reset before the ad was picked.
        assertEquals(SplashActivity::class.java.name, nextStarted(launch())!!.component!!.className)
    }

    @Test
    fun storedSplashAdsRouteByAdverCodeSkipAdsPastTheirLimitAndEndOnMain() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        SharedPreferencesTool.putSharedPreferences("USER_UUID", "0123456789abcdef0123456789abcdef")
        launch()
        val database = BookDatabase.getBookDatabase()!!
        // The first launch stores the five ads from the server's ad file.
        waitUntil { database.adWatchDao().getAllAdWatch().size == 5 }
        // A reader still inside the free read time (10 for these splash ads) sees no splash.
        assertEquals(MainActivity::class.java.name, nextStarted(launch())!!.component!!.className)
        // 60 is past the free read time of 10, so splash ads are shown from here on.
        SharedPreferencesTool.putSharedPreferences("USER_READ_TIME", 60L)

        val first = nextStarted(launch())!!
        assertEquals(SplashActivity::class.java.name, first.component!!.className)
        // pos_id carries the ad key to this splash screen.
        assertEquals("gdt-splash-1", first.getStringExtra("pos_id"))
        // The rotation index moves on after the first ad, so the next launch starts from the
        // second.
        assertEquals(1, SharedPreferencesTool.getSharedPreferencesInt("SPLASH_POSITION", 0))

        // The second ad has reached its display limit: the third is shown instead.
        val pangle: AdWatchBean = database.adWatchDao().getAllAdWatch().first { it.ad_key == "pangle-splash-1" }
        pangle.ad_display_num = pangle.display_num
        database.adWatchDao().insertAdWatch(pangle)
        val third = nextStarted(launch())!!
        // A different SplashActivity, in the ad.ui package, takes the GroMore ad through the
        // AD_KEY and AD_RIT extras.
        assertEquals(com.melnelix.zhuoyuenovel.ad.ui.SplashActivity::class.java.name, third.component!!.className)
        assertEquals("gromore-splash-1", third.getStringExtra("AD_KEY"))
        assertEquals("gromore-rit-1", third.getStringExtra("AD_RIT"))

        // The Pangle splash was skipped above, so its intent is built by hand with the splash_rit
        // extra.
        val pangleIntent = Intent(MyApp.sMyApplication, PangleSplashActivity::class.java).putExtra("splash_rit", "pangle-splash-1")
        for (intent in listOf(first, third, pangleIntent)) {
            // Each of the three splash screens, set up here, moves on to MainActivity and
            // finishes.
            val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
            assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
            assertTrue(splash.get().isFinishing)
        }
    }
}
