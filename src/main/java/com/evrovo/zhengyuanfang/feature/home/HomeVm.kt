/*
 * Holds the home screen's Compose-observable state (drawer, identity sheet, user state and the two
 * tab WebView URLs) along with the logic the screen calls. Each public property wraps a private
 * mutableStateOf holder, so a write recomposes any reader. Choosing an identity either logs out or
 * posts the identity to UserRemoteRepo. The location flow runs from requestLocalPermission to
 * loadGeoLocation to checkActivityAvailable, which may navigate to /login; a feature flag and the
 * App.needReqLocalPermission flag gate it. Tab visibility is worked out from the global app config
 * on every read.
 */
package com.evrovo.zhengyuanfang.feature.home

import dagger.hilt.android.lifecycle.HiltViewModel
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.evrovo.zhengyuanfang.App
import com.evrovo.zhengyuanfang.base.BaseVM
import com.evrovo.zhengyuanfang.base.isOk
import com.evrovo.zhengyuanfang.cons.isDebug
import com.evrovo.zhengyuanfang.repo.UserRemoteRepo
import com.evrovo.zhengyuanfang.repo.params.IdentityParams
import com.evrovo.zhengyuanfang.repo.resp.UserState
import com.evrovo.zhengyuanfang.utils.LOG
import com.evrovo.zhengyuanfang.utils.isFeatureEnabled
import javax.inject.Inject

