/*
 * Connects a WebView's page-level requests to Android. It filters page titles into a shared
 * Compose state and turns web camera, microphone and geolocation requests into runtime permission
 * checks through XXPermissions. It also builds a system chooser for file inputs and forwards
 * JavaScript console output to Logcat. File chooser state lives on WebViewVm so that the result
 * delivered through fileChooserLauncher can reach the page's pending callback. onShowFileChooser
 * stores that callback before launching and clears the state if launching throws.
 */
package com.evrovo.zhengyuanfang.feature.webview

import android.content.Context
import android.content.Intent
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.widgets.webview.cameraResources
import com.evrovo.zhengyuanfang.R
import com.evrovo.zhengyuanfang.utils.createImageFile
import com.evrovo.zhengyuanfang.utils.LOG

import java.io.File
import java.io.IOException

class WebViewCoreChromeClient internal constructor(
    private val url: String,
    private val titleDelegate: MutableState<String>,
    private val context: Context,
    private val activity: Context,
    private val vm: WebViewVm,
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : WebChromeClient() {

    /**
     * Delegated to the MutableState, so each read and write goes straight to titleDelegate and any
     * composition reading it sees the new title.
     */
    private var title by titleDelegate

    override fun onReceivedTitle(view: WebView?, rtitle: String?) {
        super.onReceivedTitle(view, title)
        if (rtitle != null && rtitle.isNotEmpty() && !rtitle.startsWith("http", true
                    ) &&
            !rtitle.contains(".com")
            && !rtitle.contains("undefined")
            && !rtitle.contains("null")
            && !rtitle.contains("about:blank")
            && !rtitle.contains("png?qdid=")
            && !rtitle.contains("data:text/html")
        ) title = rtitle
        else {
            // The app name is used only when no title has been set yet, so an earlier accepted
            // title survives later rejected ones.
            if (title.isEmpty()) title =
                App.context.getString(R.string.app_name)
        }
        Log.d("WebViewComposeStd", "onReceivedTitle: $url || title = $rtitle")
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.resources?.let { resources ->
            Log.d("WebViewComposeStd", "onPermissionRequest: ${resources.joinToString()}")
            // Video is checked first, so a request asking for both video and audio takes the
            // camera path.
            if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                // 请求相机权限
                if (XXPermissions.isGranted(context, Permission.CAMERA)) {
                    // The granted set is built from the requested resources plus whether audio is
                    // already granted, so a request for both can be granted in one call.
                    request.grant(cameraResources(resources, XXPermissions.isGranted(context, Permission.RECORD_AUDIO)))
                } else {
                    App.tip().showPermissionDialogCamera.value = true
                    // The pending request is passed to the callback instead of being answered
                    // here, since the user's answer arrives later.
                    XXPermissions.with(context)
                        .permission(Permission.CAMERA)
                        .request(CameraPermissionCallback(request))
                }
            } else if (resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                // 请求录音权限
                if (XXPermissions.isGranted(context, Permission.RECORD_AUDIO)) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                } else {
                    XXPermissions.with(context)
                        .permission(Permission.RECORD_AUDIO)
                        .request(AudioPermissionCallback(request))
                }
            } else {
                Log.w(
                    "WebViewComposeStd", "Denying unknown web permission request for: " +
                            resources.joinToString()
                )
                // Deny any other permissions
                try {
                    request.deny()
                } catch (e: Exception) {
                    Log.e("WebViewComposeStd", "Error denying permission request", e)
                }
            }
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        Log.d("WebViewComposeStd", "onGeolocationPermissionsShowPrompt for origin: $origin")
        // Both values are needed to answer the prompt, so a missing one ends the call without any
        // response.
        if (callback == null || origin == null) return
        if (XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)) {
            Log.d("WebViewComposeStd", "Location permission already granted. Invoking callback.")
            // The last argument, false, means WebView does not retain this grant for the origin,
            // so it prompts again next time.
            callback.invoke(origin, true, false)
        } else {
            Log.d("WebViewComposeStd", "Location permission not granted. Requesting Android permission.")
            App.tip().showPermissionDialogLocation.value = true
            XXPermissions.with(activity)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(GeolocationPermissionCallback(callback, origin))
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallbackValue: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {

        // Stored on vm rather than kept locally, because the picked files come back through
        // fileChooserLauncher after this method has returned.
        vm.fileChooserCallback = filePathCallbackValue
        vm.hasPendingFileChooser = true

        var acceptTypes = fileChooserParams?.acceptTypes?.joinToString(",") ?: ""

        LOG.d(
            "WebViewComposeStd",
            "onShowFileChooser: acceptTypes = ${fileChooserParams?.acceptTypes?.joinToString(",")} === ${fileChooserParams?.isCaptureEnabled}"
        )

        // Whether the file input requests capture
        val shouldCapture = fileChooserParams?.isCaptureEnabled ?: false

        val intentList = mutableListOf<Intent>()
        // The chooser always offers every file type
        val chooserMimeType = "*/*"
        if ((chooserMimeType.contains("image") || chooserMimeType.contains(".mp4") || chooserMimeType.contains(
                "*/*"
            )) && !acceptTypes.contains(
                ".pdf"
            )
        ) {
            // 检查相机权限
            if (!XXPermissions.isGranted(context, Permission.CAMERA)) {
                // 显示权限弹窗
                App.tip().showPermissionDialogCamera.value = true
                XXPermissions.with(context)
                    .permission(Permission.CAMERA)
                    .request(FileChooserCameraPermissionCallback())
                vm.fileChooserCallback = null
                // Returning false here tells WebView that this client will not call the file
                // callback for this request.
                return false
            }

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Camera capture is offered only when some app can handle it and a target file URI was
            // created; an IOException leaves the URI null and drops the capture option.
            if (takePictureIntent.resolveActivity(context.packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile(context)
                    vm.capturedImageUri =
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".fileprovider",
                            photoFile
                        )
                    // EXTRA_OUTPUT makes the camera app write the full image to this FileProvider
                    // URI, which is kept on vm so the result handling can find it.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, vm.capturedImageUri)
                } catch (ex: IOException) {
                    vm.capturedImageUri = null
                }
                if (vm.capturedImageUri != null) {
                    intentList.add(takePictureIntent)
                }
            }
        }

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (chooserMimeType.contains(".mp4")) {
                "video/*"
            } else if (chooserMimeType.startsWith(".")) {
                // File extension filter
                chooserMimeType
            } else
                "*/*"
            // Multiple selection is allowed only when the page's input is in MODE_OPEN_MULTIPLE
            // mode.
            putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
            )
        }

        // The content picker is the chooser's main target and the camera intents are added as
        // extra entries.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            putExtra(Intent.EXTRA_TITLE, "选择文件或拍照")
            if (intentList.isNotEmpty()) {
                if (shouldCapture && chooserMimeType.contains("image")) {
                    putExtra(Intent.EXTRA_INTENT, intentList.first())
                    val initialIntents = mutableListOf(contentSelectionIntent)
                    if (intentList.size > 1) {
                        initialIntents.addAll(
                            intentList.subList(
                                1,
                                intentList.size
                            )
                        )
                    }
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        initialIntents.toTypedArray()
                    )
                } else {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
                }
            }
        }

        try {
            fileChooserLauncher.launch(chooserIntent)
            // Returning true promises WebView that the stored callback will be called with the
            // result later.
            return true
        } catch (e: Exception) {
            // If launching throws, the page's callback receives null so its file input finishes
            // with no selection, and then the vm state is reset.
            vm.fileChooserCallback?.onReceiveValue(null)
            vm.clearFileChooserState()
            return false
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { message ->
            val logMessage = "${message.message()} -- From line ${message.lineNumber()} of ${message.sourceId()}"
            // Maps each console level onto the matching Logcat priority, e.g. a JavaScript
            // console.error call is logged with Log.e under "WebViewConsole".
            when (message.messageLevel()) {
                ConsoleMessage.MessageLevel.ERROR -> Log.e("WebViewConsole", logMessage)
                ConsoleMessage.MessageLevel.WARNING -> Log.w("WebViewConsole", logMessage)
                ConsoleMessage.MessageLevel.LOG -> Log.i("WebViewConsole", logMessage)
                ConsoleMessage.MessageLevel.TIP -> Log.d("WebViewConsole", logMessage)
                ConsoleMessage.MessageLevel.DEBUG -> Log.d("WebViewConsole", logMessage)
                else -> Log.v("WebViewConsole", logMessage)
            }
        }
        // Returning true marks the message as handled by this client.
        return true
    }
}
