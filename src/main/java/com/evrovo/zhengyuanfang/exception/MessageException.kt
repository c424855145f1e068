/*
 * A Throwable with a required message and an optional tag, which is null when omitted.
 */
package com.evrovo.zhengyuanfang.exception

class MessageException(
    override val message: String,
    val tag: String? = null
) : Throwable()
