/*
 * Describes one toast: its message, a type that defaults to Success and a duration that defaults
 * to 1500.
 */
package com.evrovo.zhengyuanfang.base

data class ToastData(
    val message: String,
    val type: ToastType = ToastType.Success,
    val duration: Long = 1500
)
