/*
 * Writes K-line chart diagnostics as one JSON record per line into per-channel files under the
 * app's files directory, and also echoes each event to BLog. Callers log from any thread: a Stamp
 * is captured right away, and the file write is queued on one daemon thread. All file work,
 * session switching and record formatting therefore run in submission order. Sessions swap the
 * REFRESH channel's target file between a per-symbol session file and the channel's default file.
 * Each write first rotates a file at the size limit into a single ".1" archive.
 */
package com.evtedex.market.chart

import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import com.evtedex.commonlib.log.BLog
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

object KLineDiagnosticLog {

    private const val LOG_DIR = "kline-diagnostics"
    /**
     * 2 MiB; a file at or above this size is rotated before the next line is appended.
     */
    private const val MAX_FILE_SIZE = 2 * 1024 * 1024
    /**
     * Stack text is cut to this many characters before its newlines are replaced.
     */
    private const val MAX_STACK_LENGTH = 12_000
    private const val SCHEMA_VERSION = 2
    private const val TAG = "KLineFileTrace"
    /**
     * These legacy names are only listed by legacySessionTraceFiles; nothing here writes to them.
     */
    private const val LEGACY_ARCHIVED_SESSION_FILE = "kline-session-trace.log.1"
    private const val LEGACY_SESSION_FILE = "kline-session-trace.log"

    @Volatile
    private var appContext: Context? = null
    /**
     * A single thread runs queued work first-in first-out, so flush callbacks and session switches
     * see every earlier write finished.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "kline-file-trace").apply { isDaemon = true }
    }
    /**
     * Holds the current target file name for each channel, starting at the channel's own fileName.
     * Only REFRESH is ever changed, by switchSession.
     */
    private val fileNames = EnumMap<KLineTraceChannel, AtomicReference<String>>(
        KLineTraceChannel.entries.associateWith { AtomicReference(it.fileName) }
    )
    /**
     * Numbers every Stamp in the order of capture, so eventId and sequence follow call order even
     * though writes happen later.
     */
    private val stampSequence = AtomicLong()
    private val requestSequence = AtomicLong()
    /**
     * SimpleDateFormat is not thread-safe. It is only used inside formatRecord, which runs only in
     * tasks on the executor thread.
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }
    /**
     * Base-36 start time plus pid. It marks this process in request IDs, event IDs and every
     * record.
     */
    private val processSession = "${System.currentTimeMillis().toString(36)}-${Process.myPid()}"
    @Volatile private var currentOrientation = "portrait"
    /**
     * Only touched on the executor thread. Because of it, each channel gets at most one
     * process.start line, even if initialize is called again.
     */
    private val startedChannels = HashSet<KLineTraceChannel>()

    /**
     * Caller-side facts fixed when log is called, before the write is queued.
     */
    private data class Stamp(
        val wall: Long,
        val elapsed: Long,
        val thread: String,
        val direction: String,
        val sequence: Long
    )

    @JvmStatic
    fun nextRequestId(): String = "$processSession-r${requestSequence.incrementAndGet()}"

    @JvmStatic
    fun initialize(context: Context) {
        // No context is stored when disabled, so later resolveFile calls return null and nothing
        // reaches disk.
        if (!isEnabled()) return
        appContext = context.applicationContext
        enqueue { announceFiles() }
    }

    @JvmStatic
    fun setOrientation(landscape: Boolean) {
        // Read by captureStamp, so each record carries the orientation in effect when it was
        // logged.
        currentOrientation = if (landscape) "landscape" else "portrait"
    }

    @JvmStatic
    fun startSession(symbol: String?): String {
        // The name is built and returned at once on the caller's thread. The switch to it happens
        // later on the executor.
        val fileName = sessionFileName(symbol, System.currentTimeMillis())
        val sessionEvent = "session.start"
        val detail = "symbol=${symbol?.trim().orEmpty().ifEmpty { "<unknown>" }}, file=$fileName"
        val eventName = "session.switch"
        // Writes session.switch into the previous REFRESH file, then session.start into the new
        // one.
        scheduleSwitch(
            newFileName = fileName,
            startEvent = sessionEvent,
            startDetail = detail,
            endEvent = eventName
        )
        return fileName
    }

