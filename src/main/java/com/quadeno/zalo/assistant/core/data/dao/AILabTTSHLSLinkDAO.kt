package com.quadeno.zalo.assistant.core.data.dao

/**
 * Reply of the TTS "tts/stream" call, read by Moshi: errorCode 0 means url holds the stream link.
 */
data class AILabTTSHLSLinkDAO(val errorCode: Int, val url: String)
