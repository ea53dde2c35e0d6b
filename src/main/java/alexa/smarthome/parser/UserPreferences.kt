package alexa.smarthome.parser

/**
 * The per-user preferences are the Zalo account store; this is its other name.
 */
typealias UserPreferences = ZaloPreferences