    @JvmStatic
    fun describeChart(chart: ChartData): String = when (chart) {
        ChartData.Loading -> "Loading"
        ChartData.Empty -> "Empty"
        is ChartData.Error -> "Error(${chart.error?.javaClass?.simpleName}:${chart.error?.message})"
        is ChartData.Candle ->
            "Candle(count=${chart.entities.size}, first=${chart.entities.firstOrNull()?.longDate}, last=${chart.entities.lastOrNull()?.longDate}, lastClose=${chart.entities.lastOrNull()?.Close})"
        is ChartData.TimeTrend ->
            "TimeTrend(mode=${chart.mode}, count=${chart.entities.size}, first=${chart.entities.firstOrNull()?.longDate}, last=${chart.entities.lastOrNull()?.longDate}, lastClose=${chart.entities.lastOrNull()?.Close})"
    }

    @JvmStatic
    fun endSession() {
        enqueue {
            // Runs on the executor so that a session switch queued earlier is seen. If REFRESH is
            // already on its default file, nothing is written.
            if (fileNames.getValue(KLineTraceChannel.REFRESH).get() == KLineTraceChannel.REFRESH.fileName) return@enqueue
            switchSession(
                newFileName = KLineTraceChannel.REFRESH.fileName,
                startEvent = "session.end",
                startDetail = "returnedTo=${KLineTraceChannel.REFRESH.fileName}",
                endEvent = "session.switch"
            )
        }
    }

    internal fun isEnabled(): Boolean = false

    @JvmStatic
    fun flush(onComplete: Runnable) {
        // When disabled, the callback runs right away on the caller's thread instead of after
        // pending writes.
        if (!isEnabled()) {
            onComplete.run()
            return
        }
        enqueue { onComplete.run() }
    }

    @JvmStatic
    @JvmOverloads
    fun log(
        event: String,
        message: String = "",
        throwable: Throwable? = null,
        channel: KLineTraceChannel = KLineTraceChannel.REFRESH
    ) {
        if (!isEnabled()) return
        // The Stamp is taken before queuing, so time, thread and orientation describe the caller
        // and not the writer thread.
        val stamp = captureStamp()
        if (throwable == null) BLog.d(TAG, "$event | $message") else BLog.e(TAG, "$event | $message", throwable)
        enqueue { writeEntry(channel, throwable, message, event, stamp) }
    }

    @JvmStatic
    fun identity(value: Any?): String =
        value?.let { "${it.javaClass.simpleName}@${System.identityHashCode(it).toString(16)}" } ?: "null"

    private fun stackTraceText(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        // Truncation comes before newline replacement, so the JSONL record stays on one line.
        return writer.toString().take(MAX_STACK_LENGTH).replace('\n', '↵').replace('\r', ' ')
    }

    @JvmStatic
    fun traceFiles(context: Context): List<File> {
        if (!isEnabled()) return emptyList()
        // listFiles gives null when the directory is missing; orEmpty turns that into an empty
        // list. Newest modified first.
        return File(context.filesDir, LOG_DIR).listFiles { file ->
            file.isFile && file.name.endsWith(".jsonl")
        }.orEmpty().sortedByDescending { it.lastModified() }
    }

    @JvmStatic
    fun legacySessionTraceFiles(context: Context): List<File> {
        if (!isEnabled()) return emptyList()
        val directory = File(context.filesDir, LOG_DIR)
        // Only non-empty files are returned, the archived one first.
        return listOf(
            File(directory, LEGACY_ARCHIVED_SESSION_FILE),
            File(directory, LEGACY_SESSION_FILE)
        ).filter { it.isFile && it.length() > 0L }
    }

    private fun announceFiles() {
        KLineTraceChannel.entries.forEach { channel ->
            if (channel !in startedChannels) {
                // A channel is only marked started once its file resolves. Without a context it is
                // retried on the next call.
                fileFor(channel)?.let { file ->
                    startedChannels += channel
                    append(file, formatRecord("process.start", "path=${file.absolutePath}, processSession=$processSession", channel, captureStamp()))
                }
            }
        }
        BLog.d(TAG, "diagnostic files=${KLineTraceChannel.entries.joinToString { it.fileName }}")
    }

    private fun writeEntry(
        channel: KLineTraceChannel,
        throwable: Throwable?,
        message: String,
        event: String,
        stamp: Stamp
    ) {
        val target = fileFor(channel) ?: return
        // A throwable adds its flattened stack, which also makes outcomeOf report "error".
        val detail = if (throwable != null) "$message, throwable=${stackTraceText(throwable)}" else message
        append(target, formatRecord(event, detail, channel, stamp))
    }

