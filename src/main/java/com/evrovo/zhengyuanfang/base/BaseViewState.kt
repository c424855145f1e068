/*
 * Sealed set of UI states held by BaseVM.uiState. Covariant T lets states typed Nothing fit any
 * BaseViewState, while Data carries a value and Error a throwable.
 */
package com.evrovo.zhengyuanfang.base

sealed interface BaseViewState<out T> {
    data object Empty : BaseViewState<Nothing>

    //开始加载 一般用于列表和对应的UI
    data class ListLoading(val count: Int) : BaseViewState<Int>

    //开始加载 一般用于详情和对应的UI
    data object Loading : BaseViewState<Nothing>
    data object LoadingMore : BaseViewState<Nothing>

    //加载到的数据
    data class Data<T>(val value: T) : BaseViewState<T>

    data class Error(val throwable: Throwable) : BaseViewState<Nothing>

    //展示数据
    data object ShowData : BaseViewState<Nothing>

}
