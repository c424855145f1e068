/*
 * Default onCityChange for DialogUCCompleteInfo; the given name is ignored.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogCityChangeNoop : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