@HiltViewModel
class HomeVm @Inject constructor(
    private val userRemoteRepo: UserRemoteRepo
) : BaseVM() {

    companion object {
        private const val TAG = "HomeVm"
        /**
         * Declared in the companion object, so its value is shared by every HomeVm instance rather
         * than held per view model.
         */
        var loginState = false
    }

    fun onBannedDialogConfirm() {
        App.tip().showBannedDialog = false
    }

    private var userStateChecked = false

    /**
     * The private setter below means only openDrawer, closeDrawer and toggleDrawer can change this
     * state.
     */
    private val isDrawerOpenHolder = mutableStateOf(false)
    var isDrawerOpen: Boolean
        get() = isDrawerOpenHolder.value
        private set(v) { isDrawerOpenHolder.value = v }

    private val showIdentitySheetHolder = mutableStateOf(false)
    var showIdentitySheet: Boolean
        get() = showIdentitySheetHolder.value
        set(v) { showIdentitySheetHolder.value = v }

    private val userStateHolder = mutableStateOf<UserState?>(null)
    var userState: UserState?
        get() = userStateHolder.value
        set(v) { userStateHolder.value = v }

    /**
     * The sheet is hidden first so it closes whatever the outcome. A non-medical choice logs out
     * and sends nothing. A medical choice sends IdentityParams(1) and shows the same failure toast
     * on a non-ok response or on any exception.
     */
    suspend fun onIdentitySelected(isMedical: Boolean) {
        showIdentitySheet = false
        if (!isMedical) {
            gvm.logout()
            return
        }
        try {
            val params = IdentityParams(1)
            val resp = userRemoteRepo.selectIdentity(params)
            if (!resp.isOk) gvm.toast("身份选择失败")
        } catch (e: Exception) {
            LOG.e(TAG, "onIdentitySelected - error: ${e.message}", e)
            gvm.toast("身份选择失败")
        }
    }

    //    webView in tabs
    private val zyfWebViewUrlHolder = mutableStateOf(HomeTabType.ZYF.url)
    /**
     * Starts at HomeTabType.ZYF.url; assigning a new value recomposes whatever reads it, as does
     * the MEDCLAW counterpart below.
     */
    var zyfWebViewUrl: String
        get() = zyfWebViewUrlHolder.value
        set(v) { zyfWebViewUrlHolder.value = v }

    private val medClawWebViewUrlHolder = mutableStateOf(HomeTabType.MEDCLAW.url)
    var medClawWebViewUrl: String
        get() = medClawWebViewUrlHolder.value
        set(v) { medClawWebViewUrlHolder.value = v }

//  ==== business ====
    fun openDrawer()  { isDrawerOpen = true  }
    fun closeDrawer() { isDrawerOpen = false }
    fun toggleDrawer() { isDrawerOpen = !isDrawerOpen }

    /**
     * App.needReqLocalPermission is cleared before the request is made, so any later call returns
     * early even if the user denied. The location dialog flag is raised while the request is
     * pending and lowered in both callbacks. Only a grant goes on to loadGeoLocation.
     */
    fun requestLocalPermission(activity: Activity) {
        if (!isFeatureEnabled("profile_invite_friends")) return
        if (!App.needReqLocalPermission) return
        App.needReqLocalPermission = false
        App.tip().showPermissionDialogLocation.value = true
        XXPermissions.with(activity)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    App.tip().showPermissionDialogLocation.value = false
                    loadGeoLocation()
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    App.tip().showPermissionDialogLocation.value = false
                }
            })
    }

    fun loadGeoLocation() {
        safeLaunch {
            try {
                val ctx = App.context
                val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // loadGeoLocation is public and can be reached without the request above. Checking
                // here keeps getLastKnownLocation from throwing SecurityException when the
                // permission is missing.
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LOG.d(TAG, "loadGeoLocation - location permission not granted")
                    return@safeLaunch
                }

                // Keeps the most accurate cached fix from the enabled providers; accuracy is a
                // radius in metres, so smaller wins. For example, GPS at 30 m beats network at 500
                // m, and if GPS is disabled or has no fix, the network fix is used.
                val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                var bestLocation: Location? = null
                for (provider in providers) {
                    if (locationManager.isProviderEnabled(provider)) {
                        val loc = locationManager.getLastKnownLocation(provider)
                        if (loc != null && (bestLocation == null || loc.accuracy < bestLocation.accuracy)) {
                            bestLocation = loc
                        }
                    }
                }

                if (bestLocation != null) {
                    val lat = bestLocation.latitude
                    val lng = bestLocation.longitude
                    LOG.d(TAG, "loadGeoLocation - lat: $lat, lng: $lng")
                    // This is a suspend call, so locationInfo is stored only after the check
                    // finishes, in the form "lat * lng", e.g. "31.2 * 121.5".
                    checkActivityAvailable(lng, lat)
                    App.gvm().locationInfo = "$lat * $lng"
                } else {
                    LOG.d(TAG, "loadGeoLocation - no location available")
                }
            } catch (e: Exception) {
                LOG.e(TAG, "loadGeoLocation - error: ${e.message}", e)
            }
        }
    }

    /**
     * Longitude comes before latitude here, matching the caller's (lng, lat). It navigates only
     * when the response is ok and data.matched is exactly true; null data or a null matched falls
     * through to the not-available log. Errors are logged and swallowed.
     */
    private suspend fun checkActivityAvailable(longitude: Double, latitude: Double) {
        try {
            val resp = userRemoteRepo.isActivityAvailable(2, longitude, latitude)
            if (resp.isOk) {
                val data = resp.data
                if (data != null && data.matched == true) {
                    LOG.d(TAG, "checkActivityAvailable - activity is available")
                    App.gvm().router()?.nav("/login")
                    return
                }
            }
            LOG.d(TAG, "checkActivityAvailable - activity not available")
        } catch (e: Exception) {
            LOG.e(TAG, "checkActivityAvailable - error: ${e.message}", e)
        }
    }

//  ==== business ====

    val zyfTabVisible: Boolean get() {
        // This is recomputed on each access, so it follows appConfig changes. With a null config
        // the tab is hidden except in debug builds.
        val config = gvm.appConfig.value
        return config?.zyf_tab == 1 || isDebug()
    }
    val medclawTabVisible: Boolean get() {
        val config = gvm.appConfig.value
        return config?.medclaw_tab == 1 || isDebug()
    }
    /**
     * PROFILE is always present and always last, so the list holds one to three entries. For
     * example, zyf_tab=1 and medclaw_tab=0 in a release build give [ZYF, PROFILE].
     */
    val visibleTabs: List<HomeTabType> get() = buildList {
        if (zyfTabVisible) add(HomeTabType.ZYF)
        if (medclawTabVisible) add(HomeTabType.MEDCLAW)
        add(HomeTabType.PROFILE)
    }
}
