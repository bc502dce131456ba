/*
 * Small helpers for setting View visibility, for null-aware String, Int and Boolean checks, and
 * for bolding part of a string.
 */
package extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun View.gone() = hide(this)

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.hasValue(): Boolean = !isNullOrBlank()

/** This text with the first occurrence of [part] in bold. */
fun String.highlight(part: String): CharSequence {
    val spannable = SpannableString(this)
    // Only the first match is used. If part is absent, start is -1 and the text is returned
    // unstyled; "Pay now".highlight("now") bolds 4 to 7.
    val start = indexOf(part)
    if (start >= 0) spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * A null receiver counts as not greater, so null.isGreaterThan(-1) is false.
 */
fun Int?.isGreaterThan(number: Int): Boolean = this != null && this > number

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
