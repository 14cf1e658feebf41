/*
 * Robolectric tests of SpeechUtil that inspect its synthesizer through the appId, secretKey,
 * params, loadedModel, spoken and state fields. One test checks setup from stored preferences and
 * the model file; the other runs a batch from a start position, changes speed and speaker online
 * and offline, pauses, resumes and releases. Because SpeechUtil is one global object, every test
 * releases it afterwards.
 */
package com.melnelix.zhuoyuenovel.bookcase

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import com.baidu.tts.client.SpeechSynthesizer
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.bookcase.page.util.NoticeUtil
import com.melnelix.zhuoyuenovel.bookcase.page.util.TTsDownloadUtil
import com.melnelix.zhuoyuenovel.bookcase.page.voice.SpeechUtil
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeechUtilTest {
    /**
     * Re-read on every access, so after a re-initialisation it returns the new instance; the !!
     * fails at once if no engine exists.
     */
    private val synthesizer get() = SpeechUtil.sSpeechSynthesizer!!

    /**
     * Reads the text extra of the notification posted under MUSIC_NOTIFICATION_ID, which holds the
     * reading or paused text.
     */
    private fun notificationText(): String {
        val manager = MyApp.sMyApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).getNotification(NoticeUtil.MUSIC_NOTIFICATION_ID).extras.getString("android.text")!!
    }

    /**
     * Releasing clears sTexts and the engine, so no state reaches the next test.
     */
    @After
    fun tearDown() = SpeechUtil.release()

    @Test
    fun initUsesStoredKeysSpeedAndSpeakerAndLoadsTheModelOnlyWhenDownloaded() {
        SharedPreferencesTool.putSharedPreferences("BAIDU_APP_ID", "11223344")
        SharedPreferencesTool.putSharedPreferences("BAIDU_APP_KEY", "key")
        SharedPreferencesTool.putSharedPreferences("BAIDU_APP_SECRET", "secret")
        // Speed is stored as an Int and must reach the engine as the string "7".
        SharedPreferencesTool.putSharedPreferences("USER_PARAM_SPEED", 7)
        SpeechUtil.initSpeech()
        assertEquals("11223344", synthesizer.appId)
        assertEquals("secret", synthesizer.secretKey)
        assertEquals("7", synthesizer.params[SpeechSynthesizer.PARAM_SPEED])
        // No speaker is stored, so "1" is the value init uses without one.
        assertEquals("1", synthesizer.params[SpeechSynthesizer.PARAM_SPEAKER])
        // The model folder is still empty here, so no model is loaded.
        assertNull(synthesizer.loadedModel)

        // Releasing first makes the next initSpeech create a new engine and look for the file
        // again.
        SpeechUtil.release()
        File(TTsDownloadUtil.TEMP_FILE_NAME).apply { mkdirs() }.resolve("male.dat").writeText("model")
        SpeechUtil.initSpeech()
        // The assertion expects TEMP_FILE_NAME to be /sdcard/melnelixTTS in this environment.
        assertEquals("/sdcard/melnelixTTS/male.dat", synthesizer.loadedModel!!.second)
    }

    @Test
    fun batchSpeakFromPositionThenSpeedSpeakerPauseResumeAndRelease() {
        SpeechUtil.initSpeech()
        SpeechUtil.sTexts.addAll(listOf("一", "二", "三"))
        SpeechUtil.sPosition = 1
        SpeechUtil.batchSpeak()
        // Starting at index 1 skips "一"; "二" gets its index "1" as utterance id, and the last text
        // gets "end".
        assertEquals(listOf("二" to "1", "三" to "end"), synthesizer.spoken.map { it.text to it.utteranceId })

        // A new speed or (online) speaker restarts the queue from sPosition, playing, without repeats.
        SpeechUtil.changeSpeed(9)
        assertEquals(9, SharedPreferencesTool.getSharedPreferencesInt("USER_PARAM_SPEED", 0))
        assertEquals("9", synthesizer.params[SpeechSynthesizer.PARAM_SPEED])
        assertEquals(SpeechSynthesizer.State.SPEAKING, synthesizer.state)
        // Two entries, not four, show that the old queue was not kept alongside the restarted one.
        assertEquals(listOf("二", "三"), synthesizer.spoken.map { it.text })
        SpeechUtil.changeSpeaker(3)
        assertEquals(SpeechSynthesizer.State.SPEAKING, synthesizer.state)
        assertEquals(listOf("二", "三"), synthesizer.spoken.map { it.text })

        SpeechUtil.pause()
        assertEquals(SpeechSynthesizer.State.PAUSED, synthesizer.state)
        // Pausing calls the notification update, so its text switches to the paused string.
        assertEquals("朗读已暂停", notificationText())
        SpeechUtil.resume()
        assertEquals(SpeechSynthesizer.State.SPEAKING, synthesizer.state)
        assertEquals("正在朗读", notificationText())

        // Offline, a new speaker re-initialises the engine (for its offline model) after a delay.
        val before = synthesizer
        val connectivity = MyApp.sMyApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network makes isNetworkConnected return false, which selects the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        SpeechUtil.changeSpeaker(0)
        assertEquals(SpeechSynthesizer.State.RELEASED, before.state)
        // Runs main-looper tasks due within 500 ms, which must include the delayed
        // re-initialisation.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertNotSame(before, synthesizer)
        assertEquals("0", synthesizer.params[SpeechSynthesizer.PARAM_SPEAKER])
        // The new engine resumes from sPosition 1, not from the start.
        assertEquals(listOf("二", "三"), synthesizer.spoken.map { it.text })

        SpeechUtil.release()
        assertTrue(SpeechUtil.sTexts.isEmpty())
        assertNull(SpeechUtil.sSpeechSynthesizer)
    }
}
