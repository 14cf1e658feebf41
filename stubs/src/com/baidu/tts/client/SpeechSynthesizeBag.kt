// Stand-in for Baidu TTS (com.baidu.tts.client, not served by the registries here): one text to
// speak with its utterance id.
package com.baidu.tts.client

class SpeechSynthesizeBag {
    var text: String? = null
    var utteranceId: String? = null
}
