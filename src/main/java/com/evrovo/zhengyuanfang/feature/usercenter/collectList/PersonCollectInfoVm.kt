/*
 * View model for the personal-info collection screens that holds Compose state for the item list,
 * one item's detail, the current key and the chosen period. loadList fills personalItems, loadItem
 * fills personalInfo, and each fetches through PiiService in safeLaunch and stores the data only
 * when the response is OK. secContent then derives the text to display from personalInfo.
 */
package com.evrovo.zhengyuanfang.feature.usercenter.collectList

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.repo.params.PiiDetailParams
import com.evrovo.zhengyuanfang.repo.params.PiiParams
import com.evrovo.zhengyuanfang.repo.remote.PiiService
import com.evrovo.zhengyuanfang.repo.resp.PersonalInfoData
import com.evrovo.zhengyuanfang.repo.resp.PersonalItems
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.aesDecrypt
import com.evrovo.zhengyuanfang.utils.autoMask
import javax.inject.Inject

@HiltViewModel
class PersonCollectInfoVm @Inject constructor(private val piiService: PiiService) : BaseVM() {

    /**
     * Category list for the list screen; stays null until loadList succeeds.
     */
    val personalItems: MutableState<PersonalItems?> = mutableStateOf(null)
    /**
     * Detail for the current key; stays null until loadItem succeeds.
     */
    val personalInfo: MutableState<PersonalInfoData?> = mutableStateOf(null)
    val key: MutableState<String> = mutableStateOf("")
    /**
     * Chosen recent period, starting at DAY_7; loadItem reads it only in its log line.
     */
    val recentTimeType: MutableState<TimeType> = mutableStateOf(TimeType.DAY_7)

    fun loadItem(key: String, timePeriod: Int) {
        // The key is set at once, before the request, so it is already current while the detail is
        // still loading.
        this.key.value = key
        LOG.d("PersonCollectInfoVm", "[PII] ~ loadItem = $key / $timePeriod    | ${recentTimeType.value.time()}")
        safeLaunch {
            val params = PiiDetailParams(personal_info_key = key, time_type = timePeriod)
            val resp = piiService.getPersonalInfo(params)
            LOG.d("loadItem", "[PII] ~ loadItem =!!!$resp")
            // A response that is not OK leaves the previous detail in place.
            if (resp.isOk) personalInfo.value = resp.data
        }
    }

    fun loadList() {
        LOG.d("loadList", "[PII] ~ loadItem =!!!")
        safeLaunch {
            val resp = piiService.getPersonalItems(PiiParams())
            LOG.d("loadList", "[PII] ~ loadItem =!!!$resp")
            if (resp.isOk) personalItems.value = resp.data
        }
    }


    /**
     * This override of BaseVM's error hook only prints the stack trace and changes no state.
     */
    override fun handleError(exception: Throwable) {
        exception.printStackTrace()
    }

    /**
     * Returns the placeholder "暂无上报数据" when there is no detail. Otherwise it decrypts the content
     * and masks the result. If decryption yields null, masking yields null or either step throws,
     * the raw content is returned.
     */
    fun secContent(): String? {
        val content = personalInfo.value?.content
        return if (content != null) {
            try {
                val dec = aesDecrypt(content)
                if (dec != null) autoMask(dec) ?: content
                else content
            } catch (e: Exception) {
                e.printStackTrace()
                content
            }
        } else "暂无上报数据"
    }
}
