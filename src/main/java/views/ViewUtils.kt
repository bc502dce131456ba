/*
 * Lets Java callers toggle nested scrolling on any view through ViewCompat statically.
 */
package views

import android.view.View
import androidx.core.view.ViewCompat

object ViewUtils {
    @JvmStatic
    fun setNestedScrollingEnabled(view: View, enabled: Boolean) {
        ViewCompat.setNestedScrollingEnabled(view, enabled)
    }
}
