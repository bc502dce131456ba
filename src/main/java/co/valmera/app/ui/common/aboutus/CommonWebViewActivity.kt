/*
 * The activity is a full-screen WebView built in code; a missing PARAM_URL extra passes an empty
 * string to loadUrl.
 */
package co.valmera.app.ui.common.aboutus

import android.os.Bundle
import android.webkit.WebView
import co.valmera.app.ui.base.BaseActivity

/** Shows the page at PARAM_URL. */
class CommonWebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("PARAM_URL").orEmpty()) })
    }
}
