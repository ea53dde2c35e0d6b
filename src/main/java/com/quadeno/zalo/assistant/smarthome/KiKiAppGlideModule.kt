package com.quadeno.zalo.assistant.smarthome

import m.d.a.p.a

/**
 * Declares nothing of its own; all behaviour comes from the base class.
 */
class KiKiAppGlideModule : a()
