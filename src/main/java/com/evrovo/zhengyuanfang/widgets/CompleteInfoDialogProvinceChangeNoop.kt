/*
 * Default onProvinceChange for DialogUCCompleteInfo; the given name is ignored.
 */
package com.evrovo.zhengyuanfang.widgets

internal object CompleteInfoDialogProvinceChangeNoop : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