    private fun fileFor(channel: KLineTraceChannel): File? =
        resolveFile(fileNames.getValue(channel).get())

    private fun resolveFile(fileName: String): File? {
        val context = appContext ?: return null
        val directory = File(context.filesDir, LOG_DIR)
        // Returns null when there is no context or the directory cannot be created. Callers then
        // skip the write.
        if (!directory.exists() && !directory.mkdirs()) return null
        return File(directory, fileName)
    }

    private fun rotateIfNeeded(file: File) {
        if (!file.exists() || file.length() < MAX_FILE_SIZE) return
        // Only one archive is kept. An older archive is deleted first, and if the rename fails,
        // appending goes on to the oversized file.
        val archive = File(file.parentFile, rotationTarget(file.name))
        if (archive.exists() && !archive.delete()) BLog.w(TAG, "unable to delete previous trace=${archive.absolutePath}")
        if (!file.renameTo(archive)) BLog.w(TAG, "unable to rotate trace=${file.absolutePath}")
    }

    private fun enqueue(block: () -> Unit) {
        try {
            // execute can throw, for example on rejection. That is logged and the event is dropped
            // rather than passed to the caller.
            executor.execute { runSafely(block) }
        } catch (error: Throwable) {
            BLog.e(TAG, "enqueue failed", error)
        }
    }

    private fun scheduleSwitch(
        newFileName: String,
        startEvent: String,
        startDetail: String,
        endEvent: String
    ) {
        enqueue { switchSession(newFileName, startEvent, startDetail, endEvent) }
    }

    private fun switchSession(
        newFileName: String,
        startEvent: String,
        startDetail: String,
        endEvent: String
    ) {
        val reference = fileNames.getValue(KLineTraceChannel.REFRESH)
        // The new name is set before anything is written, so later queued log calls go to the new
        // file.
        val previousName = reference.getAndSet(newFileName)
        // If the name did not change, neither a switch nor a start record is written.
        if (previousName == newFileName) return

        resolveFile(previousName)?.let { previous ->
            append(previous, formatRecord(
                endEvent,
                "switchedTo=$newFileName",
                KLineTraceChannel.REFRESH,
                captureStamp()
            ))
        }
        resolveFile(newFileName)?.let { next ->
            append(next, formatRecord(
                startEvent,
                startDetail,
                KLineTraceChannel.REFRESH,
                captureStamp()
            ))
        }
    }

    private fun runSafely(block: () -> Unit) {
        try {
            // Exceptions from file work are logged and not thrown, so a failed write neither
            // reaches callers nor stops later queued tasks.
            block()
        } catch (error: Throwable) {
            BLog.e(TAG, "file write failed", error)
        }
    }

    private fun append(file: File, line: String) {
        rotateIfNeeded(file)
        // Each line opens the file in append mode, writes UTF-8 bytes plus one '\n', and closes
        // it.
        FileOutputStream(file, true).use { output ->
            output.write(line.toByteArray(StandardCharsets.UTF_8))
            output.write('\n'.code)
            output.flush()
        }
    }

