/*
 * Top-level wrappers over Utils2's JSON and string helpers. Each passes its arguments through in
 * order. putTwoEntries passes its receiver object as the first argument.
 */
package app.shared.json.builder

import app.helpers.Utils2
import org.json.JSONObject

fun buildJsonPair(firstKey: String, firstValue: String, secondKey: String, secondValue: String): JSONObject =
    Utils2.newObjectWithTwoEntries(firstKey, firstValue, secondKey, secondValue)

fun concatWithCharLong(first: String, second: String, separator: Char, value: Long): String =
    Utils2.concatWithCharLong(first, second, separator, value)

fun JSONObject.putTwoEntries(firstKey: String, firstValue: String, secondKey: String, secondValue: String): JSONObject =
    Utils2.putTwoEntries(this, firstKey, firstValue, secondKey, secondValue)
