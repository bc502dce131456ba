/*
 * Base for the app's activities: onCreate builds a ViewModel factory around the application's
 * ChatApiService, and the class adds toast helpers and a permission flow. A permission request
 * goes from requestPermission to PermissionHelper.launch, then the system dialog, then the
 * registered callback, which stores the answers on the request and calls onPermissionResult for
 * subclasses to handle.
 */
package co.valmera.app.ui.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ChatApiService
import co.valmera.app.ValmeraApplication
import common.PermissionUseCase
import components.ActivityComponent

open class BaseActivity : AppCompatActivity() {

    /**
     * lateinit, so reading it in a subclass before super.onCreate throws.
     */
    lateinit var vmFactory: ViewModelProvider.Factory

    private val permissionHelper = PermissionHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = (application as ValmeraApplication).getApplicationComponent().chatApiService()
        // View models that take the data manager get it; the others are built with no arguments.
        vmFactory = object : ViewModelProvider.Factory {
            // Tries a constructor taking exactly ChatApiService; if the lookup or the construction
            // throws, it falls back to the no-argument constructor, whose own failure propagates.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                runCatching { modelClass.getConstructor(ChatApiService::class.java).newInstance(dataManager) }
                    .getOrElse { modelClass.newInstance() }
        }
    }

    /**
     * Builds a new subcomponent on every call, so unscoped objects it provides are not shared
     * between calls.
     */
    fun getActivityComponent(): ActivityComponent =
        (application as ValmeraApplication).getApplicationComponent().activityComponent()

    open fun onPermissionResult(permissionUseCase: PermissionUseCase) {}

    fun getPermissionHelper(): PermissionHelper = permissionHelper

    /**
     * True only for PERMISSION_GRANTED; a denied or never-asked permission gives false.
     */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(request: PermissionUseCase.Request) = permissionHelper.launch(request)

    fun showMessage(message: String) = showToast(message)

    fun showToast(resId: Int) = showToast(getString(resId))

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * The error helpers show the same short toast as plain messages.
     */
    fun showError(resId: Int) = showToast(resId)

    fun showErrorMessage(message: String) = showToast(message)

    open fun isHomeScreen(): Boolean = false

    /**
     * Holds the permission-request launcher, which must be registered before the activity starts,
     * and hands each answer back to the activity's onPermissionResult.
     */
    class PermissionHelper {
        private var launcher: ActivityResultLauncher<Array<String>>? = null
        private var request: PermissionUseCase.Request? = null

        fun register(activity: BaseActivity) {
            // One callback serves every request and reports the last request passed to launch, so
            // a second launch before the first is answered replaces it.
            launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                request?.let {
                    it.results = results
                    activity.onPermissionResult(it)
                }
            }
        }

        fun launch(request: PermissionUseCase.Request) {
            this.request = request
            // Without a prior register call the launcher is null and nothing is asked, though the
            // request is still kept.
            launcher?.launch(request.permissions)
        }
    }
}
