/*
 * Holds app-wide feedback state for the UI: Compose dialog flags, a loading StateFlow and toast
 * helpers. checkPermitDialogIfNeeded wraps a user-state fetch in startLoading/endLoading, then
 * sets one of the dialog flags or runs the caller's callback. Toasts go straight to Android's
 * short Toast. Each loading method replaces the whole LoadingData, so the last call decides what
 * observers see.
 */
package com.evrovo.zhengyuanfang

import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.evrovo.zhengyuanfang.base.LoadingData
import com.evrovo.zhengyuanfang.base.LoadingState
import com.evrovo.zhengyuanfang.base.ToastData
import com.evrovo.zhengyuanfang.base.ToastType
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.base.msg
import com.evrovo.zhengyuanfang.utils.LOG
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class TipVm @Inject constructor() {
    private var toastJob: Job? = null

    /**
     * Coroutines launched here run on the main dispatcher, so they can change Compose state and
     * show Toasts directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val _toastData = MutableStateFlow<ToastData?>(null)

    val toastData: StateFlow<ToastData?> = _toastData.asStateFlow()

    var showLimitDialog by mutableStateOf(false)

    var showBannedDialog by mutableStateOf(false)

    val showPermissionDialogCamera = mutableStateOf(false)

    val showPermissionDialogLocation = mutableStateOf(false)

    val showMedCfmDialog = mutableStateOf(false)

    /**
     * The outcome depends on user_state: -1 opens the limit dialog, 1 runs onAllow, and 2 opens
     * the banned dialog. Any other value does nothing. A failed load only shows its message.
     */
    fun checkPermitDialogIfNeeded(onAllow: () -> Unit) {
        scope.launch {
            startLoading()
            val res = App.gvm().loadUserState()
            // Loading is ended before the result is checked, so the indicator clears on both the
            // failure path and the success path.
            endLoading()
            if (!res.isOk) {
                toast(res.msg)
                return@launch
            }
            // A missing data object or missing user_state falls back to 2, so a response without
            // data shows the banned dialog.
            when (res.data?.user_state ?: 2) {
                -1 -> {
                    App.tip().showLimitDialog = true
                }

                1 -> {
                    onAllow.invoke()
                }

                2 -> {
                    App.tip().showBannedDialog = true
                }
            }
        }
    }

    fun toast(
        message: String,
        type: ToastType = ToastType.Success,
        duration: Long = 1500L,
    ) {
        // An empty message shows nothing. For example, a failed result with an empty msg gives no
        // visible feedback.
        if (message.isEmpty()) return
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
    }

    fun success(
        message: String,
        duration: Long = 1500L,
    ) {
        toast(message, ToastType.Success, duration)
    }

    fun error(
        message: String,
        duration: Long = 2000L,
    ) {
        toast(message, ToastType.Error, duration)
    }

    fun warning(
        message: String,
        duration: Long = 2000L,
    ) {
        toast(message, ToastType.Warning, duration)
    }

    /**
     * Cancels any pending toast job and clears toastData, so observers of toastData see null.
     */
    fun hideToast() {
        toastJob?.cancel()
        _toastData.value = null
    }

    /**
     * Only the Loading state counts. Success, Failure, Message and PlaceHolder all report false.
     */
    fun isLoading(): Boolean = _loadingData.value.state == LoadingState.Loading

    private val _loadingData = MutableStateFlow(LoadingData())
    val loadingData: StateFlow<LoadingData> = _loadingData.asStateFlow()

    /**
     * 开始加载
     */
    fun startLoading(message: String = "加载中...", isHud: Boolean = false) {
        LOG.d(TAG, "startLoading: $message")
        // A fresh LoadingData is built each time, so a message from an earlier state never carries
        // over.
        _loadingData.value = LoadingData(
            state = LoadingState.Loading,
            message = message,
            isHud = isHud
        )
    }

    /**
     * 结束加载
     */
    fun endLoading() {
        LOG.d(TAG, "endLoading")
        // Resets to Idle, leaving the other fields at their LoadingData defaults.
        _loadingData.value = LoadingData(state = LoadingState.Idle)
    }

    /**
     * 显示占位图
     */
    fun showPlaceHolder() {
        _loadingData.value = LoadingData(state = LoadingState.PlaceHolder)
    }

    /**
     * 显示成功
     */
    fun showSuccess(message: String = "操作成功") {
        _loadingData.value = LoadingData(
            state = LoadingState.Success,
            message = message
        )
    }

    /**
     * 显示失败
     */
    fun showFailure(message: String) {
        _loadingData.value = LoadingData(
            state = LoadingState.Failure,
            message = message
        )
    }

    /**
     * 显示消息
     */
    fun showMessage(message: String) {
        _loadingData.value = LoadingData(
            state = LoadingState.Message,
            message = message
        )
    }

    companion object {
        const val TAG = "TipVm"
    }
}
