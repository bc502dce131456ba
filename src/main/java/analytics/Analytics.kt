package analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event is written to the log
 * in its place.
 */
object Analytics {
    fun trackEvent(name: String, properties: Map<String, Any>, context: Context) {
        Log.i("Analytics", "$name $properties")
    }
}
