/*
 * Enumerates six states: Idle, Loading, PlaceHolder, Success, Failure and Message.
 */
package com.evrovo.zhengyuanfang.base

enum class LoadingState {
    Idle,
    Loading,
    PlaceHolder,
    Success,
    Failure,
    Message
}
