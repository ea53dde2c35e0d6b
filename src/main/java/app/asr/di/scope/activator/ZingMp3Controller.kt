package app.asr.di.scope.activator

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent

import com.quadeno.zalo.assistant.R

import app.asr.di.ActivityTracker
import app.timer.TimeoutChecker
import app.resumeResult
import app.jalretra.action.ExecuteResult
import app.jalretra.action.Mp3ExecuteResult
import app.voice.service.car.CarControlApi
import app.voice.stats.StatsSession
import app.voice.stats.VoiceEvent

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ZingMp3Controller(
    private val activatorProvider: ActivityTracker,
    private val audioManager: AudioManager,
    private val musicInfoService: TimeoutChecker,
    private val sessionLogger: StatsSession
) : CarControlApi, ActivityResultListener {
    /**
     * Set by every deep-link branch right before launchDeepLink and read in launchDeepLink's
     * failure branch and in onActivityResult. Reading it before any deep-link command has run
     * throws UninitializedPropertyAccessException, as lateinit does.
     */
    private lateinit var resultCont: Continuation<Mp3ExecuteResult>
    /**
     * When the checker reports a timeout, opens the play deep link and waits for the app's result;
     * otherwise sends a MEDIA_PLAY key-down event and reports SUCCESS without waiting.
     */
    override suspend fun pause(): Mp3ExecuteResult {
        return suspendCoroutine {
            if (musicInfoService.hasTimedOut()) {
                resultCont = it
                launchDeepLink("zingmp3://play", 155)
            } else {
                audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
                it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
            }
        }
    }

    /**
     * Uses request code 156, the only code for which onActivityResult reads title and artist
     * extras and builds a spoken reply.
     */
    override suspend fun resume(): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it
            launchDeepLink("zingmp3://info", 156)
        }
    }

    override suspend fun delay(millis: Long): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it
            launchDeepLink("zingmp3://sleeptimer?v=$millis", 155)
        }
    }

    override suspend fun getVersion(): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it
            launchDeepLink("zingmp3://block", 155)
        }
    }

    override suspend fun getMode(): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it
            launchDeepLink("zingmp3://like", 155)
        }
    }

    override suspend fun setMode(mode: String): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it
            val source = when (mode) {
                "song.p_favourite_song" -> "favorite"
                "song.p_random_song" -> "dailymix"
                else -> "radio"
            }
            launchDeepLink("zingmp3://play?source=$source", 155)
        }
    }

    /**
     * Same shape as pause: on timeout it opens the prevSong deep link, otherwise it sends a
     * MEDIA_PREVIOUS key and resumes at once.
     */
    override suspend fun stop(): Mp3ExecuteResult {
        return suspendCoroutine {
            if (musicInfoService.hasTimedOut()) {
                resultCont = it
                launchDeepLink("zingmp3://prevSong", 155)
            } else {
                audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
            }
        }
    }

    /**
     * On timeout it opens the next deep link, otherwise it sends a MEDIA_NEXT key and resumes at
     * once.
     */
    override suspend fun reset(): Mp3ExecuteResult {
        return suspendCoroutine {
            if (musicInfoService.hasTimedOut()) {
                resultCont = it
                launchDeepLink("zingmp3://next", 155)
            } else {
                audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
                it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
            }
        }
    }

    override suspend fun startCalibration(): Mp3ExecuteResult {
        return suspendCoroutine {
            // When isExpired(0) holds, it returns SUCCESS without sending any key or link, and
            // resultCont is left untouched.
            if (musicInfoService.isExpired(0)) {
                it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
            } else if (musicInfoService.hasTimedOut()) {
                resultCont = it
                launchDeepLink("zingmp3://prev", 155)
            } else {
                // Press previous, then next again after 1.5 s
                audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                // The job runs in GlobalScope, so it is not cancelled with the caller, and the
                // continuation on the last line resumes before the delayed NEXT key is sent.
                GlobalScope.launch {
                    kotlinx.coroutines.delay(1500L)
                    audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
                }
                it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
            }
        }
    }

    override suspend fun setLevels(value: String, type: String): Mp3ExecuteResult {
        return suspendCoroutine {
            resultCont = it

            val deepLink = if (type == "radio") {
                "zingmp3://liveradio?id=$value"
            } else {
                // Takes the text between the last '/' and the last '.', so "a/b/XYZ.html" gives
                // "XYZ". This runs for every type except "radio", including "video". Without a '.'
                // after the last '/', the whole text after the last '/' is used.
                val id = value.substringAfterLast("/").substringBeforeLast(".")
                when (type) {
                    "song" -> "zingmp3://play?sid=$id"
                    "video" -> value
                    else -> "zingmp3://play?pid=$id" + "&autoplay=true"
                }
            }
            launchDeepLink(deepLink, 155)
        }
    }

    override suspend fun isReady(): Boolean {
        val activity = activatorProvider.currentActivity
        // With no current activity, it reports ready, and launchDeepLink then fails the command
        // with FAIL.
        return if (activity == null) {
            true
        } else {
            val viewContext = activity.viewContext
            var isReady = false
            try {
                // getPackageInfo throws NameNotFoundException when the package is missing, which
                // leaves isReady false; when the package is present, readiness is its enabled
                // flag.
                viewContext.packageManager.getPackageInfo("com.zing.mp3", 0)
                isReady = viewContext.packageManager.getApplicationInfo("com.zing.mp3", 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed
            }
            isReady
        }
    }

    /**
     * Sends a MEDIA_PAUSE key-down event and resumes at once; no deep link is involved.
     */
    override suspend fun getStatus(): Mp3ExecuteResult {
        return suspendCoroutine {
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
            it.resume(Mp3ExecuteResult(ExecuteResult.SUCCESS))
        }
    }

    /**
     * Callers must assign resultCont before calling, because the no-activity branch resumes it
     * synchronously with FAIL. With an activity, the intent is pinned to the com.zing.mp3 package
     * and passed to checkDeepLinkWithResult with this as listener, so the outcome arrives in
     * onActivityResult.
     */
    private fun launchDeepLink(urlString: String, requestCode: Int) {
        val activity = activatorProvider.currentActivity
        // The start event is logged before the activity check, so it is recorded on both the
        // launched and the failed path.
        sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ZING_MP3_START_REQUEST)
        if (activity != null) {
            val deepLinkAction = Intent(Intent.ACTION_VIEW)
            deepLinkAction.data = Uri.parse(urlString)
            deepLinkAction.setPackage("com.zing.mp3")
            activity.checkDeepLinkWithResult(deepLinkAction, requestCode, this)
        } else {
            sessionLogger.stats.addEntry(-496, "Zing Mp3 not installed")
            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ZING_MP3_ERROR)
            resultCont.resumeResult(Mp3ExecuteResult(ExecuteResult.FAIL))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras: Bundle? = data?.extras
        // A missing intent or missing extras make errorCode -1, so a cancelled result without an
        // errorCode ends as FAIL.
        val result = if (resultCode == Activity.RESULT_CANCELED) {
            val errorCode = extras?.getInt("errorCode", -1) ?: -1
            if (errorCode != -1) {
                // Any errorCode other than -1 becomes a spoken reply rather than a failure. For
                // example, 1002 yields the no-song text, R.raw.offline_zingmp3_no_song_err and
                // "RESULT_ZING_MP3_NO_SONG_ERR", while unlisted codes use the general entries. The
                // result is SUCCESS with the flag true, and the early return skips the final
                // resume.
                val continuation = resultCont
                val responseText = when (errorCode) {
                    1000 -> "Bạn cần đăng nhập trên Zing Mp3 để thực hiện chức năng này"
                    1001 -> "Zing Mp3 không thể nhận diện được yêu cầu này"
                    1002 -> "Nội dung yêu cầu không khả dụng hoặc cần có tài khoản vip, hãy thử mở nội dung khác"
                    1003 -> "Bài hát này không thuộc sở hữu của Zing Mp3"
                    else -> "Zing Mp3 hiện không thể thực hiện tính năng này"
                }
                val responseTone = when (errorCode) {
                    1000 -> R.raw.offline_zingmp3_login_err
                    1001 -> R.raw.offline_zingmp3_data_err
                    1002 -> R.raw.offline_zingmp3_no_song_err
                    1003 -> R.raw.offline_zingmp3_not_zing_song_err
                    else -> R.raw.offline_zingmp3_general_err
                }
                val responseCode = when (errorCode) {
                    1000 -> "RESULT_ZING_MP3_LOGIN_ERR"
                    1001 -> "RESULT_ZING_MP3_DATA_ERR"
                    1002 -> "RESULT_ZING_MP3_NO_SONG_ERR"
                    1003 -> "RESULT_ZING_MP3_NOT_ZING_SONG_ERR"
                    else -> "RESULT_ZING_MP3_GENERAL_ERR"
                }
                sessionLogger.stats.addEntry(errorCode, "Zing Mp3 call error")
                sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ZING_MP3_ERROR)
                continuation.resumeResult(
                    Mp3ExecuteResult(ExecuteResult.SUCCESS,
                        true,
                        responseText,
                        responseTone,
                        responseCode))
                return
            }
            sessionLogger.stats.addEntry(-497, "Unknown Zing Mp3 error")
            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ZING_MP3_ERROR)
            Mp3ExecuteResult(ExecuteResult.FAIL)
        } else {
            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ZING_MP3_END_REQUEST)
            // Only the 156 request turns extras into a reply. With no extras it says no music is
            // open; otherwise it reads "title" and "artist", each defaulting to "" when absent.
            if (requestCode == 156) {
                if (extras == null) {
                    resultCont.resumeResult(
                        Mp3ExecuteResult(ExecuteResult.SUCCESS,
                            true,
                            "Bạn đang không mở nhạc",
                            R.raw.offline_speech_general_error,
                            "General ask no music"))
                } else {
                    val songName = extras.getString("title", "")
                    val artistName = extras.getString("artist", "")
                    resultCont.resumeResult(
                        Mp3ExecuteResult(ExecuteResult.SUCCESS,
                            true,
                            "Đang bật bài hát $songName của $artistName",
                            R.raw.offline_speech_general_error,
                            "General ask music $songName - $artistName"))
                }
                return
            }
            // Any other result that is not RESULT_CANCELED, whatever its resultCode, counts as
            // plain SUCCESS.
            Mp3ExecuteResult(ExecuteResult.SUCCESS)
        }

        // Reached only for the FAIL and plain SUCCESS cases, since the two reply branches above
        // resume the continuation themselves and return early.
        resultCont.resumeResult(result)
    }
}
