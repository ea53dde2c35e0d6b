package com.quadeno.zalo.assistant.core.data.dao

/**
 * Reply of the account API: "api/request_device/" gives deviceToken; "api/register_user/" gives
 * code (-14 when the device limit is reached), userId, authToken and limit.
 */
data class DeviceAuthenticateDAO(
    val deviceToken: String = "",
    val code: Int = 0,
    val userId: String = "",
    val authToken: String = "",
    val limit: Int = 0
)
