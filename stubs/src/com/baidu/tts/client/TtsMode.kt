// Stand-in for Baidu TTS (com.baidu.tts.client, not served by the registries here): the engine mode.
package com.baidu.tts.client

enum class TtsMode { MIX }
