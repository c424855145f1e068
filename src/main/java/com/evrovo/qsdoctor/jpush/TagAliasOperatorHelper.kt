/*
 * Turns the JPush tag, tag-check, alias and mobile-number operation results into one debug log
 * line each; every callback forwards its message to log under its own operation name and does not
 * read the context.
 */
package com.evrovo.qsdoctor.jpush

import android.content.Context
import cn.jpush.android.api.JPushMessage
import com.evrovo.zhengyuanfang.utils.LOG

/**
 * 处理 JPush 标签 / 别名 / 手机号操作的回调结果
 */
class TagAliasOperatorHelper {

    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        log("tag", jPushMessage)
    }

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        log("checkTag", jPushMessage)
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        log("alias", jPushMessage)
    }

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage?) {
        log("mobileNumber", jPushMessage)
    }

    private fun log(operation: String, message: JPushMessage?) {
        // A null message fails the errorCode == 0 test, so it is logged as failed with errorCode =
        // null and sequence = null.
        val result = if (message?.errorCode == 0) "success" else "failed, errorCode = ${message?.errorCode}"
        LOG.d(TAG, "$operation operation $result, sequence = ${message?.sequence}")
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
    }
}
