// Stand-in for Baidu TTS (com.baidu.tts.client, not served by the registries here): it records the
// context, keys, parameters, model files and its play state, and queues the texts it is told as the
// engine does (a batch joins the queue, pause keeps it, stop empties it). It makes no sound.
package com.baidu.tts.client

import android.content.Context

class SpeechSynthesizer private constructor() {
    enum class State { CREATED, INITIALIZED, SPEAKING, PAUSED, RELEASED }

    var context: Context? = null
        private set
    var appId: String? = null
        private set
    var apiKey: String? = null
        private set
    var secretKey: String? = null
        private set
    val params = mutableMapOf<String, String>()
    var loadedModel: Pair<String, String>? = null
        private set
    var mode: TtsMode? = null
        private set
    var state = State.CREATED
        private set
    val spoken = mutableListOf<SpeechSynthesizeBag>()

    fun setContext(context: Context) {
        this.context = context
    }

    fun setAppId(appId: String?) {
        this.appId = appId
    }

    fun setApiKey(apiKey: String?, secretKey: String?) {
        this.apiKey = apiKey
        this.secretKey = secretKey
    }

    fun setParam(key: String, value: String) {
        params[key] = value
    }

    fun loadModel(textModelFile: String, speechModelFile: String) {
        loadedModel = Pair(textModelFile, speechModelFile)
    }

    fun initTts(mode: TtsMode) {
        this.mode = mode
        state = State.INITIALIZED
    }

    /**
     * speak and batchSpeak here return nothing and only queue the text, while the Baidu SDK's
     * speak and batchSpeak return an int result code and synthesize audio.
     */
    fun speak(text: String) {
        batchSpeak(listOf(SpeechSynthesizeBag().also { it.text = text }))
    }

    fun batchSpeak(bags: List<SpeechSynthesizeBag>) {
        spoken.addAll(bags)
        if (state != State.PAUSED) state = State.SPEAKING
    }

    fun pause() {
        if (state == State.SPEAKING) state = State.PAUSED
    }

    fun resume() {
        if (state == State.PAUSED) state = State.SPEAKING
    }

    fun stop() {
        spoken.clear()
        if (state != State.RELEASED) state = State.INITIALIZED
    }

    fun release() {
        spoken.clear()
        state = State.RELEASED
        instance = null
    }

    companion object {
        const val PARAM_SPEAKER = "per"
        const val PARAM_SPEED = "spd"
        const val PARAM_VOLUME = "vol"
        const val PARAM_PITCH = "pit"
        const val PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file"
        const val PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file"
        const val PARAM_MIX_MODE = "mix_mode"
        const val MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI"

        private var instance: SpeechSynthesizer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SpeechSynthesizer = instance ?: SpeechSynthesizer().also { instance = it }
    }
}
