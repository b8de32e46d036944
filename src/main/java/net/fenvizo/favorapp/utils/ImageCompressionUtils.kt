/*
 * Compresses an image file on a background coroutine and hands the result to a callback. Each call
 * starts its own IO-dispatcher scope. The callback gets null when there is no source file, the
 * compressed file on success, or the original file when compression throws.
 */
package net.fenvizo.favorapp.utils

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.resolution
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImageCompressionUtils {
     const val  DEFAULT_COMPRESSED__WIDTH = 595
     const val  DEFAULT_COMPRESSED__HEIGHT = 800

    interface OnCompressionInterface{
        fun onDone(resultFile: File?)
    }

    fun compressImageFile(
        requiredWidth: Int,
        requiredHeight: Int,
        context: Context,
        originalFile: File?,
        compressInterface: OnCompressionInterface,
    ) {
        // onDone is called on the IO thread, so a caller that touches views must switch to the
        // main thread itself.
        CoroutineScope(Dispatchers.IO).launch {
            if (originalFile==null || !originalFile.exists()){
                compressInterface.onDone(null)
                return@launch
            }

            try {
                // The resolution and default constraints both use the requested size, for example
                // the 595 by 800 defaults, and the default constraint sets quality to 50.
                val compressedImageFile = Compressor.compress(context, originalFile) {
                    resolution(requiredWidth, requiredHeight)
                    default(requiredWidth, requiredHeight, quality = 50)
                }
                compressInterface.onDone(compressedImageFile)
            }catch (e:Exception){
                e.printStackTrace()
                compressInterface.onDone(originalFile)
            }
        }
    }
}