    private fun formatRecord(
        event: String,
        message: String,
        channel: KLineTraceChannel,
        stamp: Stamp
    ): String {
        // The record must fit on one line, so CR and LF become spaces.
        val normalized = message.replace('\n', ' ').replace('\r', ' ')
        val builtin = buildMap<String, Any> {
            put("schemaVersion", SCHEMA_VERSION)
            put("eventId", "$processSession-e${stamp.sequence}")
            put("sequence", stamp.sequence)
            put("ts", timestampFormat.format(Date(stamp.wall)))
            put("elapsedMs", stamp.elapsed)
            put("event", event)
            put("channel", channel.name.lowercase(Locale.US))
            put("lane", laneOf(event))
            put("outcome", outcomeOf(event, normalized))
            put("processSession", processSession)
            put("orientation", stamp.direction)
            put("pid", Process.myPid())
            put("thread", stamp.thread)
            put("message", normalized)
        }.toMutableMap()

        // Reads the value of a "name=value" pair from the comma-separated message; "null" counts as absent.
        fun extract(name: String): String? {
            // Only pairs at the start or after ", " match, and a value ends at the next comma.
            // Example: for "symbol=BTCUSDT, period=1m, requestId=null", symbol and period are
            // added and requestId is skipped.
            val match = Regex("""(?:^|, )${Regex.escape(name)}=([^,]+)""").find(normalized)
            return match?.groupValues?.get(1)?.takeIf { it != "null" }
        }

        extract("symbol")?.let { builtin["symbol"] = it }
        extract("period")?.let { builtin["period"] = it }
        extract("timeSession")?.let { builtin["timeSession"] = it }
        // The message's "fragment" value is stored under the key "screen".
        extract("fragment")?.let { builtin["screen"] = it }
        extract("requestId")?.let { builtin["requestId"] = it }
        extract("trigger")?.let { builtin["trigger"] = it }
        extract("quoteSource")?.let { builtin["quoteSource"] = it }
        extract("mergeReason")?.let { builtin["mergeReason"] = it }
        extract("lastClose")?.let { builtin["lastClose"] = it }
        // durationMs is added only if it parses as a Long; otherwise it is left out.
        extract("durationMs")?.toLongOrNull()?.let { builtin["durationMs"] = it }
        // The key is matched up to its closing parenthesis, because extract would stop at the
        // first comma inside it.
        Regex("""key=(KLineDataKey\([^)]*\))""").find(normalized)?.groupValues?.get(1)
            ?.let { builtin["key"] = it }

        val payload = JSONObject()
        builtin.forEach { (name, value) -> payload.put(name, value) }
        // These fields go in last; JSONObject.put replaces an existing key, so they override
        // same-named built-in fields.
        diagnosticFields(normalized).forEach { (name, value) -> payload.put(name, value) }
        return "KLINE_TIMELINE $payload"
    }

    private fun captureStamp() = Stamp(
        wall = System.currentTimeMillis(),
        elapsed = SystemClock.elapsedRealtime(),
        thread = Thread.currentThread().name,
        direction = currentOrientation,
        sequence = stampSequence.incrementAndGet()
    )

    /**
     * The first match wins. Example: "tick.render" gives "tick", and "api.request" gives "store".
     * An event matching nothing falls to "request".
     */
    private fun laneOf(event: String): String = when {
        event.contains("fallback", true) || event.contains("poller", true) -> "scheduler"
        event.contains("tick", true) -> "tick"
        event.contains("store", true) || event.contains("repository", true) || event.contains("api", true) -> "store"
        event.contains("render", true) || event.contains("snapshot", true) -> "render"
        event.startsWith("gesture.") -> "gesture"
        event.startsWith("page.") || event.startsWith("dataset.") || event.contains("fragment", true) ||
            event.contains("details.", true) || event.contains("host.", true) ||
            event.contains("screen", true) -> "lifecycle"
        else -> "request"
    }

    private fun outcomeOf(event: String, message: String): String = when {
        // This is checked before error, so "api.cancelled" gives "skip" even when the message has
        // a throwable. "request.failed" gives "error", and "chart.render" gives "success".
        event.contains("discarded", true) || event.contains("cancelled", true) -> "skip"
        event.contains("failed", true) || event.contains("error", true) || message.contains("throwable=", true) -> "error"
        event.contains("skipped", true) || event.contains("ignored", true) ||
            event.contains("discarded", true) || event.contains("cancelled", true) -> "skip"
        event.contains("completed", true) || event.contains("finished", true) ||
            event.contains("merged", true) || event.contains("render", true) -> "success"
        event.contains("start", true) || event.contains("request", true) ||
            event.contains("refresh", true) -> "request"
        else -> "state"
    }
}

private fun sanitizeFileToken(
    value: String?,
    maxLength: Int,
    fallback: String
): String {
    // Trims, drops every character outside A-Z, a-z, 0-9, '.', '_' and '-', then truncates.
    // Example: "  BTC/USDT " becomes "BTCUSDT", and null or "///" becomes the fallback.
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
internal fun rotationTarget(fileName: String): String {
    val extensionIndex = fileName.lastIndexOf('.')
    // Example: "trace.jsonl" becomes "trace.1.jsonl". A name with no dot, or whose only dot is
    // first like ".log", just gets ".1" appended.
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
    // Formatted in the default time zone, giving
    // "<model>-kline-refresh-<MMddHHmmss>-<symbol>.jsonl". Two sessions for one symbol in the same
    // second get the same name.
    val stamp = SimpleDateFormat("MMddHHmmss", Locale.US).format(Date(timestampMillis))
    return "${deviceModelTag()}-kline-refresh-$stamp-$safeSymbol.jsonl"
}
