/*
 * Coroutine exception handler that prints each uncaught exception's stack trace, then passes it to
 * the given AppVm's handleError.
 */
package com.evrovo.zhengyuanfang

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AppVmExceptionHandler(key: CoroutineExceptionHandler.Key, private val vm: AppVm) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        vm.handleError(exception)
    }
}
