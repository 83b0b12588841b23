/*
 * Provides a marking screen that captures its own image through MediaProjection. A click on the
 * bound listener asks the user for screen-capture consent. On approval, a virtual display mirrors
 * the default display into an ImageReader, whose frames are turned into a bitmap and set as the
 * content frame background. The projection is kept in a field so onDestroy can stop it, and the
 * projection's stop callback then releases the virtual display and closes the reader. Declining
 * opens bug feedback with no file and closes the screen.
 */
package com.solrato.middleware.shake.screen.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.RequiresApi
import android.view.View
import com.github.galnobex.libs.utils.log.i
import com.solrato.middleware.shake.common.ShakeManager

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ScreenUiActivity : AScreenShotUIActivity() {
    /**
     * This is assigned in requestScreenCapture and read in onActivityResult, so the click must
     * come before any result.
     */
    private lateinit var projectionManager: MediaProjectionManager
    private var mediaProjection: MediaProjection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickListener = View.OnClickListener { requestScreenCapture() }
    }

    override fun onSaveClick() {

    }

    override fun onNextClick() {

    }

    override fun onDestroy() {
        // Stopping the projection fires the onStop callback registered below, which frees the
        // virtual display and the reader.
        mediaProjection?.stop()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The base handler has already deleted any marked file by the time the trigger resumes.
        ShakeManager.instance.resumeFromTrigger()
    }

    private fun requestScreenCapture() {
        projectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // Request code 12 is the value matched in onActivityResult.
        startActivityForResult(
                projectionManager.createScreenCaptureIntent(),
                12)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // When consent is granted but data is null, nothing happens and the screen
                        // stays open.
                        data?.apply {
                            // This local shadows the field, so the next line stores it for
                            // onDestroy to stop.
                            val mediaProjection = projectionManager.getMediaProjection(resultCode, this)
                            this@ScreenUiActivity.mediaProjection = mediaProjection
                            val defaultDisplay = windowManager.defaultDisplay
                            val point = Point()
                            // Display.getSize gives the app-usable area, which can leave out
                            // system bars, so the capture may be smaller than the physical screen.
                            defaultDisplay.getSize(point)
                            val width = point.x
                            val height = point.y
                            // Using a main-looper handler runs the image listener and stop
                            // callback on the main thread, where setting the view background is
                            // allowed.
                            val handler = Handler(Looper.getMainLooper())

                            // Allowing two buffered images lets acquireLatestImage drop an older
                            // frame and return the newest one.
                            val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
                            val densityDpi = resources.displayMetrics.densityDpi
                            // The virtual display renders at the screen's own density, so layouts
                            // match the device.
                            val virtualDisplay = mediaProjection.createVirtualDisplay(
                                    "ScreenShot",
                                    width,
                                    height,
                                    densityDpi,
                                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY or DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                                    imageReader.surface,
                                    null,
                                    handler)

                            // The listener runs for every new frame, so the background keeps
                            // updating for as long as the projection runs.
                            imageReader.setOnImageAvailableListener({
                                i("==> $it")
                                try {
                                    val acquireLatestImage = it.acquireLatestImage()
                                    if (acquireLatestImage != null) {
                                        val planes = acquireLatestImage.planes
                                        val buffer = planes[0].buffer
                                        val pixelStride = planes[0].pixelStride
                                        // rows may be padded beyond the visible width
                                        val rowPadding = planes[0].rowStride - pixelStride * width
                                        // For example, width 1080, pixelStride 4 and rowStride
                                        // 4352 give rowPadding 32, so 32/4 adds 8 pixels for a
                                        // bitmap 1088 wide.
                                        val bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride
                                                , height, Bitmap.Config.ARGB_8888)
                                        // copyPixelsFromBuffer needs the buffer to fill the bitmap
                                        // exactly, which is why the width includes the row
                                        // padding.
                                        bitmap.copyPixelsFromBuffer(buffer)
                                        // Closing the image returns its slot to the reader, which
                                        // holds at most two at a time.
                                        acquireLatestImage.close()
                                        binding.idContentFrame.background = BitmapDrawable(resources, bitmap)
                                    }
                                } catch (e: Exception) {
                                    i("==> capture failed: $e")
                                }

                            }, handler)

                            mediaProjection.registerCallback(object : MediaProjection.Callback() {
                                override fun onStop() {
                                    super.onStop()
                                    // onStop runs when the projection is stopped, such as in
                                    // onDestroy, and releases the display before closing its
                                    // surface's reader.
                                    if (virtualDisplay != null) virtualDisplay!!.release()
                                    imageReader.close()
                                }
                            }, handler)
                        }
                    }
                    else -> {
                        // If the user declines or the result is anything but OK, bug feedback
                        // opens with no file and the screen closes.
                        ShakeManager.instance.openBugFeedback(null, null)
                        finish()
                    }
                }
            }
        }
    }
}
