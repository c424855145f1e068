/*
 * Packs the complete-info form's values and callbacks into an object of the composable BoxScope
 * content type, so DialogUCCompleteInfo can hand it straight to DialogMaskBox. Invoking it ignores
 * the BoxScope and forwards every field, in the same order, to DialogUCCompleteInfoSheet. It keeps
 * no state, so new values reach the sheet only through a new instance.
 */
package com.evrovo.zhengyuanfang.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class CompleteInfoDialogContent(
    private val name: String,
    private val onNameChange: (String) -> Unit,
    private val province: String,
    private val city: String,
    private val onProvinceChange: (String) -> Unit,
    private val onCityChange: (String) -> Unit,
    private val identity: String,
    private val onUploadTap: () -> Unit,
    private val onProvinceTap: () -> Unit,
    private val onCityTap: () -> Unit,
    private val onIdentityTap: () -> Unit,
    private val onSubmitTap: () -> Unit
) : (@Composable (BoxScope) -> Unit) {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        DialogUCCompleteInfoSheet(
            name = name,
            onNameChange = onNameChange,
            province = province,
            city = city,
            onProvinceChange = onProvinceChange,
            onCityChange = onCityChange,
            identity = identity,
            onUploadTap = onUploadTap,
            onProvinceTap = onProvinceTap,
            onCityTap = onCityTap,
            onIdentityTap = onIdentityTap,
            onSubmitTap = onSubmitTap
        )
    }
}
