/*
 * Picks the Camera1 folder to check for each directory kind: one under the app's private files
 * directory and one under the shared DCIM directory.
 */
package com.ixrevan.sns.internal.util.xposed

import android.content.Context
import android.os.Environment
import java.io.File
import kotlin.io.resolve

enum class XposedVirtualCameraDirectory {
    INTERNAL {
        override fun getDirectory(context: Context): File {
            return context.filesDir.resolve("Camera1")
        }
    },
    EXTERNAL {
        override fun getDirectory(context: Context): File {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).resolve(
                "Camera1",
            )
        }
    },
    ;

    abstract fun getDirectory(context: Context): File
}
