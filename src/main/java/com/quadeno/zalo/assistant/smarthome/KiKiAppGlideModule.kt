/*
 * Empty AppGlideModule subclass that keeps Glide's default configuration.
 */
package com.quadeno.zalo.assistant.smarthome

import com.bumptech.glide.module.AppGlideModule

class KiKiAppGlideModule : AppGlideModule()
