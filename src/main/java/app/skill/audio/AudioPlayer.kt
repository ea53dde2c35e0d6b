/*
 * Plays an audio command through the shared HlsPlayer and suspends the caller until the
 * continuation stored in that player is resumed. handleCommand joins playlist entries into one
 * concatenated source and passes single items to playSpecific. Every branch that plays audio
 * follows the same order: it stores the continuation, builds a media source, installs an event
 * listener for that item, then calls prepare. The player's onReady and onFinished callbacks are
 * replaced on each command, so only the latest command's listener receives them. awaitCompletion
 * detaches the continuation before stopping playback.
 */
package app.skill.audio

import android.net.Uri

import com.quadeno.zalo.assistant.R

import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult
import app.voice.service.car.CarCommandHandler

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import app.skill.audio.MediaSourcesKt.createHlsSource
import app.skill.audio.MediaSourcesKt.createRawSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class AudioPlayer(private val kikiSpeechAudioPlayer: HlsPlayer) : CarCommandHandler {

    private suspend fun playSpecific(result: Audio): ServiceResult<Any> {
        return when (result) {
            is Audio.Link -> suspendCoroutine { continuation ->
                val link = result.link
                // The continuation is stored before prepare, so it is already in place when the
                // listener installed below reports an outcome.
                kikiSpeechAudioPlayer.resultContinuation = continuation

                // A progressive stream reads through a DefaultDataSourceFactory built from the
                // player's context and user agent, and has no retry or timeout settings, unlike
                // the Hls branch.
                val mediaSource = ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(kikiSpeechAudioPlayer.appContext, kikiSpeechAudioPlayer.userAgent)
                ).createMediaSource(MediaItem.fromUri(Uri.parse(link)))

                kikiSpeechAudioPlayer.playerEventAdapter = StaticEventListener(kikiSpeechAudioPlayer, link)
                kikiSpeechAudioPlayer.prepare(mediaSource, kikiSpeechAudioPlayer.appContext)
            }

            is Audio.Hls -> suspendCoroutine { continuation ->
                val link = result.link
                val retryTimes = result.retryTimes
                val timeout = result.timeoutPerRetry
                kikiSpeechAudioPlayer.resultContinuation = continuation

                // The stream is followed by a short silent clip
                val mediaSources = arrayOf(
                    createHlsSource(link, retryTimes, timeout, kikiSpeechAudioPlayer.dataSourceFactory),
                    createRawSource(R.raw.silence, kikiSpeechAudioPlayer.appContext)
                )

                val finalSource = ConcatenatingMediaSource(*mediaSources)
                // The listener gets the same link, retry count and per-retry timeout that were
                // used to build the HLS source.
                kikiSpeechAudioPlayer.playerEventAdapter = HlsEventListener(kikiSpeechAudioPlayer, link, retryTimes, timeout)
                kikiSpeechAudioPlayer.prepare(finalSource, kikiSpeechAudioPlayer.appContext)
            }

            is Audio.RawResource -> suspendCoroutine { continuation ->
                val rId = result.rId
                kikiSpeechAudioPlayer.resultContinuation = continuation

                // A raw resource plays alone, with no trailing silent clip.
                val source = createRawSource(rId, kikiSpeechAudioPlayer.appContext)
                kikiSpeechAudioPlayer.playerEventAdapter = RawEventListener(kikiSpeechAudioPlayer, rId)
                kikiSpeechAudioPlayer.prepare(source, kikiSpeechAudioPlayer.appContext)
            }

            else -> unknown(ServiceResult.Failure(Exception("Unknown audio type"), -500))
        }
    }

    override suspend fun handleCommand(
        command: Audio,
        listener: CarCommandHandler.CarCommandCallback?
    ): ServiceResult<Any> {
        // The new listener's onCancel runs first, before its idle and success callbacks are
        // attached to the player.
        listener?.onCancel()
        kikiSpeechAudioPlayer.onReady = { listener?.onIdle() }
        kikiSpeechAudioPlayer.onFinished = { listener?.onSuccess() }

        val result: ServiceResult<Any> = when (command) {
            is Audio.Playlist -> suspendCoroutine { continuation ->
                kikiSpeechAudioPlayer.resultContinuation = continuation

                // RawResource entries give null and are left out of the playlist. Unknown types
                // resume with a -500 failure and the playlist is not prepared.
                val mediaSources = command.audioList.mapNotNull {
                    // The lambda is inline, so the return in the else branch leaves the whole
                    // suspendCoroutine block. For example, [Link, RawResource, Hls] gives two
                    // sources, in that order.
                    when (it) {
                        is Audio.Link -> ProgressiveMediaSource.Factory(
                            DefaultDataSourceFactory(kikiSpeechAudioPlayer.appContext, kikiSpeechAudioPlayer.userAgent)
                        ).createMediaSource(MediaItem.fromUri(Uri.parse(it.link)))

                        is Audio.Hls -> createHlsSource(
                            it.link,
                            it.retryTimes,
                            it.timeoutPerRetry,
                            kikiSpeechAudioPlayer.dataSourceFactory
                        )

                        is Audio.RawResource -> null
                        else -> {
                            // The stored continuation is cleared before this branch resumes it, so
                            // the player no longer holds a continuation that has already been
                            // used.
                            kikiSpeechAudioPlayer.resultContinuation = null
                            continuation.resume(unknown(ServiceResult.Failure(Exception("Unknown Audio source"), -500)))
                            return@suspendCoroutine
                        }
                    }
                }.toTypedArray()

                val finalSource = ConcatenatingMediaSource(*mediaSources)
                kikiSpeechAudioPlayer.playerEventAdapter = MultiEventListener(kikiSpeechAudioPlayer, command.audioList)
                kikiSpeechAudioPlayer.prepare(finalSource, kikiSpeechAudioPlayer.appContext)
            }

            else -> playSpecific(command)
        }

        // A failure is first reported through onError with its code and text. onFinished then runs
        // for every result, whether it succeeded or failed.
        if (result is ServiceResult.Failure) {
            listener?.onError(result.errorCode, result.toString())
        }

        listener?.onFinished()
        return result
    }

    // Failure extends the raw ServiceResult, so it is re-typed to the result the player returns.
    @Suppress("UNCHECKED_CAST")
    private fun unknown(failure: ServiceResult.Failure): ServiceResult<Any> = failure as ServiceResult<Any>

    /**
     * The continuation is detached before stop, so the player no longer references the pending
     * command's continuation once playback halts.
     */
    override suspend fun awaitCompletion() {
        kikiSpeechAudioPlayer.resultContinuation = null
        kikiSpeechAudioPlayer.player?.stop()
    }
}
