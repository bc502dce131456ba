/*
 * Hosts a bottom sheet inside an otherwise empty activity. It reads a deeplink model from the
 * launching intent and shows the in-app browser sheet when the screen is UTIL_BROWSER. For any
 * other screen, or when the extra is missing, it finishes at once. Both a tap on the dismiss view
 * and the sheet reporting its dismissal go through onBackPressed.
 */
package co.valmera.app.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import browser.UtilBrowserBottomSheet
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import databinding.ActivityBottomSheetBaseBinding

class BottomSheetBaseActivity : BaseActivity(), UtilBrowserBottomSheet.Callback {

    lateinit var viewModel: BottomSheetBaseViewModel
    lateinit var binding: ActivityBottomSheetBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomSheetBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // vmFactory comes from BaseActivity, and the view model is scoped to this activity.
        viewModel = ViewModelProvider(this, vmFactory).get(BottomSheetBaseViewModel::class.java)
        // Portrait is forced on every release except Android 8.0 (API 26).
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        handleDeeplink()
        binding.viewDismiss.setOnClickListener {
            onBackPressed()
        }
    }

    fun handleDeeplink() {
        intent?.extras?.getParcelable<DeeplinkModel>("DEEPLINK_MODEL")?.let {
            when (it.screen) {
                "UTIL_BROWSER" -> {
                    UtilBrowserBottomSheet.getInstance(it)
                        .show(supportFragmentManager, UtilBrowserBottomSheet::class.java.name)
                }
                else -> finish()
            }
        } ?: finish()
    }

    override fun onSheetDismissed() {
        onBackPressed()
    }
}
