/*
 * Runs a full-screen capture screen on the legacy android.hardware.Camera API. It takes one JPEG,
 * stores it in app-private files, optionally rotates it and burns a timestamp into it, then
 * returns the file's absolute path and a stamp flag as the activity result. onCreate wires the
 * listeners and reads the intent extras. onResume opens and configures the camera and registers a
 * layout listener whose callback enables OrientationTracker; the preview starts once both a
 * surface holder and an open camera exist. Shutter clicks pass through optional autofocus to
 * takePicture, and pictureCallback does the file work, with shared flags gating each path and
 * onPause and surfaceDestroyed releasing the camera.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.Style
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import com.text2park.enforcer.R
import org.jetbrains.anko.toast
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.di.component.EnforcerCameraInjectorImpl
import pl.selvario.text2park.enforcer.app.session.FlashPrefs
import pl.selvario.text2park.enforcer.app.ui.activity.camera.OrientationTracker.Orientation
import pl.selvario.text2park.enforcer.app.ui.activity.camera.OrientationTracker.OrientationCallback
import pl.selvario.text2park.enforcer.app.util.ImageStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as its own SurfaceHolder callback for PreviewSurface, as the OrientationCallback for
 * OrientationTracker and as the global layout listener of the content view, so all camera, surface
 * and orientation events meet in this one object's state.
 */
