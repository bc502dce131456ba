/*
 * start launches one thread that runs record. record reads microphone PCM in minimum-size chunks
 * and gives each chunk to the callback on that thread until the thread is interrupted. stop
 * interrupts it and clears the reference so start can launch a new thread.
 */
package recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/** Reads 16-bit mono PCM from the microphone on its own thread while started. */
class AudioRecorder(private val callback: AmplitudeCallback) {

    @Volatile
    private var thread: Thread? = null

    fun start() {
        if (thread == null) thread = Thread(::record, "AudioRecorder").apply { start() }
    }

    fun stop() {
        thread?.interrupt()
        thread = null
    }

    @SuppressLint("MissingPermission")
    private fun record() {
        // 16000 Hz mono 16-bit PCM; the platform minimum buffer size is also the size of each
        // read.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        val buffer = ByteArray(bufferSize)
        audioRecord.startRecording()
        while (!Thread.currentThread().isInterrupted) {
            val read = audioRecord.read(buffer, 0, buffer.size)
            // copyOf(read) gives the callback a new array of just the bytes read, so the shared
            // buffer can be refilled safely.
            if (read > 0) callback.onAudioData(buffer.copyOf(read))
        }
        // Reached only after interruption; stopping and releasing here frees the microphone.
        audioRecord.stop()
        audioRecord.release()
    }

    companion object {
        private const val SAMPLE_RATE = 16000
    }
}
