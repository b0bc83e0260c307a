package com.evtedex.market.chart

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps only letters, digits, '.', '_' and '-', truncates, and returns fallback when nothing
 * remains.
 */
private fun sanitizeFileToken(
    value: String?,
    maxLength: Int,
    fallback: String
): String {
    return value
        .orEmpty()
        .trim()
        .replace(Regex("""[^A-Za-z0-9._-]"""), "")
        .take(maxLength)
        .ifEmpty { fallback }
}
internal fun deviceModelTag(model: String? = Build.MODEL): String {
    return sanitizeFileToken(model, 40, "device")
}
/**
 * "a.jsonl" becomes "a.1.jsonl"; a name with no dot past its first character, such as ".log", gets
 * ".1" appended.
 */
internal fun rotationTarget(fileName: String): String {
    val extensionIndex = fileName.lastIndexOf('.')
    return if (extensionIndex > 0) {
        buildString {
            append(fileName.substring(0, extensionIndex))
            append(".1")
            append(fileName.substring(extensionIndex))
        }
    } else {
        "$fileName.1"
    }
}

internal fun sessionFileName(symbol: String?, timestampMillis: Long): String {
    val safeSymbol = sanitizeFileToken(symbol, 16, "unknown")
    val stamp = SimpleDateFormat("MMddHHmmss", Locale.US).format(Date(timestampMillis))
    return "${deviceModelTag()}-kline-refresh-$stamp-$safeSymbol.jsonl"
}
