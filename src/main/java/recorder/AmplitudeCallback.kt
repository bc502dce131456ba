/*
 * Receives each chunk of raw audio bytes captured by AudioRecorder.
 */
package recorder

interface AmplitudeCallback {
    fun onAudioData(bytes: ByteArray)
}
