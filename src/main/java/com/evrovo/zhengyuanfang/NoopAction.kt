/*
 * Shared callback object whose invocation does nothing, used where a handler is needed.
 */
package com.evrovo.zhengyuanfang

internal object NoopAction : () -> Unit {
    override fun invoke() {}
}
