/*
 * Adds a View extension that shows the view by setting it VISIBLE.
 */
package utils

import android.view.View

fun View.makeVisible() {
    visibility = View.VISIBLE
}
