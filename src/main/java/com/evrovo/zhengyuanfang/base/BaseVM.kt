/*
 * Base ViewModel that runs coroutine work in viewModelScope and publishes its outcome as a
 * BaseViewState through uiState. execute shows loading through the shared TipVm, runs a request
 * block, stops loading, then passes a successful response to a callback and failures to a caller
 * handler or the overridable error hooks. Exceptions that escape a safeLaunch coroutine end in
 * handleError, which sets an Error state. Subclasses adjust this by overriding startLoading,
 * stopLoading and the two handleError hooks.
 */
package com.evrovo.zhengyuanfang.base

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.AppVm
import com.evrovo.zhengyuanfang.TipVm
import com.evrovo.zhengyuanfang.utils.LOG
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseVM : ViewModel() {
    companion object {
        private const val TAG = "BaseVM"
    }

    /**
     * Starts as Empty; only setState and the error paths write it.
     */
    private val _uiState = MutableStateFlow<BaseViewState<*>>(BaseViewState.Empty)
    val uiState: StateFlow<BaseViewState<*>> get() = _uiState

    /**
     * Resolved on first access, so App must already be set up by then.
     */
    val gvm: AppVm by lazy { App.context.appVM }
    val tipVm: TipVm by lazy { App.tip() }

    init {
        LOG.d(javaClass.simpleName, "lifecycle init")
    }

    /**
     * Builds a ViewModel from a string id; ParamsFactory does the same from Parcelable params.
     */
    interface BaseFactory<T : BaseVM> {
        fun create(id: String): T
    }
    interface ParamsFactory<T : BaseVM, P : Parcelable> {
        fun create(params: P): T
    }

    /**
    异常时执行的逻辑：
        执行stopLoading 有processError时交给它处理 否则交给handleError

        不出错的时候 onLoading为true时 执行block 执行stopLoading 成功时执行handleResult中的业务逻辑
    */

    private val handler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Gets exceptions that escape a safeLaunch coroutine, such as ones thrown by
            // processError inside execute's catch block.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleError(exception)
            }
        }

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(handler) { block() }
    }

    override fun onCleared() {
        LOG.d(javaClass.simpleName, "lifecycle onCleared")
        super.onCleared()
    }

    protected fun <T> execute(
        onLoading: () -> Boolean = { startLoading() },
        handleResult: ((BaseResp<out T>) -> Unit)? = null,
        processError: ((err: Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> BaseResp<out T>
    ) =
        safeLaunch {
            try {
                // If onLoading returns false, neither block nor stopLoading runs; the default
                // startLoading always returns true.
                if (onLoading()) {
                    val resp = block()
                    // Runs before any callback, for both ok and failed responses.
                    stopLoading()
                    // A failed response goes to processError when one is given, otherwise to the
                    // private handleError(BaseResp).
                    if (resp.isOk) handleResult?.invoke(resp)
                    else if (processError != null) processError(parseException(resp))
                    else handleError(resp)
                }
            } catch (e: Exception) {
                // Rethrown so cancelling viewModelScope is not reported as an error.
                if (e is CancellationException) throw e
                stopLoading()
                e.printStackTrace()
                // invoke returns Unit, never null, so the elvis fallback runs only when
                // processError is null; a timeout then reaches handleError as a new exception with
                // a timeout message.
                if (e is SocketTimeoutException) {
                    processError?.invoke(e) ?: handleError(Exception("请求超时"))
                } else {
                    processError?.invoke(e) ?: handleError(e)
                }
            }
        }

    fun <T> setState(r: T) {

        LOG.d(TAG, "setState -> $r")
        // setState(5) stores Data(5); setState(BaseViewState.Loading) stores Loading unchanged.
        if (r is BaseViewState<*>) _uiState.value = r
        else _uiState.value = BaseViewState.Data(r)
    }

    /**
     * An override can return false to make execute skip its block.
     */
    open fun startLoading(): Boolean {
        tipVm.startLoading()

        LOG.d(TAG, "startLoading = ${this.javaClass.simpleName}")
        return true
    }

    open fun stopLoading() {
        tipVm.endLoading()

        LOG.d(TAG, "stopLoading = ${this.javaClass.simpleName}")
    }

    //先处理异常 再是否抛出View
    protected open fun handleError(exception: Throwable) {
        LOG.e(TAG, "handleError = ${exception.message}", exception)
        _uiState.value = BaseViewState.Error(exception)
    }

    private fun handleError(r: BaseResp<*>) {
        LOG.d(TAG, "handleError = $r")
        val e = BaseViewState.Error(parseException(r))
        // Calls the Boolean overload, which returns false unless a subclass reports the error
        // handled.
        val finish = handleError(e)
        if (!finish) {  //未处理的错误 更新到界面状态
            _uiState.value = e
        }
    }

    fun toast(message: String) {
        tipVm.toast(message)
    }
    fun toastSuccess(message: String) {
        tipVm.success(message)
    }
    fun toastError(message: String) {
        tipVm.error(message)
    }
    fun toastWarning(message: String) {
        tipVm.warning(message)
    }

    //是否处理错误 true 已经处理完毕了 false 将继续下一流程
    protected open fun handleError(err: BaseViewState.Error): Boolean = false
}
