/*
 * Runs one speech-recognition round at a time. recognize checks that no recorder is active,
 * authenticates, and builds a WebSocket request carrying user parameters and a bearer token. It
 * then plays the opening sound and starts recording. startRecording opens a 16 kHz mono 16-bit
 * AudioRecord and a WebSocket; a background thread reads the microphone, reports sample peaks to
 * the listener, and queues chunks until isFlushPending allows sending. The suspended caller is
 * resumed through handler messages, and cleanup posted when the loop ends releases the socket and
 * recorder so the next call is accepted.
 */
package app.asr.kiki

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.os.Handler
import android.os.Message
import app.asr.AsrEngine
import app.asr.IdentifiedUtterance
import app.asr.di.PlayerState
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.jalretra.action.UserNotLoginException
import app.util.bearerToken
import app.util.safeResume
import app.voice.engine.ErrorLogger
import app.voice.engine.RecognitionSession
import app.voice.service.SpeechListener
import app.voice.service.TextSource
import app.voice.stats.StatsSession
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString.Companion.toByteString
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Streams microphone audio to the Kiki ASR WebSocket service and reports the recognized utterance.
 */
class KikiAsrRecorder(
    val url: String,
    val idProviderService: TextSource,
    val loggingUseCase: ErrorLogger,
    val authenticateUseCase: RecognitionSession,
    val clientAppType: String,
    @JvmField val sessionLogger: StatsSession
) : AsrEngine {
    var socket: WebSocket? = null
    /**
     * Set in init to a request without user parameters or authorization; recognize overwrites it
     * before each recording, and startRecording opens the socket with whatever it holds.
     */
    var request: Request
    /**
     * Non-null from startRecording until the cleanup posted at the end of the recording thread;
     * recognize treats a non-null value as a busy recorder.
     */
    var audioRecord: AudioRecord?=null
    @JvmField var isRecording = false
    /**
     * Set by the first RECOGNIZING_ERROR of a recording and reset by startRecording, so later
     * error messages in that recording are ignored.
     */
    var isSoundPlaying = false
    /**
     * If this is still false when the recording loop ends, the cleanup reports
     * ERR_SERVER_CONNECTION; startRecording resets it to false.
     */
    @JvmField var isFinished = false
    /**
     * Stamped when recording starts; the loop ends the recording once it is more than 8000 ms old.
     */
    @JvmField var lastActivityTime: Long = 0
    /**
     * Sized to minBufferSize and replaced by a fresh array whenever a chunk is queued, because the
     * queued ByteBuffer wraps this array instead of copying it.
     */
    private lateinit var audioBuffer: ByteArray
    /**
     * Stored by recognize and completed later by the handler's finish or error messages.
     */
    var continuation: Continuation<ServiceResult<*>>?=null
    /**
     * Holds the start time of the current recording; the timeout check clears isRecording only if
     * this still equals the value its thread captured.
     */
    @JvmField val timeoutStamp = AtomicLong()
    lateinit var asrStateObserver: SpeechListener

    /**
     * Result of AudioRecord.getMinBufferSize; a negative value is an error code and makes
     * startRecording report ERR_INIT_AUDIO.
     */
    var minBufferSize = 0
    /**
     * Tied to the current recorder's audio session, released before a new one is created and in
     * the end-of-recording cleanup; create can return null where echo cancellation is unavailable.
     */
    private var echoCanceler: AcousticEchoCanceler? = null

    /**
     * Bound to the Looper of the thread that constructs the recorder, so listener calls and
     * continuation completion posted from the recording thread run there; msg.obj's type depends
     * on msg.what.
     */
    @SuppressLint("HandlerLeak")
    @JvmField val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // PARTIAL_RESULT carries the recognized text as a String.
                PARTIAL_RESULT -> {
                    getStateObserver(this@KikiAsrRecorder).onResult(msg.obj as String)
                }
                // Error messages carry an ERR_ code as an Int, which becomes the Failure's code;
                // if the closing sound cannot be played, the caught exception is returned with the
                // same code.
                RECOGNIZING_ERROR -> try {
                    // Report an error only once per recording
                    if (isSoundPlaying) return
                    isSoundPlaying = true
                    if (!PlayerState.isListening) {
                        throw IllegalStateException("Not init EffectPlayer yet")
                    }
                    PlayerState.closeAsrSound.start()
                    continuation?.safeResume(
                        ServiceResult.Failure(
                            Exception("Error ASR"),
                            msg.obj as Int
                        )
                    )
                } catch (e: Exception) {
                    continuation?.safeResume(
                        ServiceResult.Failure(e, msg.obj as Int)
                    )
                }
                // Plays the closing sound, calls the listener's onStart, and resumes the caller
                // with the id and text of the AsrResult in msg.obj.
                RECOGNIZING_FINISHED -> {
                    if (!PlayerState.isListening) {
                        throw IllegalStateException("Not init EffectPlayer yet")
                    }
                    PlayerState.closeAsrSound.start()
                    val response = msg.obj as AsrResult
                    getStateObserver(this@KikiAsrRecorder).onStart()
                    continuation?.safeResume(
                        ServiceResult.Success(IdentifiedUtterance(response.id, response.text))
                    )
                }
            }
        }
    }

    /**
     * Holds the recorder only through a WeakReference, so a queued message does not keep it alive;
     * on RESTART_RECORDING it calls startRecording if the recorder still exists.
     */
    class WeakHandler(outerIns: KikiAsrRecorder) :
        Handler() {
        private val outerClass: WeakReference<KikiAsrRecorder> =
            WeakReference(outerIns)

        override fun handleMessage(msg: Message) {
            if (msg.what == RESTART_RECORDING && outerClass.get() != null) {
                outerClass.get()!!.startRecording()
            }
        }
    }

    private fun getStateObserver(service: KikiAsrRecorder): SpeechListener {
        return service.asrStateObserver
    }

    private fun getAudioBuffer(service: KikiAsrRecorder): ByteArray {
        return service.audioBuffer
    }

    /**
     * Returns WebSocket.send's result, which is false when OkHttp does not enqueue the message; a
     * null socket counts as not sent and adds a stats entry.
     */
    private fun sendAudioBytes(service: KikiAsrRecorder, bs: ByteArray): Boolean {
        val isSent = service.socket?.let { it.send(bs.toByteString()) } ?: run {
            service.sessionLogger.stats.addEntry(118, "Null socket")
            false
        }
        return isSent
    }

    /**
     * Builds a default request with the fixed audio-format query and no user parameters or
     * authorization header.
     */
    init {
        WeakHandler(this)
        lateinit var wsUrl: StringBuilder
        wsUrl = StringBuilder("$url")
        wsUrl.append("?content-type=audio/x-raw,layout=interleaved,rate=$sampleRate")
        wsUrl.append(",format=S16LE,channels=1")
        wsUrl.append("&token=YOUR_ASR_TOKEN")
        request = Request.Builder().url(wsUrl.toString()).build()
    }

    /**
     * Milliseconds; readTimeoutMs also sets the call and write timeouts of the client built for
     * each recording.
     */
    val readTimeoutMs = 3000
    val connectTimeoutMs = 4000

    /**
     * If a recorder exists or isRecording is set, the caller gets RECORDER_BUSY at once; a failed
     * authentication gives DEVICE_NOT_SYNCHRONIZED; otherwise the continuation is stored for the
     * handler.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun recognize(listener: SpeechListener): ServiceResult<out IdentifiedUtterance> =
        suspendCoroutine<ServiceResult<*>> { continuation ->
            if (audioRecord == null && !isRecording) {
                this.continuation = continuation
                // mutableMapOf keeps insertion order, so the query ends with user_id,
                // client_app_type and version=2 in that order.
                val headerParams = mutableMapOf<String, String>()
                try {
                    headerParams["user_id"] = idProviderService.text
                    headerParams["client_app_type"] = clientAppType
                    headerParams["version"] = "2"

                    // Only a Success carrying DeviceAuthenInfo passes; any other result becomes
                    // UserNotLoginException.
                    val authResult = authenticateUseCase.getResult()
                    if (authResult !is ServiceResult.Success<DeviceAuthenInfo>) {
                        throw UserNotLoginException()
                    }
                    val userInfo: DeviceAuthenInfo = authResult.data

                    lateinit var wsUrl: StringBuilder
                    wsUrl = StringBuilder("$url")
                    wsUrl.append("?content-type=audio/x-raw,layout=interleaved,rate=$sampleRate")
                    wsUrl.append(",format=S16LE,channels=1")
                    wsUrl.append("&token=YOUR_ASR_TOKEN")
                    // Example: with base url U the result is
                    // U?content-type=audio/x-raw,layout=interleaved,rate=16000,format=S16LE,channels=1&token=…
                    // followed by &user_id=…&client_app_type=…&version=2.
                    headerParams.forEach { (t, u) ->
                        wsUrl.append("&")
                        wsUrl.append("$t=$u")
                    }

                    val request = Request.Builder()
                        .url(wsUrl.toString())
                        .addHeader("Authorization", bearerToken(userInfo.deviceToken))
                        .build()

                    // Must be set before startAudioSession, because startRecording opens the
                    // socket from this.request.
                    this.request = request

                    this.asrStateObserver = listener

                    startAudioSession()
                } catch (ex: UserNotLoginException) {
                    // Only UserNotLoginException is turned into a result here.
                    continuation.resume(ServiceResult.Failure(ex, DEVICE_NOT_SYNCHRONIZED))
                }
            } else {
                continuation.safeResume(
                    ServiceResult.Failure(
                        Exception("Recording..."),
                        RECORDER_BUSY
                    )
                )
            }
        } as ServiceResult<out IdentifiedUtterance>

    /**
     * The command is fixed to OPEN_ASR, so this plays the opening sound and sets
     * PlayerState.isSpeaking, which stops the loop's peak reporting while it stays true; without
     * an initialized player it throws before recording starts.
     */
    private fun startAudioSession() {
        System.currentTimeMillis()
        loggingUseCase.logWarning("KikiASR", "Start sound and turn on asr")

        val command =
            app.asr.di.PlayerState.Command.OPEN_ASR
        if (app.asr.di.PlayerState.isListening) {
            when (command) {
                PlayerState.Command.OPEN_ASR -> {
                    PlayerState.isSpeaking = true
                    PlayerState.openAsrSound.start()
                }
                PlayerState.Command.CLOSE_ASR -> PlayerState.closeAsrSound.start()
            }
        } else {
            throw IllegalStateException("Not init EffectPlayer yet")
        }
        startRecording()
    }

    @JvmField var isFlushPending = false
    var isAudioLogged = false

    /**
     * Each entry is a wrapped audio array and the byte count read into it; filled while
     * isFlushPending is false, emptied once sending is allowed or a new recording starts.
     */
    val pendingChunks = mutableListOf<Pair<ByteBuffer, Int>>()

    private fun startRecording() {
        // Clearing queued chunks and pending handler messages keeps an earlier recording's data
        // and results from reaching the new continuation; the per-recording flags are reset too.
        pendingChunks.clear()
        timeoutStamp.set(System.currentTimeMillis())
        handler.removeCallbacksAndMessages(null)
        isRecording = true
        isFinished = false
        isSoundPlaying = false
        isAudioLogged = false

        minBufferSize = AudioRecord.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // Succeeds only when the minimum size is non-negative and the recorder reaches
        // STATE_INITIALIZED; the audio buffer gets exactly that size.
        val isInitializationSucceed = minBufferSize.let { minSize->
            if (minSize >= 0) {
                audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minSize
                )
                echoCanceler?.release()
                echoCanceler = AcousticEchoCanceler.create(audioRecord!!.audioSessionId)
                audioRecord!!.let {
                    if (it.state == AudioRecord.STATE_INITIALIZED) {
                        audioBuffer = ByteArray(minSize)
                        true
                    } else false
                }
            } else false
        }
        // The failure reaches the caller as ERR_INIT_AUDIO through the handler; no socket or
        // thread is started.
        if (!isInitializationSucceed) {
            Message.obtain(
                handler,
                RECOGNIZING_ERROR, ERR_INIT_AUDIO)
                .sendToTarget()
            return
        }
        // Sending starts disabled, so audio is queued until isFlushPending becomes true.
        isFlushPending = false
        socket = OkHttpClient.Builder()
            .readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Logs request and response bodies but redacts the Authorization header carrying
                // the bearer token.
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Authorization")
            })
            .build()
            .newWebSocket(request, AsrWebSocketListener(this))

        audioRecord!!.startRecording()
        lastActivityTime = System.currentTimeMillis()

        // The listener's onCancel is called once as recording begins, and onPause before every
        // read in the loop.
        getStateObserver(this).onCancel()

        val recordThreadName = "AudioRecorder Thread"
        Thread(
            {
                // Captured once so the timeout check can tell whether a newer recording has
                // replaced the stamp.
                val deviceStamp = timeoutStamp.get()
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
                val isRegStub = AtomicBoolean(false)

                var counter = 0
                while (isRecording) {
                    // A recorder that left the recording state is reported as
                    // ERR_RECORDING_STOPPED, and the loop ends after this pass.
                    if (audioRecord!!.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                        Message.obtain(
                            handler,
                            RECOGNIZING_ERROR, ERR_RECORDING_STOPPED)
                            .sendToTarget()
                        isRecording = false
                    } else {
                        if (!isAudioLogged) {
                            isAudioLogged = true
                            loggingUseCase.logWarning("KikiASR", "Send audio byte")
                        }
                        getStateObserver(this).onPause()

                        // read is the byte count stored in the buffer, or a negative error code.
                        val read = audioRecord!!.read(getAudioBuffer(this), 0, getAudioBuffer(this).size)

                        if (!PlayerState.isSpeaking) {
                            // Peak of the 16-bit little-endian samples
                            var maxVal = 0.0F
                            getAudioBuffer(this).forEachIndexed { i, byte ->
                                if (i < read / 2) {
                                    // Example: bytes 0x10 then 0x27 give 0x2710 = 10000, reported
                                    // as 10.0; maxVal starts at 0, so only positive samples count,
                                    // and read / 2 limits the scan to samples actually read.
                                    val curVal = ((getAudioBuffer(this)[i * 2 + 1].toInt() shl 8) or
                                            (getAudioBuffer(this)[i * 2].toInt() and 0xFF))
                                        .toShort().toFloat()
                                    if (curVal > maxVal) {
                                        maxVal = curVal
                                    }
                                }
                            }
                            getStateObserver(this).onRmsChanged(((maxVal) / 1000))
                        }

                        if (isFlushPending) { // Send buffered chunks first
                            getStateObserver(this).onEnd()
                            // Queued chunks are sent in recording order before the current one;
                            // counter labels failed sends in the session logs.
                            pendingChunks.forEach {
                                // The whole backing array is sent; the stored read count only adds
                                // to the audioBytes statistic.
                                val isSent = sendAudioBytes(this, it.first.array())
                                sessionLogger.stats.getSessionStats().audioBytes += it.second
                                if (!isSent) {
                                    sessionLogger.stats.getSessionStats().logs.add(android.util.Pair.create(counter, "Send audio failed"))
                                }
                                counter++
                            }
                            pendingChunks.clear()
                            //send current data
                            val isSent = sendAudioBytes(this, getAudioBuffer(this))
                            sessionLogger.stats.getSessionStats().audioBytes += read
                            if (!isSent) {
                                sessionLogger.stats.getSessionStats().logs.add(android.util.Pair.create(counter, "Send audio failed"))
                            }
                            counter++
                        } else {
                            // Keep the chunk until sending is allowed
                            sessionLogger.stats.getSessionStats().bufferedCount++
                            pendingChunks.add(Pair(ByteBuffer.wrap(audioBuffer), read))
                            // The queued ByteBuffer shares the old array, so the next read needs a
                            // new one.
                            audioBuffer =
                                ByteArray(minBufferSize)
                        }
                    }

                    // Stop after 8 seconds without activity
                    val currentTime = System.currentTimeMillis()
                    // Example: lastActivityTime 1000 and currentTime 9001 give 8001 > 8000, so the
                    // socket is cancelled, and isRecording is cleared only if timeoutStamp still
                    // equals deviceStamp.
                    if (currentTime - lastActivityTime > 8_000) {
                        if (timeoutStamp.compareAndSet(deviceStamp, System.currentTimeMillis())) isRecording =
                            false
                        try {
                            socket?.cancel()
                        } catch (e: Exception) { }
                    }
                }

                // Runs on the handler's thread after the loop ends, then releases the socket, echo
                // canceler and recorder; setting audioRecord to null lets recognize accept the
                // next call.
                handler.post {
                    if (!isFinished || isRegStub.get()) {
                        Message.obtain(
                            handler,
                            RECOGNIZING_ERROR, ERR_SERVER_CONNECTION)
                            .sendToTarget()
                    }

                    try {
                        socket?.cancel()
                    } catch (e: Exception) { }
                    echoCanceler?.release()
                    echoCanceler = null
                    if (audioRecord != null) {
                        // Only a recorder that is still recording is stopped, and only an
                        // initialized one is released.
                        if (audioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                            audioRecord?.stop()
                        }
                        if (audioRecord!!.state == AudioRecord.STATE_INITIALIZED) {
                            audioRecord?.release()
                        }
                        audioRecord = null
                    }
                }
            }, recordThreadName
        ).start()
    }

    /**
     * Only clears the flag; the loop exits after its current read, and the posted cleanup then
     * reports the result and releases resources.
     */
    override fun stop() {
        isRecording = false
    }

    companion object {
        /**
         * Used in both the WebSocket query and the AudioRecord setup.
         */
        private const val sampleRate = 16000

        /**
         * Message.what values for the handlers.
         */
        private const val PARTIAL_RESULT = 102
        private const val RECOGNIZING_ERROR = 103
        private const val RECOGNIZING_FINISHED = 104
        private const val RESTART_RECORDING = 1111

        /**
         * Error codes carried in msg.obj and in ServiceResult.Failure.
         */
        private const val ERR_INIT_AUDIO = 110
        private const val RECORDER_BUSY = 111
        private const val ERR_RECORDING_STOPPED = 112
        private const val ERR_SERVER_CONNECTION = 113
        private const val DEVICE_NOT_SYNCHRONIZED = 120
    }
}
