package alexa.smarthome.parser

import android.content.Context

/**
 * Top-level form of AnalyticsLogger.logSetPreLoc for Kotlin callers that import it by name.
 */
fun logSetPreLoc(context: Context) = AnalyticsLogger.logSetPreLoc(context)
