/*
 * Flattens per-file existence results into a string map whose keys join directory and file key and
 * whose values are "true" or "false".
 */
package com.ixrevan.sns.internal.util.xposed

data class XposedVirtualCameraCheckReport(
    val files: List<ControlFile>,
) {
    data class ControlFile(
        val fileKey: String,
        val directory: XposedVirtualCameraDirectory,
        val exists: Boolean,
    ) {
        fun toPreferenceEntry(): Pair<String, String> {
            val prefix = when (directory) {
                XposedVirtualCameraDirectory.INTERNAL -> "internal"
                XposedVirtualCameraDirectory.EXTERNAL -> "external"
            }
            // For example, EXTERNAL with fileKey 1000Bmp and exists false gives
            // xposed_virtual_camera_external_1000Bmp to "false".
            return "xposed_virtual_camera_${prefix}_$fileKey" to exists.toString()
        }
    }

    fun toMap(): Map<String, String> {
        // If two entries produce the same key, the last one's value is kept.
        return files.associate { it.toPreferenceEntry() }
    }
}
