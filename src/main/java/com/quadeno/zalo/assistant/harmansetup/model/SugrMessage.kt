/*
 * Carries a MessageType, an optional byte payload, and an ip and port; toString gives just the ip.
 */
package com.quadeno.zalo.assistant.harmansetup.model

class SugrMessage {
    /**
     * Because type is lateinit and neither constructor sets it, reading it before assigning it
     * throws.
     */
    lateinit var type: MessageType
    var data: ByteArray? = null
    var ip: String = ""
    var port: Int = 0

    constructor() {}

    constructor(ip: String, port: Int, data: ByteArray) {
        this.ip = ip
        this.port = port
        this.data = data
    }

    override fun toString(): String {
        return ip
    }

    enum class MessageType(val type: String) {
        ALEXA_AUTH("alexa.auth"),
        ALEXA_LOGINOUT("alexa.logout"),
        ALEXA_USER_INFO("alexa.userinfo"),
        MUNO_INFO("muno.info")
    }
}
