/*
 * Bottom sheet that shows a deeplink's URL in a WebView built in code; getInstance stores the
 * model in the arguments under DEEPLINK_MODEL, and onCreateView reads it back from there.
 */
package browser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shows the deeplink's URL in a sheet, and tells the activity when the sheet is dismissed. */
class UtilBrowserBottomSheet : BottomSheetDialogFragment() {

    interface Callback {
        fun onSheetDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = requireArguments().getParcelable<DeeplinkModel>("DEEPLINK_MODEL")
        // A missing model, param list or url passes an empty string to loadUrl instead of failing.
        return WebView(requireContext()).apply { loadUrl(model?.paramList?.url.orEmpty()) }
    }

    /**
     * Only a host activity that implements Callback hears of the dismissal; any other host is left
     * alone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Callback)?.onSheetDismissed()
    }

    companion object {
        fun getInstance(model: DeeplinkModel) = UtilBrowserBottomSheet().apply {
            arguments = Bundle().apply { putParcelable("DEEPLINK_MODEL", model) }
        }
    }
}
