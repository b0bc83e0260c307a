/*
 * Checks whether each of a fixed set of control files exists in the internal and external Camera1
 * folders and collects the results into a report. buildReport runs checkDirectory once per
 * directory kind, and it resolves every file name against that folder and records File.exists.
 * Internal entries come before external ones.
 */
package com.ixrevan.sns.internal.util.xposed

import android.content.Context
import kotlin.io.resolve

internal class XposedVirtualCameraFileChecker(
    private val context: Context,
) {
    private data class ControlFile(
        val key: String,
        val path: String,
    )

    /**
     * Keys become the suffixes of the report's preference keys, and paths are file names relative
     * to the Camera1 folder.
     */
    private val controlFiles = listOf(
        ControlFile(key = "virtualMp4", path = "virtual.mp4"),
        ControlFile(key = "1000Bmp", path = "1000.bmp"),
        ControlFile(key = "noToastJpg", path = "no_toast.jpg"),
        ControlFile(key = "forceShowJpg", path = "force_show.jpg"),
        ControlFile(key = "privateDirJpg", path = "private_dir.jpg"),
        ControlFile(key = "disableJpg", path = "disable.jpg"),
        ControlFile(key = "noSilentJpg", path = "no-silent.jpg"),
    )

    fun buildReport(): XposedVirtualCameraCheckReport {
        return XposedVirtualCameraCheckReport(
            files = checkDirectory(XposedVirtualCameraDirectory.INTERNAL) +
                checkDirectory(XposedVirtualCameraDirectory.EXTERNAL),
        )
    }

    private fun checkDirectory(directoryType: XposedVirtualCameraDirectory): List<XposedVirtualCameraCheckReport.ControlFile> {
        // Any exception thrown while resolving the directory or checking files drops all of that
        // directory's entries, so the report may hold only the other directory's results.
        return runCatching {
            val directory = directoryType.getDirectory(context)
            controlFiles.map { definition ->
                val file = directory.resolve(definition.path)
                XposedVirtualCameraCheckReport.ControlFile(
                    fileKey = definition.key,
                    directory = directoryType,
                    exists = file.exists(),
                )
            }
        }.getOrDefault(emptyList())
    }
}
