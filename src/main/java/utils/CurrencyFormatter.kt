/*
 * Single shared instance, reached through getInstance, that formats numeric strings as
 * Indian-locale currency with a fixed number of fraction digits.
 */
package utils

import java.text.NumberFormat
import java.util.Locale

class CurrencyFormatter private constructor() {

    /** The amount in rupees, with the given number of decimals. */
    fun formatAmount(amount: String, decimals: Int = 2): String {
        val format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        format.minimumFractionDigits = decimals
        format.maximumFractionDigits = decimals
        return format.format(amount.toDouble())
    }

    companion object {
        private val instance = CurrencyFormatter()

        fun getInstance(): CurrencyFormatter = instance
    }
}
