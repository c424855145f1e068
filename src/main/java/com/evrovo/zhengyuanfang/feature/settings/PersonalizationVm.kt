/*
 * Keeps one boolean notification preference in a private SharedPreferences file and exposes it as
 * a read-only StateFlow. The flow starts from the stored value, or false if none is stored.
 * setNotifyOn writes the preference before updating the flow.
 */
package com.evrovo.zhengyuanfang.feature.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.core.content.edit
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class PersonalizationVm @Inject constructor(): BaseVM() {
    companion object {
        private const val KEY_NOTIFY_ON = "is_allow_notify"
    }

    private val prefs by lazy {
        App.context.getSharedPreferences("personalization_prefs", Context.MODE_PRIVATE)
    }

    private val _isNotifyOn = MutableStateFlow(prefs.getBoolean(KEY_NOTIFY_ON, false))
    val isNotifyOn: StateFlow<Boolean> = _isNotifyOn

    fun setNotifyOn(on: Boolean) {
        // The edit block without commit = true saves asynchronously.
        prefs.edit { putBoolean(KEY_NOTIFY_ON, on) }
        _isNotifyOn.value = on
    }
}
