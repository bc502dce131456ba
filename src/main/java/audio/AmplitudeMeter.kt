package audio

import kotlin.math.abs

/** Measures 16-bit little-endian PCM: the amplitude is the peak of the last buffer processed. */
class AmplitudeMeter {
    private var amplitude = 0

    fun process(bytes: ByteArray) {
        var peak = 0
        for (i in 0 until bytes.size - 1 step 2) {
            val sample = (bytes[i].toInt() and 0xFF) or (bytes[i + 1].toInt() shl 8)
            peak = maxOf(peak, abs(sample.toShort().toInt()))
        }
        amplitude = peak
    }

    fun getAmplitude(): Int = amplitude
}
