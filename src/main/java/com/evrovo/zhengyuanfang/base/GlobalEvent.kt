/*
 * Event with a string type tag and an optional payload, null by default.
 */
package com.evrovo.zhengyuanfang.base

data class GlobalEvent<T>(val type: String, val data: T? = null) : BaseEvent
