/*
 * Holds a default port and two mDNS type strings, set once at construction.
 */
package com.quadeno.zalo.assistant.harmansetup.model

class AppConfig(
    val defaultPort: Int,
    val mdnsOobeType: String,
    val mdnsReadyType: String
)
