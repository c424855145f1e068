/*
 * Connects page requests from a WebView to Android: titles, camera, microphone and location
 * permission prompts, file uploads and console logs. A permission prompt is answered at once when
 * the permission is already held. Otherwise it is stored in caller-owned MutableState while either
 * the WebPermissionHandler is asked or a system permission launcher is started. For an upload, the
 * page's callback and an optional camera output Uri are stored in shared state, and then a chooser
 * is started through the activity-result launcher.
 */
package com.evrovo.zhengyuanfang.widgets.webview

import com.evrovo.zhengyuanfang.utils.createImageFile
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.IOException

// 摄像头与麦克风一并请求时，录音权限已获准则一并授予
internal fun cameraResources(resources: Array<String>, audioGranted: Boolean): Array<String> = resources.filter {
    // && binds tighter than ||, so video is always kept and audio only when audioGranted; any
    // other resource is dropped. For example, [VIDEO, AUDIO] with audio not granted yields
    // [VIDEO].
    it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE && audioGranted
}.toTypedArray()

/**
 * Every MutableState here is shared with the caller; this client writes the title, pending
 * permission requests, the geolocation callback and origin, the upload callback and the capture
 * Uri into them.
 */
class WebViewWidgetChromeClient internal constructor(
    private val callbacks: WebViewCallbacks?,
    private val titleState: MutableState<String?>,
    private val permissionHandler: WebPermissionHandler?,
    private val pendingWebPermissionRequestState: MutableState<PermissionRequest?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val pendingGeolocationCallbackState: MutableState<GeolocationPermissions.Callback?>,
    private val pendingGeolocationOriginState: MutableState<String?>,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val context: Context,
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val fileChooserCallbackState: MutableState<ValueCallback<Array<Uri>>?>,
    private val capturedImageUriState: MutableState<Uri?>
) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (!title.isNullOrEmpty()) {
            val isUrl = title.startsWith("http", ignoreCase = true) || title.contains(".com")
            val isInvalid = title.contains("undefined") || title.contains("null") || title.contains("about:blank")
            if (!isUrl && !isInvalid) {
                titleState.value = title
                callbacks?.onTitleChanged(title)
            }
        }
        Log.d("WebViewWidget", "Title received: $title")
    }
    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request == null) return
        val resources = request.resources ?: return
        Log.d("WebViewWidget", "Permission request: ${resources.joinToString()}")
        when {
            // This branch is checked first, so a request for both camera and microphone lands here
            // and is judged by camera permission alone.
            resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) -> {
                val handler = permissionHandler
                val state = pendingWebPermissionRequestState
                if (handler != null) {
                    if (handler.isCameraGranted()) {
                        request.grant(cameraResources(resources, handler.isAudioGranted()))
                    } else {
                        // The request is parked while the handler asks the user; the callback
                        // clears it after granting or denying.
                        state.value = request
                        handler.requestCamera { granted ->
                            if (granted) {
                                request.grant(cameraResources(resources, handler.isAudioGranted()))
                            } else {
                                request.deny()
                            }
                            state.value = null
                        }
                    }
                } else {
                    // 没有权限处理器时，通过系统权限请求获取相机权限
                    state.value = request
                    // No grant or deny happens here; the stored request is the only link to the
                    // page's prompt once the system dialog returns.
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) -> {
                val handler = permissionHandler
                val state = pendingWebPermissionRequestState
                if (handler != null) {
                    if (handler.isAudioGranted()) {
                        // Only the microphone is granted, even if other resources were listed with
                        // it.
                        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    } else {
                        state.value = request
                        handler.requestAudio { granted ->
                            if (granted) {
                                request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                            } else {
                                request.deny()
                            }
                            state.value = null
                        }
                    }
                } else {
                    state.value = request
                    audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            else -> {
                // Any request that contains neither camera nor microphone is refused.
                Log.w("WebViewWidget", "Denying unknown permission: ${resources.joinToString()}")
                request.deny()
            }
        }
    }
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        Log.d("WebViewWidget", "Geolocation request: $origin")
        // A null origin or callback leaves the prompt unanswered.
        if (origin == null || callback == null) return
        val handler = permissionHandler
        val state = pendingGeolocationCallbackState
        val originState = pendingGeolocationOriginState
        if (handler != null) {
            if (handler.isLocationGranted()) {
                // The third argument, false, means the grant is not kept beyond the current page.
                callback.invoke(origin, true, false)
            } else {
                state.value = callback
                originState.value = origin
                handler.requestLocation { granted ->
                    callback.invoke(origin, granted, false)
                    state.value = null
                    originState.value = null
                }
            }
        } else {
            state.value = callback
            originState.value = origin
            // Origin and callback are stored together so the location result can be answered for
            // the same origin; only fine location is requested.
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The callback is stored before anything can fail, so the catch block below can cancel it.
        fileChooserCallbackState.value = filePathCallback
        val acceptTypes = fileChooserParams?.acceptTypes?.joinToString(",") ?: "*/*"
        val isCaptureEnabled = fileChooserParams?.isCaptureEnabled ?: false
        Log.d("WebViewWidget", "File chooser: acceptTypes=$acceptTypes, captureEnabled=$isCaptureEnabled")
        val intentList = mutableListOf<Intent>()
        if (acceptTypes.contains("image") || acceptTypes.contains("*/*")) {
            // The handler's answer wins; without a handler, the app's own CAMERA grant is checked.
            val hasCameraPermission = permissionHandler?.isCameraGranted()
                ?: (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            if (hasCameraPermission) {
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Camera capture is skipped when no app can take pictures.
                if (captureIntent.resolveActivity(context.packageManager) != null) {
                    try {
                        // Only an IOException is caught here; such a failure just drops the camera
                        // option and clears the stored Uri.
                        val photoFile = createImageFile(context)
                        val photoUri = FileProvider.getUriForFile(
                            context, "${context.packageName}.fileprovider", photoFile
                        )
                        // The Uri is kept in shared state because with EXTRA_OUTPUT the camera
                        // writes the photo to it instead of returning the image in the result.
                        capturedImageUriState.value = photoUri
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriState.value)
                        intentList.add(captureIntent)
                    } catch (e: IOException) {
                        Log.e("WebViewWidget", "Failed to create image file", e)
                        capturedImageUriState.value = null
                    }
                }
            }
        }
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // 多个 MIME 类型不能拼成一个 type，交给 EXTRA_MIME_TYPES
            val mimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }.orEmpty()
            type = mimeTypes.singleOrNull() ?: "*/*"
            if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            // Multiple selection is allowed only for MODE_OPEN_MULTIPLE.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
        }
        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentIntent)
            putExtra(Intent.EXTRA_TITLE, "选择文件或拍照")
            if (intentList.isNotEmpty()) {
                when {
                    // When the page asks for image capture, the camera becomes the main choice and
                    // the second EXTRA_INTENT replaces the picker, which moves to the extra
                    // entries. Otherwise the picker stays main and the camera is an extra entry.
                    isCaptureEnabled && acceptTypes.contains("image") -> {
                        putExtra(Intent.EXTRA_INTENT, intentList.first())
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(contentIntent))
                    }
                    else -> putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
                }
            }
        }
        return try {
            fileChooserLauncher.launch(chooserIntent)
            // Returning true tells the WebView that the result will be delivered later through the
            // stored callback.
            true
        } catch (e: Exception) {
            Log.e("WebViewWidget", "Failed to launch file chooser", e)
            // onReceiveValue(null) cancels the upload so the page is not left waiting; false then
            // reports that no chooser was shown.
            fileChooserCallbackState.value?.onReceiveValue(null)
            fileChooserCallbackState.value = null
            false
        }
    }
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { msg ->
            val text = "${msg.message()} -- From line ${msg.lineNumber()} of ${msg.sourceId()}"
            when (msg.messageLevel()) {
                ConsoleMessage.MessageLevel.ERROR -> Log.e("WebViewConsole", text)
                ConsoleMessage.MessageLevel.WARNING -> Log.w("WebViewConsole", text)
                ConsoleMessage.MessageLevel.LOG -> Log.i("WebViewConsole", text)
                else -> Log.d("WebViewConsole", text)
            }
        }
        // Returning true marks every message as handled after it has been logged by level.
        return true
    }
}
