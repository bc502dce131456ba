/*
 * Draws ten evenly spaced circles across the view, colouring them from the current index and
 * redrawing on each change.
 */
package views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import co.valmera.app.R

/** A row of dots lit up to the current index; -1 lights none. */
class ProgressDotsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var currentDot = -1
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCurrentProgressDot(index: Int) {
        currentDot = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Each dot gets an equal slot. A view 500 wide and 60 high gives step 50, centres at 25,
        // 75, …, 475, and radius min(50, 60) / 3, about 16.7.
        val step = width / DOT_COUNT.toFloat()
        for (i in 0 until DOT_COUNT) {
            paint.color = if (i <= currentDot) ContextCompat.getColor(context, R.color.colorPrimary) else Color.LTGRAY
            canvas.drawCircle(step * (i + 0.5f), height / 2f, minOf(step, height.toFloat()) / 3, paint)
        }
    }

    companion object {
        private const val DOT_COUNT = 10
    }
}
