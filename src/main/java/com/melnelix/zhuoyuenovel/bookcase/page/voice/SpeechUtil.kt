/*
 * Reads a list of sentences aloud through one shared Baidu SpeechSynthesizer held in this object.
 * initSpeech must run first: it reads credentials, speaker and speed from shared preferences, sets
 * offline model files when the download directory holds files, and starts the engine in mixed
 * mode. batchSpeak queues every sentence from sPosition to the end of sTexts as one batch. The
 * speed and speaker changers save the new value, stop the engine and queue again from sPosition so
 * the change is heard. release tears the engine down and empties sTexts, so initSpeech is needed
 * again before anything plays.
 */
package com.melnelix.zhuoyuenovel.bookcase.page.voice

import android.util.Pair
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.TtsMode
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.bookcase.page.util.NoticeUtil
import com.melnelix.zhuoyuenovel.bookcase.page.util.TTsDownloadUtil
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.utils.isNetworkConnected
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SpeechUtil {
    /**
     * isRead is set by batchSpeak and cleared only by release; isReading tracks playing versus
     * paused.
     */
    var isRead = false
    var isReading = false
    var sSpeechSynthesizer: SpeechSynthesizer? = null
    private var appKey = "YOUR_BAIDU_APP_KEY"
    private var appId = "YOUR_BAIDU_APP_ID"
    private var secretKey = "YOUR_BAIDU_SECRET_KEY"
    /**
     * sTexts holds the sentences and sPosition the first index batchSpeak queues; this object
     * never moves sPosition itself.
     */
    var sTexts = mutableListOf<String>()
    var sPosition = -1
    private val PATH_BD_DAT = "/sdcard/melnelixTTS"//sd卡根路径
    private val TEXT_NAME = "/text.dat"
    private val MODEL_MALE_NAME = "/male.dat"
    private val MODEL_FEMALE_NAME = "/female.dat"
    private val TEXT_FILE = PATH_BD_DAT + TEXT_NAME
    private val MALE_FILE = PATH_BD_DAT + MODEL_MALE_NAME
    private val FEMALE_FILE = PATH_BD_DAT + MODEL_FEMALE_NAME

    fun initSpeech() {
        appId = SharedPreferencesTool.getSharedPreferencesString("BAIDU_APP_ID") ?: "YOUR_BAIDU_APP_ID"
        appKey = SharedPreferencesTool.getSharedPreferencesString("BAIDU_APP_KEY") ?: "YOUR_BAIDU_APP_KEY"
        secretKey = SharedPreferencesTool.getSharedPreferencesString("BAIDU_APP_SECRET") ?: "YOUR_BAIDU_SECRET_KEY"

        //1.创建SpeechSynthesizer实例
        sSpeechSynthesizer = SpeechSynthesizer.getInstance()
        //2.设置上下文
        sSpeechSynthesizer?.setContext(MyApp.sMyApplication)
        //3.设置appId，appKey，secretKey
        sSpeechSynthesizer?.setAppId(appId)
        sSpeechSynthesizer?.setApiKey(appKey, secretKey)
        //4.设置发音人、语速、音量、音调
        val mSpeed = SharedPreferencesTool.getSharedPreferencesInt("USER_PARAM_SPEED", 5)
        val mSpeaker = SharedPreferencesTool.getSharedPreferencesInt("USER_PARAM_SPEAKER", 1)
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, mSpeaker.toString())
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, mSpeed.toString())
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_VOLUME, "10")
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_PITCH, "5")
        //5.离线模型文件已下载时加载离线模型
        val dirFile = File(TTsDownloadUtil.TEMP_FILE_NAME)
        // Model paths are set only when the download directory exists and lists at least one file;
        // otherwise no offline model is given to the engine.
        if (dirFile.exists() && dirFile.isDirectory) {
            val fileArray = dirFile.list()
            if (fileArray.isNotEmpty()) {
                sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILE)
                // Speaker 0 selects female.dat and any other value male.dat, each paired with the
                // same text model; the default speaker 1 therefore loads male.dat.
                if (mSpeaker == 0) {
                    sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, FEMALE_FILE)
                    sSpeechSynthesizer?.loadModel(TEXT_FILE, FEMALE_FILE)
                } else {
                    sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MALE_FILE)
                    sSpeechSynthesizer?.loadModel(TEXT_FILE, MALE_FILE)
                }
            }
        }
        // The mix mode parameter is set before initTts so the mixed mode started there uses it.
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI)

        //6.初始化
        sSpeechSynthesizer?.initTts(TtsMode.MIX)
    }

    /**
     * The speed is saved first so a later initSpeech restores it.
     */
    fun changeSpeed(speed: Int) {
        SharedPreferencesTool.putSharedPreferences("USER_PARAM_SPEED", speed)
        sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, "$speed")
        // Stopping (which empties the queue) and then calling batchSpeak again restarts the
        // current sentence at the new speed.
        sSpeechSynthesizer?.stop()
        if (sTexts.isNotEmpty()) {
            batchSpeak()
        }
    }

    fun changeSpeaker(speaker: Int) {
        SharedPreferencesTool.putSharedPreferences("USER_PARAM_SPEAKER", speaker)
        // When online, the new speaker is applied to the live engine; when offline, the engine is
        // released and rebuilt so initSpeech sets the model file for the new speaker.
        if (isNetworkConnected(MyApp.sMyApplication)) {
            sSpeechSynthesizer?.stop()
            sSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, "$speaker")
            if (sTexts.isNotEmpty()) {
                batchSpeak()
            }
        } else {
            sSpeechSynthesizer?.pause()
            sSpeechSynthesizer?.release()
            // 离线时重新初始化以加载对应发音人的离线模型
            CoroutineScope(Dispatchers.Main).launch {
                // Waits 500 ms after release, on the main thread, before building the engine again
                // and queueing the text.
                delay(500)
                initSpeech()
                if (sTexts.isNotEmpty()) {
                    batchSpeak()
                }
            }
        }
    }

    fun speak(str: String) {
        sSpeechSynthesizer?.speak(str)
    }

    /**
     * Does nothing if there are no sentences or the engine is null, such as after release.
     */
    fun batchSpeak() {
        if (sTexts.isNotEmpty() && sSpeechSynthesizer != null) {
            isRead = true
            isReading = true
            val texts = mutableListOf<Pair<String, String?>>()
            // With five sentences and sPosition 2, the bags get the utterance ids "2", "3" and
            // "end", so each id names its sentence index and the last sentence is marked "end".
            for (i in sPosition until sTexts.size) {
                val text = sTexts[i]
                if (i == sTexts.size - 1) {
                    texts.add(Pair(text, "end"))
                } else {
                    texts.add(Pair(text, "$i"))
                }
            }
            val speechSynthesizeBags: MutableList<SpeechSynthesizeBag> = ArrayList()
            for (pair in texts) {
                val speechSynthesizeBag = SpeechSynthesizeBag()
                speechSynthesizeBag.text = pair.first
                if (pair.second != null) {
                    speechSynthesizeBag.utteranceId = pair.second
                }
                speechSynthesizeBags.add(speechSynthesizeBag)
            }
            sSpeechSynthesizer?.batchSpeak(speechSynthesizeBags)
        }
    }

    /**
     * isReading is updated before the notification is rebuilt, in both pause and resume.
     */
    fun pause() {
        isReading = false
        sSpeechSynthesizer?.pause()
        NoticeUtil.setMusicNotification()
    }

    fun resume() {
        isReading = true
        sSpeechSynthesizer?.resume()
        NoticeUtil.setMusicNotification()
    }

    /**
     * Afterwards speak, pause and resume do nothing because the engine is null, and batchSpeak
     * does nothing because sTexts is empty.
     */
    fun release() {
        isReading = false
        isRead = false
        sSpeechSynthesizer?.release()  //合成结束，释放合成资源
        sSpeechSynthesizer = null
        sTexts.clear()
    }

}