class EnforcerCameraActivity : FragmentActivity(), SurfaceHolder.Callback, OrientationCallback, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        /**
         * Tag for the Log.e calls in configurePictureSize and rotateImage.
         */
        val TAG: String = EnforcerCameraActivity::class.java.simpleName
    }

    /**
     * Injected in onCreate; holds the persisted flash mode string that updateFlashIcon applies to
     * each newly opened camera and that the flash button cycles and saves.
     */
    @Inject
    lateinit var flashPrefs: FlashPrefs

    /**
     * Used both for the on-screen labels, which are formatted once in onCreate, and for the text
     * drawn into the saved image, which is formatted at capture time, so the two can differ by the
     * time the screen stayed open.
     */
    private val timestampFormat = SimpleDateFormat("MM/dd/yyyy hh:mm aaa", Locale.US)
    /**
     * Read from the PARAMETER_INTENT_SHOW_TIMESTAMP extra, default true; gates the overlay labels,
     * their per-orientation placement and the stamping step in pictureCallback.
     */
    private var showTimestamp = true

    /**
     * Cleared by setupFlashButton when the device reports no flash; then updateFlashIcon does
     * nothing and the rotate helpers skip the hidden flash button.
     */
    private var flashAvailable = true
    /**
     * Keeps startPreview from starting a second time; reset by releaseCamera so the next opened
     * camera can start.
     */
    private var previewing = false
    /**
     * Set by openCameraFacing whenever a front-facing camera is opened and cleared only in the
     * switch button's fallback branch; reported through isFrontCamera.
     */
    private var frontCamera = false
    /**
     * True while an autoFocus call issued by tap-to-focus or the shutter is outstanding; the
     * shutter defers to it and tap-to-focus ignores taps while it is set.
     */
    private var autoFocusing = false
    /**
     * Set on the first accepted shutter click and not cleared anywhere in this class, so each
     * activity instance accepts at most one capture.
     */
    private var takePictureRequested = false
    /**
     * Set false in onCreate and only read in onOrientationUpdated, where it gates some visibility
     * changes of the two shutter areas.
     */
    private var layoutSwapped = false
    /**
     * -1 means no preference; otherwise a CameraInfo facing constant. Comes from the
     * PARAMETER_INTENT_CAMERA_TYPE extra and is updated by openCamera to the facing it actually
     * opened.
     */
    private var cameraType = -1
    /**
     * Index of the camera most recently opened by openCameraFacing; the switch button reads its
     * facing when cameraType is neither constant.
     */
    private var cameraId = 0

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview needs it non-null, so
     * the preview cannot start before the surface exists.
     */
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Created in onCreate, enabled by onGlobalLayout and disabled in onPause; its surfaceRotation
     * becomes the JPEG rotation in takePicture.
     */
    private var orientationListener: OrientationTracker? = null
    /**
     * Last orientation applied by onOrientationUpdated, starting at LANDSCAPE in onCreate;
     * rotateImage reads it when the EXIF tag gives no angle.
     */
    private var currentOrientation: Orientation? = null
    private var camera: Camera? = null
    /**
     * Created and added to the preview frame on the first initCamera only and kept across pause
     * and resume; later opens call startPreview directly.
     */
    private var cameraPreview: PreviewSurface? = null

    /**
     * Shutter-path focus callback: the picture is taken whether or not focus succeeded.
     */
    private val takePictureOnFocus = object : Camera.AutoFocusCallback {
        override fun onAutoFocus(success: Boolean, camera: Camera?) {
            takePicture()
        }
    }

    /**
     * Tap-to-focus callback. It always clears autoFocusing, and a shutter click that arrived
     * during the focus run is completed here.
     */
    private val pendingFocusCallback = object : Camera.AutoFocusCallback {
        override fun onAutoFocus(success: Boolean, camera: Camera?) {
            autoFocusing = false
            // Take the picture requested while focusing was in progress
            if (takePictureRequested) {
                showProgress()
                takePicture()
            }
        }
    }

    /**
     * Shared by both shutter buttons and both side areas. With autofocus, the first click sets
     * takePictureRequested, shows progress and focuses before capturing; later clicks return at
     * once because the flag stays set. A click during a tap-to-focus run only sets the flag,
     * leaving pendingFocusCallback to capture.
     */
    private val takePictureClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // camera is null between onPause and the next successful initCamera, so clicks in that
            // window are dropped.
            if (camera != null && !takePictureRequested) {
                takePictureRequested = true

                if (autoFocusing) {
                    // Picture will be taken after auto-focus completes
                    return
                }

                showProgress()
                if (hasAutoFocus()) {
                    autoFocusing = true
                    camera!!.autoFocus(takePictureOnFocus)
                } else {
                    takePicture()
                }
            }
        }
    }

    private val closeClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            this@EnforcerCameraActivity.finish()
        }
    }

    /**
     * Receives the JPEG from takePicture. It saves the bytes, then rotateImage and stampTimestamp
     * read the file back through openFileInput and rewrite it under the same name, and the result
     * path comes from getFileStreamPath. All of these steps rely on ImageStore.save writing into
     * the app's private files directory.
     */
    private val pictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
            try {
                // The name has one-second resolution, for example IMG_ followed by date,
                // underscore and time, so two captures in the same second would share a file.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val imageFileName = "IMG_$timeStamp.jpg"
                ImageStore.save(this@EnforcerCameraActivity, data, imageFileName)
                rotateImage(imageFileName)

                // Becomes true only when stampTimestamp returns non-empty bytes; a stamping
                // failure is logged and leaves the rotated, unstamped file as the result.
                var timestampAdded = false
                if (showTimestamp) {
                    try {
                        val bytes = stampTimestamp(imageFileName)
                        if (bytes.isNotEmpty()) {
                            timestampAdded = true
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // The caller gets the path under RESULT_INTENT_FILEPATH and the stamp flag under
                // RESULT_INTENT_TIMESTAMP_ADDED, with RESULT_OK.
                val returnIntent = Intent()
                val absoluteFilePath = getFileStreamPath(imageFileName).absolutePath
                returnIntent.putExtra("RESULT_INTENT_FILEPATH", absoluteFilePath)
                returnIntent.putExtra("RESULT_INTENT_TIMESTAMP_ADDED", timestampAdded)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } catch (e: Exception) {
                // On any failure no result is set and the activity finishes, as its preview has
                // stopped and it takes at most one picture; the caller can open the camera again.
                toast(R.string.info_camera_picture_save_failed)
                finish()
            }

        }
    }

    /**
     * Cycles the saved mode ON to OFF to AUTO and back to ON, updating the icon. A saved value
     * outside these three, such as null, leaves newMode unchanged and the icon as it was, and that
     * same value is applied and saved again.
     */
    private val flashClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (camera != null) {
                val flashMode = flashPrefs.flashMode
                var newMode = flashMode
                when (flashMode) {
                    Camera.Parameters.FLASH_MODE_ON -> {
                        newMode = Camera.Parameters.FLASH_MODE_OFF
                        findViewById<ImageButton>(R.id.btnFlash).setImageDrawable(resources.getDrawable(R.drawable.ic_flash_off))
                    }
                    Camera.Parameters.FLASH_MODE_OFF -> {
                        newMode = Camera.Parameters.FLASH_MODE_AUTO
                        findViewById<ImageButton>(R.id.btnFlash).setImageDrawable(resources.getDrawable(R.drawable.ic_flash_auto))
                    }
                    Camera.Parameters.FLASH_MODE_AUTO -> {
                        newMode = Camera.Parameters.FLASH_MODE_ON
                        findViewById<ImageButton>(R.id.btnFlash).setImageDrawable(resources.getDrawable(R.drawable.ic_flash_on))
                    }
                }
                setFlashMode(newMode)
                flashPrefs.saveFlashMode(newMode)
            }
        }
    }

    /**
     * Tap on the preview frame starts a focus run unless one is already in progress; nothing
     * happens on devices without the autofocus feature.
     */
    private val tapToFocusListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (camera != null && hasAutoFocus()) {
                if (!autoFocusing) {
                    autoFocusing = true
                    camera!!.autoFocus(pendingFocusCallback)
                }
            }
        }
    }

    /**
     * Called by initCamera right after a camera opens, so the persisted mode is applied to every
     * newly opened camera. A saved mode outside ON, OFF and AUTO leaves both the icon and the
     * camera's default untouched.
     */
    private fun updateFlashIcon() {
        if (flashAvailable) {
            val flashMode = flashPrefs.flashMode
            var res: Int? = null
            when (flashMode) {
                Camera.Parameters.FLASH_MODE_ON -> res = R.drawable.ic_flash_on
                Camera.Parameters.FLASH_MODE_OFF -> res = R.drawable.ic_flash_off
                Camera.Parameters.FLASH_MODE_AUTO -> res = R.drawable.ic_flash_auto
            }
            if (res != null) {
                findViewById<ImageButton>(R.id.btnFlash).setImageDrawable(resources.getDrawable(res))
                setFlashMode(flashMode)
            }
        }
    }

    /**
     * With cameraType -1 it tries the back camera, and if none opens it tries the front one; on
     * success cameraType records the facing used. For example, FRONT requested on a back-only
     * device tries FRONT twice and returns null. An opened camera gets a picture size near 1600
     * wide and a preview size fitted to the display.
     */
    private fun openCamera(): Camera? {
        var camera: Camera? = null
        try {
            var facing = if (cameraType == -1) Camera.CameraInfo.CAMERA_FACING_BACK else cameraType
            camera = openCameraFacing(facing)
            if (camera == null) {
                facing = Camera.CameraInfo.CAMERA_FACING_FRONT
                camera = openCameraFacing(facing)
                if (camera != null) {
                    cameraType = facing
                }
            } else {
                cameraType = facing
            }

            if (camera != null) {
                configurePictureSize(camera, 1600)
                applyPreviewSize(camera)
            }

            return camera

        } catch (ex: Exception) {
            ex.printStackTrace()
            // A camera that opened but could not be configured is released, so it is not left locked.
            camera?.release()
            return null
        }

    }

    /**
     * True when either a back or a front camera is reported.
     */
    private fun hasCamera(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
    }

    private fun hasAutoFocus(): Boolean {
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
    }

    /**
     * On the first call it creates PreviewSurface, whose surfaceCreated later starts the preview.
     * On later calls, after a switch or a resume, it calls startPreview directly, which does
     * nothing if the surface is not ready yet; surfaceCreated then starts it. Failure to find or
     * open a camera shows a toast and finishes.
     */
    private fun initCamera() {
        if (hasCamera()) {
            camera = openCamera()
            if (camera != null) {
                updateFlashIcon()

                if (cameraPreview == null) {
                    cameraPreview = PreviewSurface(this, this)
                    findViewById<FrameLayout>(R.id.camera_preview).addView(cameraPreview)
                } else {
                    startPreview()
                }

            } else {
                toast(R.string.info_camera_cant_connect)
                finish()
            }
        } else {
            toast(R.string.info_camera_unavailable)
            finish()
        }
    }

    /**
     * Stops the preview, drops any preview callback and releases the device, in that order. It
     * also resets previewing so a later camera can start. Called from onPause, surfaceDestroyed
     * and the switch button.
     */
    private fun releaseCamera() {
        if (camera != null) {
            camera!!.stopPreview()
            camera!!.setPreviewCallback(null)
            camera!!.release()
            camera = null
            previewing = false
        }
    }

    /**
     * Without the flash feature the button is made invisible but keeps its space, and
     * flashAvailable is cleared so later icon and rotation updates skip it.
     */
    private fun setupFlashButton() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            findViewById<ImageButton>(R.id.btnFlash).setOnClickListener(flashClickListener)
        } else {
            val btnFlash = findViewById<ImageButton>(R.id.btnFlash)
            btnFlash.visibility = View.INVISIBLE
            flashAvailable = false
        }
    }

    /**
     * The switch button is removed when at most one camera exists. Otherwise a click flips
     * cameraType between BACK and FRONT, then releases the camera and reopens it through
     * initCamera.
     */
    private fun setupSwitchCamera() {
        if (Camera.getNumberOfCameras() <= 1) {
            val btnSwitchCamera = findViewById<ImageButton>(R.id.btnSwitchCamera)
            btnSwitchCamera.visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.btnSwitchCamera).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT
                    } else if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraType = Camera.CameraInfo.CAMERA_FACING_BACK
                    } else {
                        // This branch runs when cameraType holds neither constant: a front camera
                        // seen earlier switches to BACK, otherwise cameraType takes the facing of
                        // camera cameraId.
                        if (frontCamera) {
                            frontCamera = false
                            cameraType = Camera.CameraInfo.CAMERA_FACING_BACK
                        } else {
                            val cameraInfo = Camera.CameraInfo()
                            Camera.getCameraInfo(cameraId, cameraInfo)
                            cameraType = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                                Camera.CameraInfo.CAMERA_FACING_FRONT
                            else
                                Camera.CameraInfo.CAMERA_FACING_BACK
                        }
                    }
                    releaseCamera()
                    initCamera()
                }
            })
        }
    }

    /**
     * Registered on every resume and removed in onPause; the first layout pass after that enables
     * the orientation tracker.
     */
    private fun registerLayoutListener() {
        val content = findViewById<View>(android.R.id.content)
        if (content != null) {
            val observer = content.viewTreeObserver
            if (observer != null)
                observer.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Shown once a capture starts and never hidden here; the activity finishes after
     * pictureCallback.
     */
    private fun showProgress() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).bringToFront()
        findViewById<ProgressBar>(R.id.progressBar).requestFocus()
    }

    /**
     * Runs only when not already previewing and both the holder and the camera exist. This lets
     * surfaceCreated and initCamera each call it, and whichever comes second starts the preview.
     * An IOException is logged and previewing stays false.
     */
    private fun startPreview() {
        if (!previewing && surfaceHolder != null && camera != null) {
            try {
                camera!!.setPreviewDisplay(surfaceHolder)
                camera!!.startPreview()
                previewing = true
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sets the JPEG rotation from the tracker's current surfaceRotation just before capture, so
     * the value reflects the device pose at the click. Requires a non-null camera and tracker. The
     * only callback passed is the JPEG one, so the result arrives in pictureCallback.
     */
    private fun takePicture() {
        val params = camera!!.parameters
        params.setRotation(orientationListener!!.surfaceRotation)
        camera!!.parameters = params
        camera!!.takePicture(null, null, pictureCallback)
    }

    /**
     * First pass keeps sizes whose width-to-height ratio is within 0.1 of the surface's and picks
     * the height nearest surfaceHeight. For 1920×1080 (ratio 1.778), 1440×1080 (1.333) is skipped
     * and 1920×1080 (height diff 0) beats 1280×720 (diff 360). If no size passes the ratio test,
     * the second pass picks the nearest height regardless of ratio. Ties keep the earlier size,
     * and a null list gives null.
     */
    private fun chooseOptimalSize(sizes: List<Camera.Size>?, surfaceWidth: Int, surfaceHeight: Int): Camera.Size? {

        if (sizes == null) return null
        val ASPECT_TOLERANCE = 0.1
        val targetRatio = surfaceWidth.toDouble() / surfaceHeight

        var optimalSize: Camera.Size? = null
        var minDiff = java.lang.Double.MAX_VALUE

        val targetHeight = surfaceHeight.toDouble()

        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size
                minDiff = Math.abs(size.height - targetHeight)
            }
        }

        if (optimalSize == null) {
            for (size in sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = Math.abs(size.height - targetHeight)
                }
            }
        }

        return optimalSize

    }

    /**
     * Sets the camera preview size from the display size, then sizes the preview frame centred in
     * its parent. previewSize!! throws when no size is found, and openCamera catches that and
     * releases the camera.
     */
    private fun applyPreviewSize(camera: Camera) {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val w = windowManager.defaultDisplay.width
        val h = windowManager.defaultDisplay.height
        // You need to choose the most appropriate previewSize for your app
        val params = camera.parameters
        val previewSize = chooseOptimalSize(params.supportedPreviewSizes, w, h)
        params.setPreviewSize(previewSize!!.width, previewSize.height)
        camera.parameters = params

        val previewWidth = previewSize.width
        val previewHeight = previewSize.height

        val frameParams: RelativeLayout.LayoutParams

        // Only a preview smaller than the display in both directions is scaled, by an integer
        // factor taken along the longer display side. For example, 640×480 on 1920×1080 gives
        // factor 1920/640 = 3 and a 1920×1440 frame, taller than the screen and centred. 1280×720
        // gives factor 1 and a 1920×720 frame.
        if (previewWidth < w && previewHeight < h) {
            if (w > h) {
                val factor = w / previewWidth
                frameParams = RelativeLayout.LayoutParams(w, factor * previewHeight)
            } else {
                val factor = h / previewHeight
                frameParams = RelativeLayout.LayoutParams(previewWidth * factor, h)
            }
        } else {
            frameParams = RelativeLayout.LayoutParams(previewSize.width, previewSize.height)
        }

        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val frame = findViewById<FrameLayout>(R.id.camera_preview)
        frame.layoutParams = frameParams

    }

    /**
     * Picks the supported size whose width is nearest targetWidth. Because of <=, ties go to the
     * later entry, and widths more than targetWidth away are never chosen. For target 1600 with
     * widths 1920, 1600 and 1280, it picks 1600; with only 4000, the first entry stays. JPEG
     * quality is set to 50.
     */
    private fun configurePictureSize(camera: Camera, targetWidth: Int) {
        val params = camera.parameters
        val supportedSizes = params.supportedPictureSizes
        if (supportedSizes != null && supportedSizes.isNotEmpty()) {
            var picSize = supportedSizes[0]
            var sizeDiff = targetWidth
            for (size in supportedSizes) {
                val currentDiff = Math.abs(targetWidth - size.width)
                if (currentDiff <= sizeDiff) {
                    picSize = size
                    sizeDiff = currentDiff
                }
            }
            params.setPictureSize(picSize.width, picSize.height)
            params.setJpegQuality(50)
            camera.parameters = params
        } else {
            Log.e(TAG, "camera doesn't support any resolution")
        }
    }

    /**
     * Animates over 300 ms and keeps the end angle through fillAfter. It is skipped for the hidden
     * flash button and for views not yet measured, whose width or height is 0. A view animation
     * only moves the drawing, not the view's layout or touch bounds.
     */
    private fun rotateView(view: View, from: Float, to: Float) {
        if (view == findViewById<ImageButton>(R.id.btnFlash) && !flashAvailable) {
            return
        }

        if (view.width != 0 && view.height != 0) {
            val rotate = RotateAnimation(from, to, view.width / 2f, view.height / 2f)
            rotate.duration = 300
            rotate.fillAfter = true
            view.startAnimation(rotate)
        }
    }

    /**
     * Applies a rotation and a translation together in zero time with fillAfter, so the view jumps
     * to the final pose; the pivot and deltas are in pixels of the view.
     */
    private fun animateRotateTranslate(view: View, fromDegree: Float, toDegree: Float,
                                       pivotX: Float, pivotY: Float,
                                       fromXDelta: Float, toXDelta: Float,
                                       fromYDelta: Float, toYDelta: Float) {
        val animationSet = AnimationSet(true)
        val rotate = RotateAnimation(fromDegree, toDegree, pivotX, pivotY)
        rotate.duration = 0
        rotate.fillAfter = true

        val translate = TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta)
        translate.duration = 0
        translate.fillAfter = true

        animationSet.addAnimation(rotate)
        animationSet.addAnimation(translate)

        view.startAnimation(animationSet)
    }

    /**
     * Same instant, kept rotation as animateRotateTranslate, but with a caller-chosen pivot and
     * optional listener, and the same skips for the hidden flash button and unmeasured views.
     */
    private fun rotateViewWithListener(view: View, fromDegree: Float, toDegree: Float, pivotX: Float, pivotY: Float, listener: Animation.AnimationListener?) {
        if (view == findViewById<ImageButton>(R.id.btnFlash) && !flashAvailable) {
            return
        }

        if (view.width != 0 && view.height != 0) {

            val rotate = RotateAnimation(fromDegree, toDegree, pivotX, pivotY)
            rotate.setAnimationListener(listener)
            rotate.duration = 0
            rotate.fillAfter = true
            view.startAnimation(rotate)
        }
    }

    /**
     * Replaces the view's layout params, dropping any earlier rules, with wrap-content params that
     * have an equal margin on all sides and two parent-alignment verbs. When horizontal is true,
     * the view is also aligned to an edge of rlTakePictureLeft or rlTakePictureRight, chosen by
     * which side topRight names.
     */
    private fun placeButton(view: View, topRight: Int, bottomRight: Int, margin: Int, horizontal: Boolean) {

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        params.setMargins(margin, margin, margin, margin)
        params.addRule(topRight)
        params.addRule(bottomRight)

        if (horizontal) {
            var anchor = R.id.rlTakePictureRight
            var position = 0
            if (topRight == RelativeLayout.ALIGN_PARENT_LEFT) {
                position = RelativeLayout.ALIGN_RIGHT
                anchor = R.id.rlTakePictureLeft
            } else if (topRight == RelativeLayout.ALIGN_PARENT_RIGHT) {
                position = RelativeLayout.ALIGN_LEFT
                anchor = R.id.rlTakePictureRight
            }
            params.addRule(position, anchor)
        }

        view.layoutParams = params
    }

    /**
     * Clears each label's kept animation and hides all four, then shows one corner label turned to
     * read upright for the orientation. REVERSE_PORTRAIT turns bottom-left by 90° about its origin
     * and shifts it down by its height and left by its width. PORTRAIT turns top-right by -90°
     * about its bottom-right corner. REVERSE_LANDSCAPE turns top-left 180° about its centre. Any
     * other value, LANDSCAPE included, shows bottom-right unturned.
     */
    private fun updateTimestampVisibility(orientation: Orientation) {
        findViewById<TextView>(R.id.tvTimestampBottomLeft).clearAnimation()
        findViewById<TextView>(R.id.tvTimestampBottomRight).clearAnimation()
        findViewById<TextView>(R.id.tvTimestampTopLeft).clearAnimation()
        findViewById<TextView>(R.id.tvTimestampTopRight).clearAnimation()

        findViewById<TextView>(R.id.tvTimestampBottomLeft).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvTimestampBottomRight).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvTimestampTopLeft).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvTimestampTopRight).visibility = View.INVISIBLE

        if (orientation == Orientation.REVERSE_PORTRAIT) {
            findViewById<TextView>(R.id.tvTimestampBottomLeft).visibility = View.VISIBLE
            animateRotateTranslate(findViewById<TextView>(R.id.tvTimestampBottomLeft),
                    0f, 90f,
                    0f, 0f,
                    0f, 0f, findViewById<TextView>(R.id.tvTimestampBottomLeft).height.toFloat(), -1f * findViewById<TextView>(R.id.tvTimestampBottomLeft).width)

        } else if (orientation == Orientation.PORTRAIT) {
            findViewById<TextView>(R.id.tvTimestampTopRight).visibility = View.VISIBLE
            rotateViewWithListener(findViewById<TextView>(R.id.tvTimestampTopRight),
                    0f, -90f,
                    findViewById<TextView>(R.id.tvTimestampTopRight).width.toFloat(), findViewById<TextView>(R.id.tvTimestampTopRight).height.toFloat(), null)

        } else if (orientation == Orientation.REVERSE_LANDSCAPE) {
            findViewById<TextView>(R.id.tvTimestampTopLeft).visibility = View.VISIBLE
            rotateViewWithListener(findViewById<TextView>(R.id.tvTimestampTopLeft),
                    0f, 180f,
                    findViewById<TextView>(R.id.tvTimestampTopLeft).width / 2f, findViewById<TextView>(R.id.tvTimestampTopLeft).height / 2f, null)

        } else {
            findViewById<TextView>(R.id.tvTimestampBottomRight).visibility = View.VISIBLE
        }
    }

    /**
     * Decodes the saved file, copies it to a mutable ARGB_8888 bitmap and draws the text twice: a
     * black 8-pixel stroke outline, then a white fill. A file that fails to decode throws at the
     * copy, which the caller catches. The result is re-encoded at quality 100 and overwrites the
     * same file.
     */
    private fun stampTimestamp(path: String): ByteArray {
        val src = openFileInput(path).use { BitmapFactory.decodeStream(it) }
        val mutableBitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        // dpToPx turns 20 dp into pixels, for example 60 px at 480 dpi, so the text scales with
        // screen density rather than image size.
        val textSize = dpToPx(20)
        val outlinePaint = Paint()
        outlinePaint.color = Color.BLACK
        outlinePaint.style = Style.STROKE
        outlinePaint.strokeWidth = 8f
        outlinePaint.textSize = textSize.toFloat()
        outlinePaint.isFakeBoldText = true

        val fillPaint = Paint()
        fillPaint.color = Color.WHITE
        fillPaint.textSize = textSize.toFloat()
        fillPaint.isFakeBoldText = true

        val timestampText = timestampFormat.format(Date())
        val textBounds = android.graphics.Rect()
        fillPaint.getTextBounds(timestampText, 0, timestampText.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()

        // The x position leaves 20 px to the right of the text, and the baseline sits textHeight +
        // 10 px above the bottom. For a 1600×1200 image with 400×50 text bounds, that gives x 1180
        // and baseline 1140. Outline and fill share these coordinates, so the fill sits inside the
        // outline.
        canvas.drawText(timestampText, (mutableBitmap.width - textWidth - 20).toFloat(),
                (mutableBitmap.height - textHeight - 10).toFloat(), outlinePaint)
        canvas.drawText(timestampText, (mutableBitmap.width - textWidth - 20).toFloat(),
                (mutableBitmap.height - textHeight - 10).toFloat(), fillPaint)
        val out = ByteArrayOutputStream()
        mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        val stampedBytes = out.toByteArray()
        ImageStore.save(this, stampedBytes, path)
        return out.toByteArray()
    }

    /**
     * An EXIF orientation of NORMAL, or a missing tag, which reads as NORMAL, leaves the file
     * untouched. ROTATE_90, ROTATE_180 and ROTATE_270 rotate the pixels by that angle. The rotated
     * image is re-encoded at quality 100 over the same file and tagged NORMAL, so viewers do not
     * rotate it again. An IOException from ExifInterface reaches pictureCallback's outer catch.
     */
    private fun rotateImage(path: String) {
        if (filesDir != null) {
            val fullPath = "${filesDir.path}/$path"
            val exif = ExifInterface(fullPath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                var angle = 0
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270
                }
                val inputStream = openFileInput(path)
                val src = inputStream.use { BitmapFactory.decodeStream(it) }
                // Other non-normal tag values, such as UNDEFINED or flips, map to no angle. For
                // those, a wider-than-tall image shot in PORTRAIT turns 90° and in
                // REVERSE_PORTRAIT 270°. In LANDSCAPE, or in any other case, the file is left
                // untouched.
                if (angle == 0) {
                    if (currentOrientation == Orientation.LANDSCAPE) {
                        return
                    }
                    val width = src.width
                    val height = src.height
                    if (width > height && currentOrientation == Orientation.PORTRAIT) {
                        angle = 90
                    } else if (width > height && currentOrientation == Orientation.REVERSE_PORTRAIT) {
                        angle = 270
                    }
                    if (angle == 0)
                        return
                }
                val matrix = Matrix()
                matrix.postRotate(angle.toFloat())
                val rotated = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
                val out = ByteArrayOutputStream()
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out)
                val rotatedBytes = out.toByteArray()
                ImageStore.save(this, rotatedBytes, path)
                val exifRotated = ExifInterface(fullPath)
                exifRotated.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
                exifRotated.saveAttributes()
            }
        } else {
            Log.e(TAG, "rotateImage: filesDir == null!")
        }
    }

    /**
     * Any RuntimeException is logged and ignored, including a mode the device rejects and the !!
     * on a null camera, because NullPointerException is a RuntimeException.
     */
    private fun setFlashMode(flashMode: String?) {
        try {
            val parameters = camera!!.parameters
            parameters.flashMode = flashMode
            camera!!.parameters = parameters
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        }

    }

    /**
     * Scales by densityDpi / 160 and truncates; for example, 20 dp at 320 dpi gives 40 px.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        val px = dp * (displayMetrics.densityDpi / 160f)
        return px.toInt()
    }

    /**
     * Walks camera ids in order and opens the first whose facing matches; facing -1 matches the
     * first camera. It records that id in cameraId and sets frontCamera when that camera faces
     * front. If no id matches, it returns null. Camera.open throws a RuntimeException when it
     * cannot connect, and that ends the loop and reaches openCamera's catch.
     */
    private fun openCameraFacing(facing: Int): Camera? {
        var cam: Camera? = null
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        for (camId in 0 until cameraCount) {
            Camera.getCameraInfo(camId, cameraInfo)
            if (cameraInfo.facing == facing || facing == -1) {
                cam = Camera.open(camId)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCamera = true
                }

                if (cam != null) {
                    cameraId = camId
                    return cam
                }
            }
        }

        return cam
    }

    /**
     * Repositions the close, flash and switch buttons into mirrored corners for reverse
     * orientations, then turns the shutter, flash and switch buttons. Angles are LANDSCAPE 0,
     * REVERSE_PORTRAIT 90, REVERSE_LANDSCAPE 180 and PORTRAIT -90 or 270. An UNSPECIFIED old value
     * starts from LANDSCAPE, and an unchanged orientation returns before anything moves.
     */
    override fun onOrientationUpdated(oldOrientation: Orientation, newOrientation: Orientation) {
        val margin = resources.getDimensionPixelSize(R.dimen.standard_10_dip)

        val from = if (oldOrientation == Orientation.UNSPECIFIED) Orientation.LANDSCAPE else oldOrientation
        if (oldOrientation == newOrientation) return

        if (newOrientation == Orientation.PORTRAIT || newOrientation == Orientation.LANDSCAPE) {
            placeButton(findViewById<ImageView>(R.id.btClose), RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT, margin, false)
            placeButton(findViewById<ImageButton>(R.id.btnFlash), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT, margin, false)
            placeButton(findViewById<ImageButton>(R.id.btnSwitchCamera), RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT, margin, false)
        } else if (newOrientation == Orientation.REVERSE_PORTRAIT || newOrientation == Orientation.REVERSE_LANDSCAPE) {
            placeButton(findViewById<ImageView>(R.id.btClose), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT, margin, false)
            placeButton(findViewById<ImageButton>(R.id.btnFlash), RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT, margin, false)
            placeButton(findViewById<ImageButton>(R.id.btnSwitchCamera), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT, margin, false)
        }

        var fromDegree = 0f
        var toDegree = 0f

        // The start and end angles are chosen per pair so each turn is short. LANDSCAPE to
        // PORTRAIT runs 0 to -90, while PORTRAIT to LANDSCAPE runs 270 to 360, the same visual
        // angles. Pairs not listed, such as a move to UNSPECIFIED, keep 0 to 0, so the buttons
        // return upright.
        if (from == Orientation.LANDSCAPE) {
            if (newOrientation == Orientation.REVERSE_PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                }
                toDegree = 90f
            } else if (newOrientation == Orientation.PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                toDegree = -90f
            } else if (newOrientation == Orientation.REVERSE_LANDSCAPE) {
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                }
                toDegree = 180f
            }
        } else if (from == Orientation.REVERSE_PORTRAIT) {
            if (newOrientation == Orientation.LANDSCAPE) {
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.VISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                }
                fromDegree = 90f
                toDegree = 0f
            } else if (newOrientation == Orientation.PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                fromDegree = 90f
                toDegree = 270f
            } else if (newOrientation == Orientation.REVERSE_LANDSCAPE) {
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.VISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                }
                fromDegree = 90f
                toDegree = 180f
            }
        } else if (from == Orientation.PORTRAIT) {
            if (newOrientation == Orientation.LANDSCAPE) {
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                }
                fromDegree = 270f
                toDegree = 360f
            } else if (newOrientation == Orientation.REVERSE_PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                fromDegree = 270f
                toDegree = 90f
            } else if (newOrientation == Orientation.REVERSE_LANDSCAPE) {
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                }
                fromDegree = 270f
                toDegree = 180f
            }
        } else if (from == Orientation.REVERSE_LANDSCAPE) {
            if (newOrientation == Orientation.LANDSCAPE) {
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                    findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.VISIBLE
                }
                fromDegree = 180f
                toDegree = 0f
            } else if (newOrientation == Orientation.REVERSE_PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.INVISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.VISIBLE
                }
                fromDegree = 180f
                toDegree = 90f
            } else if (newOrientation == Orientation.PORTRAIT) {
                findViewById<RelativeLayout>(R.id.rlTakePictureLeft).visibility = View.INVISIBLE
                if (!layoutSwapped) {
                    findViewById<RelativeLayout>(R.id.rlTakePictureRight).visibility = View.VISIBLE
                }
                fromDegree = 180f
                toDegree = 270f
            }
        }

        rotateView(findViewById<ImageButton>(R.id.btTakePicture), fromDegree, toDegree)
        rotateView(findViewById<ImageButton>(R.id.btTakePicture1), fromDegree, toDegree)
        rotateView(findViewById<ImageButton>(R.id.btnFlash), fromDegree, toDegree)
        rotateView(findViewById<ImageButton>(R.id.btnSwitchCamera), fromDegree, toDegree)

        if (showTimestamp) {
            updateTimestampVisibility(newOrientation)
        }

        // Stored last so rotateImage sees the orientation whose layout is on screen.
        currentOrientation = newOrientation
    }

    /**
     * Window features are requested before setContentView, as the platform requires. Then
     * injection, extras, listeners and the initial LANDSCAPE overlay are set up. The camera itself
     * is opened only in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_enforcer_camera)

        // Injection must happen before onResume, because initCamera reads the flash mode from
        // flashPrefs.
        EnforcerCameraInjectorImpl.builder()
                .component((applicationContext as App).appComponent)
                .build()
                .injectMembers(this)

        // Extras: PARAMETER_INTENT_SHOW_TIMESTAMP, default true, and PARAMETER_INTENT_CAMERA_TYPE,
        // default -1 for no preference.
        showTimestamp = intent.getBooleanExtra("PARAMETER_INTENT_SHOW_TIMESTAMP", true)
        cameraType = intent.getIntExtra("PARAMETER_INTENT_CAMERA_TYPE", -1)

        findViewById<FrameLayout>(R.id.camera_preview).setOnClickListener(tapToFocusListener)

        setupFlashButton()

        if (showTimestamp) {

            val timestampText = timestampFormat.format(Date())
            findViewById<TextView>(R.id.tvTimestampBottomRight).text = timestampText
            findViewById<TextView>(R.id.tvTimestampBottomLeft).text = timestampText
            findViewById<TextView>(R.id.tvTimestampTopRight).text = timestampText
            findViewById<TextView>(R.id.tvTimestampTopLeft).text = timestampText

            findViewById<TextView>(R.id.tvTimestampBottomRight).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTimestampBottomLeft).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTimestampTopRight).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTimestampTopLeft).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvTimestampBottomRight).visibility = View.GONE
            findViewById<TextView>(R.id.tvTimestampBottomLeft).visibility = View.GONE
            findViewById<TextView>(R.id.tvTimestampTopRight).visibility = View.GONE
            findViewById<TextView>(R.id.tvTimestampTopLeft).visibility = View.GONE
        }

        findViewById<ImageButton>(R.id.btTakePicture).setOnClickListener(takePictureClickListener)
        findViewById<ImageButton>(R.id.btTakePicture1).setOnClickListener(takePictureClickListener)
        findViewById<RelativeLayout>(R.id.rlTakePictureLeft).setOnClickListener(takePictureClickListener)
        findViewById<RelativeLayout>(R.id.rlTakePictureRight).setOnClickListener(takePictureClickListener)
        findViewById<ImageView>(R.id.btClose).setOnClickListener(closeClickListener)

        // The screen starts as LANDSCAPE, which shows only the bottom-right label;
        // onOrientationUpdated replaces this once the tracker reports.
        currentOrientation = Orientation.LANDSCAPE
        if (currentOrientation != null) {
            updateTimestampVisibility(currentOrientation!!)
        }
        layoutSwapped = false

        // Created but not enabled until onGlobalLayout, so orientation callbacks arrive only after
        // views have been measured and the rotate helpers have sizes to work with.
        orientationListener = OrientationTracker(this, this)

        setupSwitchCamera()
    }

    /**
     * Fires on every layout pass; the isEnabled check makes repeated passes no-ops. Relies on
     * orientationListener being created in onCreate.
     */
    override fun onGlobalLayout() {
        if (!orientationListener!!.isEnabled) {
            orientationListener!!.enable()
        }
    }

    /**
     * Releases the camera so the device is free while the screen is not in front, and disables the
     * tracker so no orientation callbacks move views meanwhile.
     */
    override fun onPause() {
        releaseCamera()
        // Added again by registerLayoutListener on resume.
        findViewById<View>(android.R.id.content)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        if (orientationListener!!.isEnabled) {
            orientationListener!!.disable()
        }
        super.onPause()
    }

    /**
     * initCamera may call finish() when no camera opens; the layout listener is still registered
     * so the tracker starts once layout happens.
     */
    override fun onResume() {
        initCamera()
        registerLayoutListener()
        super.onResume()
    }

    /**
     * Preview and frame sizes are fixed from the display in openCamera, so surface size changes
     * are not acted on.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * The holder is stored first so startPreview's check passes; if the camera is not open yet,
     * the later initCamera call starts the preview instead.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        startPreview()
    }

    /**
     * The camera is released with the surface; PreviewSurface stays in the frame, and on the next
     * surfaceCreated after initCamera the preview restarts.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
        surfaceHolder = null
    }

    /**
     * Answers OrientationCallback with the frontCamera flag.
     */
    override fun isFrontCamera(): Boolean {
        return frontCamera
    }

    /**
     * Display.orientation returns the display's rotation as a Surface.ROTATION_ constant.
     */
    override fun getDefaultRotation(): Int {
        val display = windowManager.defaultDisplay
        return display.orientation
    }
}
