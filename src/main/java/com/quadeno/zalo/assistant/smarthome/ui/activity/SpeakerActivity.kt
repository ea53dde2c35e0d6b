/*
 * Shows and controls one smart speaker's audio player. onCreate loads the device, structure and
 * room from saved state or the launching intent, wires the buttons and seek bars, asks the
 * presenter to select the endpoint, and registers with EventBus last. Device state arrives as
 * lists of EndpointState on the main thread, and the matching entry fills the track view, volume
 * bars and play/pause controls. Each user action builds a JSON message (id, type "message", and a
 * payload holding smarthome_control with namespace, name, endpoint and params) and passes it to
 * sendMessage. One main-thread Handler runs the progress tick, the state-query timeout, the
 * loading timeout and the volume-drag reset, and onDestroy removes all four.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.harmansetup.utils.AppUtils
import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService
import app.jalretra.action.ServiceResult.Failure
import app.main.core.shared.common.sendMessage
import app.main.core.shared.common.toast
import app.model.DeviceEndpoint
import app.model.DeviceStructure
import app.model.Discovery
import app.model.Endpoint
import app.model.EndpointState
import app.model.RepeatMode
import app.model.Room2
import app.model.SpeakerInfo
import app.smarthome.presenter.ManufacturerPresenter
import app.smarthome.presenter.ManufacturerView
import app.location.select.SmartHomeActivity
import app.smarthome.arcseekbar.ArcSeekBarListener
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.ConnectionState
import alexa.smarthome.parser.DeviceJsonParser
import kotlinx.android.synthetic.main.activity_speaker.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Acts as the click listener for every button and as the ManufacturerView whose callbacks the
 * presenter invokes. The views are reached through synthetic view accessors, so they are only
 * usable after setContentView in onCreate.
 */
class SpeakerActivity : SmartHomeActivity(), View.OnClickListener, ManufacturerView {
    /**
     * Injected through Koin. The presenter getter below returns this same instance, and onDestroy
     * clears it.
     */
    private val sessionManager: ManufacturerPresenter by inject()
    /**
     * Built in onCreate for iv_song. The first playback calls start(), and later playbacks call
     * resume(), as tracked by isFirstAnimation.
     */
    private var coverAnimator: ObjectAnimator? = null
    /**
     * Set in onCreate once parsing succeeds, and replaced when onGetDeviceAndStructureSuccess
     * finds a fresh copy for the same endpointId.
     */
    private lateinit var device: Endpoint
    private var structure: DeviceStructure? = null
    private var room: Room2? = null
    /**
     * timeOfSample of the last audio sample applied. AVS, audio and speaker samples older than
     * this are ignored. Only audio samples move it forward, and it starts at 0, so the first
     * sample with a non-negative time is accepted.
     */
    private var lastSyncTime = 0L
    /**
     * Set only by the state handler. The seek bar's stop handler reads it to decide whether to
     * snap back when offline.
     */
    var isPlaying = false

    private var isShuffleOn = false
    /**
     * Track offset in seconds from the last applied state. progressRunnable adds the whole seconds
     * elapsed since lastActionTime to it.
     */
    private var baseProgress = 0
    /**
     * True while a volume bar is being dragged, so that incoming speaker volume does not overwrite
     * the user's thumb position. It is cleared on drag stop or by the 3 s reset.
     */
    private var isAdjustingVolume = false
    /**
     * Last volume reported by the speaker. DelayedAction index 2 writes it back into both volume
     * bars.
     */
    private var volumeLevel: Int = 0
    /**
     * Updated only from device reports. The repeat button sends the next mode in the cycle from
     * this value and waits for the device to confirm.
     */
    private var repeatMode = RepeatMode.LOOP_OFF
    /**
     * Time origin for progress ticking. It is reset when state arrives and when the resume button
     * is pressed.
     */
    private var lastActionTime = System.currentTimeMillis()
    /**
     * Starts true, and is set false the first time the cover animation starts. While it is true,
     * onResume sends no state query.
     */
    private var isFirstAnimation = true
    /**
     * Bound to the main looper, so every runnable posted here can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable type covers three delayed UI actions, chosen by index. Each field below is a
     * separate instance, so removeCallbacks on one does not cancel the others.
     */
    internal class DelayedAction(private val index: Int, private val owner: SpeakerActivity): Runnable {
         override fun run() {
            when (index) {
                // Index 0 fires 6 s after the first state query in onWebSocketServiceConnected,
                // unless a state update removes it first.
                0 -> owner.showError("Timeout: Không nhận được message")
                1 -> {
                    // Index 1 fires 10 s after showLoadingWithTimeout if no fresh state has
                    // arrived.
                    owner.loading.visibility = View.GONE
                    owner.toast("Không nhận được phản hồi, vui lòng thử lại sau")
                }
                2 -> {
                    // Index 2 fires 3 s after a volume drag change that was not followed by a drag
                    // stop. It ends the adjusting state and shows the device's last reported
                    // volume again.
                    owner.isAdjustingVolume = false
                    owner.player_volume_seek_bar.progress = owner.volumeLevel
                    owner.empty_volume_seek_bar.progress = owner.volumeLevel
                }
            }
        }
    }

    private val timeoutRunnable = DelayedAction(0, this)
    /**
     * Advances the track bar once per second while playing. For example, with baseProgress 30 and
     * an action 5.4 s ago, integer division gives 5 elapsed seconds, so the bar shows 35.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val currentTime = System.currentTimeMillis()
            val elapsedSinceAction = (currentTime - lastActionTime) / 1000
            val displayProgress = baseProgress + elapsedSinceAction
            // displayProgress is a Long, so the value is clamped to the bar's max before toInt is
            // called. The bar stops at the track end instead of running past it.
            if (displayProgress > player_seek_bar.max)
                player_seek_bar.progress = player_seek_bar.max
            else
                player_seek_bar.progress = displayProgress.toInt()
            // Reposts itself. It is removed before each new state is applied, on the pause action,
            // at seek start, and in onDestroy.
            handler.postDelayed(this, 1000)
        }
    }
    private val volumeResetRunnable = DelayedAction(2, this)
    private val loadingTimeoutRunnable = DelayedAction(1, this)

    private val presenter: ManufacturerPresenter
        get() = sessionManager

    /**
     * Key used to pick this device's entries out of broadcast state lists. It stays empty until
     * onCreate assigns it.
     */
    var endpointId: String = ""
    var deviceName: String = ""

    /**
     * Delivered on the main thread by EventBus, and only after registration at the end of
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSocketDeviceStateList(listDeviceState: List<EndpointState>) {
        // Entries for other endpoints are skipped. Several matching entries in one list are
        // applied in order.
        listDeviceState.forEach {
            if (it.endpointId == endpointId) {
                // A negative status only raises a toast with the code appended. The entry is still
                // processed afterwards.
                if (it.rawStatus < 0) {
                    toast(getString(R.string.error_msg) + it.rawStatus)
                }
                if (it.avsConnectionState != null) {
                    // A disconnected AVS sample at least as new as lastSyncTime cancels both
                    // timeouts, shows the error, and skips the rest of this entry. return@forEach
                    // moves on to the next entry.
                    if (!it.avsConnectionState!!.value && it.avsConnectionState!!.timeOfSample >= lastSyncTime) {
                        handler.removeCallbacks(timeoutRunnable)
                        handler.removeCallbacks(loadingTimeoutRunnable)
                        showError("AVS connetion false")
                        return@forEach
                    }
                }
                // Any matching entry that gets past the AVS check clears the error and loading
                // views, even if it carries no audio info.
                error_view.visibility = View.GONE
                loading.visibility = View.GONE
                val audioInfo = it.audioPlayer
                // Uses >=, so a sample with the same timestamp as the last one is applied again.
                if (audioInfo != null && audioInfo.timeOfSample >= lastSyncTime) {
                    lastSyncTime = audioInfo.timeOfSample
                    handler.removeCallbacks(timeoutRunnable)
                    handler.removeCallbacks(loadingTimeoutRunnable)
                    loading.visibility = View.GONE
                    emptyView.visibility = View.GONE
                    player_container.visibility = View.VISIBLE
                    error_view.visibility = View.GONE
                    tv_song_name.text = audioInfo.songName
                    tv_singer_name.text = audioInfo.artist
                    Glide.with(this).load(audioInfo.thumbNailUrl)
                        .placeholder(R.drawable.ic_player_default_thumbnail)
                        .error(R.drawable.ic_player_default_thumbnail).into(iv_song)
                    // The bar works in seconds. cutStringTime formats them, and the seek handler
                    // multiplies them by 1000 before sending.
                    player_seek_bar.max = audioInfo.duration
                    tv_total_time.text = cutStringTime(audioInfo.duration)
                    player_seek_bar.progress = audioInfo.offset
                    // Restarts ticking from the reported offset, so local drift is discarded on
                    // every update.
                    lastActionTime = System.currentTimeMillis()
                    baseProgress = audioInfo.offset
                    isShuffleOn = audioInfo.isShuffle
                    iv_shuffle.setImageResource(if (isShuffleOn) R.drawable.ic_player_shuffle_on else R.drawable.ic_player_shuffle_off)
                    repeatMode = audioInfo.loopState
                    iv_repeat.setImageResource(
                        when (repeatMode) {
                            RepeatMode.LOOP_ONE -> R.drawable.ic_player_repeat_1
                            RepeatMode.LOOP_ALL -> R.drawable.ic_player_repeat_on
                            else -> R.drawable.ic_player_repeat_off
                        }
                    )
                    // Cancels the pending tick before the playback branch runs. Only the playing
                    // branch reposts it, so ticks never stack.
                    handler.removeCallbacks(progressRunnable)
                    // ordinal 1 is the playing state, ordinal 3 shows the empty view
                    val playbackOrdinal = audioInfo.playbackState.ordinal
                    when (playbackOrdinal) {
                        1 -> {
                            isPlaying = true
                            // When the offset equals the duration the track has reached its end,
                            // so the cover is paused rather than started.
                            if (audioInfo.offset == audioInfo.duration) {
                                coverAnimator?.pause()
                            } else if (isFirstAnimation) {
                                isFirstAnimation = false
                                coverAnimator?.start()
                            } else {
                                coverAnimator?.resume()
                            }
                            // player_play is the control shown during playback, and its click
                            // sends "pause". player_pause is shown when stopped, and its click
                            // sends "resume".
                            player_play.visibility = View.VISIBLE
                            player_pause.visibility = View.GONE
                            handler.postDelayed(progressRunnable, 1000)

                        }

                        else -> {
                            // In this case the empty view replaces the player container. Any other
                            // non-playing ordinal keeps the player visible with paused controls.
                            if (playbackOrdinal == 3) {
                                loading.visibility = View.GONE
                                emptyView.visibility = View.VISIBLE
                                player_container.visibility = View.GONE
                                error_view.visibility = View.GONE
                            }
                            coverAnimator?.pause()
                            isPlaying = false
                            player_play.visibility = View.GONE
                            player_pause.visibility = View.VISIBLE
                        }
                    }
                }
                // Reads the "speaker" property only when its value is a SpeakerInfo. A missing
                // key, a null entry or another type yields null.
                val speakerInfo =
                    if (it.mapProperties.containsKey("speaker") && it.mapProperties["speaker"] != null) it.mapProperties["speaker"]!!.value
                            .let { property -> if (property is SpeakerInfo) property else null } else null
                // This timestamp is compared with lastSyncTime, which only audio samples advance.
                if (speakerInfo != null && speakerInfo.timeOfSample4 >= lastSyncTime) {
                    volumeLevel = speakerInfo.volume
                    // volumeLevel is still stored during a drag, so the reset runnable restores
                    // the latest reported value.
                    if (!isAdjustingVolume) {
                        player_volume_seek_bar.progress = volumeLevel
                        empty_volume_seek_bar.progress = volumeLevel
                    }
                    // All four mute and unmute icons are hidden after each accepted speaker
                    // sample.
                    empty_volume_normal.visibility = View.INVISIBLE
                    empty_volume_muted.visibility = View.INVISIBLE
                    player_volume_normal.visibility = View.INVISIBLE
                    player_volume_muted.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Returns 2 for Wi-Fi, 1 for cellular, 3 for VPN and -1 for any other transport, checked in
     * that order with the first match winning. It returns 0 when there is no ConnectivityManager
     * or no capabilities for the active network. Callers treat only values above 0 as online.
     */
    private fun transportType(): Int {
        val cm = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (cm != null) {
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    2
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    1
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    3
                } else {
                    -1
                }
            } else 0
        } else 0
    }

    // Formats a duration in seconds as mm:ss, or h:mm:ss from an hour up
    private fun cutStringTime(time: Int): String {
        // Input is seconds, and zero or negative gives "00:00". For example, 125 gives "02:05".
        // Minutes wrap at 60, and an hours field is prefixed from 3600 up, giving h:mm:ss.
        return if (time > 0) {
            val seconds = time % 60
            val secondsText = if (seconds > 9) seconds.toString() else "0$seconds"
            // Minutes wrap into hours here: 3725 / 60 = 62, and 62 % 60 = 2.
            val minutes = time / 60 % 60
            val minutesText = if (minutes > 9) minutes.toString() else "0$minutes"
            val builder = StringBuilder()
            if (time >= 3600) {
                // The hours field is not zero-padded, so 3725 gives "1:02:05".
                builder.append(time / 3600)
                builder.append(':')
            }
            builder.append(minutesText).append(':').append(secondsText).toString()
        } else "00:00"
    }

    /**
     * The transport, shuffle, repeat and volume buttons first check transportType. When offline,
     * each shows a toast and sends nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.contactUs -> {
                // ACTION_SENDTO with a mailto URI opens a mail composer addressed to support.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:contact@support.example") // only email apps should handle this
                startActivity(intent)
            }
            R.id.iv_shuffle -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    // Sends the opposite of the current shuffle state. isShuffleOn itself changes
                    // only when the device reports it.
                    val newShuffleState = !isShuffleOn
                    val resJson = JSONObject().apply {
                        put("data", newShuffleState)
                    }
                    val jsonAudioPlayer = JSONObject().apply {
                        // The current time in milliseconds serves as the message id.
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "set_mode_shuffle")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        // params is added after the nested object is already placed. It still
                        // appears in the output because the payload holds the same JSONObject
                        // instance.
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    // When sendMessage returns false, no loading overlay or timeout is started.
                    if (!sendMessage(jsonAudioPlayer.toString())) return
                    showLoadingWithTimeout()
                } else toast(R.string.network_not_connect)
            }

            R.id.iv_repeat -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "set_mode_loop")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        // Cycles OFF → ALL → ONE → OFF and sends the target mode's enum name as
                        // data.
                        when (repeatMode) {
                            RepeatMode.LOOP_ALL -> {
                                val resJson = JSONObject().apply {
                                    put("data", RepeatMode.LOOP_ONE.name)
                                }
                                smart_home_control.put("params", resJson)
                            }
                            RepeatMode.LOOP_ONE -> {
                                val resJson = JSONObject().apply {
                                    put("data", RepeatMode.LOOP_OFF.name)
                                }
                                smart_home_control.put("params", resJson)
                            }
                            RepeatMode.LOOP_OFF -> {
                                val resJson = JSONObject().apply {
                                    put("data", RepeatMode.LOOP_ALL.name)
                                }
                                smart_home_control.put("params", resJson)
                            }
                            else -> {
                                showLoadingWithTimeout()
                                return
                            }
                        }
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                    showLoadingWithTimeout()
                } else toast(R.string.network_not_connect)
            }
            R.id.player_pause -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    // Resets the tick origin and starts or resumes the cover before any reply, so
                    // the UI turns to playing at once.
                    lastActionTime = System.currentTimeMillis()
                    if (isFirstAnimation) {
                        isFirstAnimation = false
                        coverAnimator?.start()
                    } else {
                        coverAnimator?.resume()
                    }
                    player_play.visibility = View.VISIBLE
                    player_pause.visibility = View.GONE
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "resume")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        val resJson = JSONObject()
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    if (!sendMessage(jsonAudioPlayer.toString())) return
                    showLoadingWithTimeout()
                } else toast(R.string.network_not_connect)
            }

            R.id.player_play -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    // Stops ticking and the cover immediately. Pause shows no loading overlay.
                    handler.removeCallbacks(progressRunnable)
                    coverAnimator?.pause()
                    player_play.visibility = View.GONE
                    player_pause.visibility = View.VISIBLE
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "pause")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        val resJson = JSONObject()
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                } else toast(R.string.network_not_connect)
            }

            // Previous and next send empty params. If the send succeeds they show loading, and the
            // next fresh audio state clears it.
            R.id.player_previous -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "previous")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        val resJson = JSONObject()
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    if (!sendMessage(jsonAudioPlayer.toString())) return
                    showLoadingWithTimeout()
                } else toast(R.string.network_not_connect)
            }

            R.id.player_next -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onPlayerAction(this)
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "AudioPlayer")
                            put("name", "next")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        val resJson = JSONObject()
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    if (!sendMessage(jsonAudioPlayer.toString())) return
                    showLoadingWithTimeout()
                } else toast(R.string.network_not_connect)
            }

            // The muted icon sends data false on set_speaker_muted, and the normal icon below
            // sends true.
            R.id.player_volume_muted, R.id.empty_volume_muted -> {
                AnalyticsLogger.onVolumeAction(this)
                if (transportType() > 0) {
                    val resJson = JSONObject().apply {
                        put("data", false)
                    }
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "Speaker")
                            put("name", "set_speaker_muted")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                } else toast(R.string.network_not_connect)
            }
            R.id.player_volume_normal, R.id.empty_volume_normal -> {
                if (transportType() > 0) {
                    AnalyticsLogger.onVolumeAction(this)
                    val resJson = JSONObject().apply {
                        put("data", true)
                    }
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "Speaker")
                            put("name", "set_speaker_muted")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                } else toast(R.string.network_not_connect)
            }
            R.id.empty_view_btn -> {
                // Opens SkillDetailActivity from the empty-state button.
                startActivity(Intent(this, SkillDetailActivity::class.java))
            }
            R.id.iv_setting -> {
                // True when discovery holds at least one structure. It is passed on as
                // enable_move_device.
                val isUserAstronaut = sessionData.discovery?.let { it.structure.size > 0 } ?: false
                val tempDevice = device
                val tempRoom = room
                val tempStructure = structure
                val intent = Intent(this, DeviceDetailActivity::class.java)
                // The raw strings are handed over so DeviceDetailActivity can parse its own
                // copies. Room and structure are added only when known.
                intent.putExtra("raw_device", tempDevice.rawString)
                if (tempRoom != null) {
                    intent.putExtra("raw_room", tempRoom.rawString)
                }
                if (tempStructure != null) {
                    intent.putExtra("raw_structure", tempStructure.rawString)
                }
                // is_speaker is true only when the current device is a DeviceEndpoint.
                intent.putExtra("is_speaker", tempDevice is DeviceEndpoint)
                intent.putExtra("enable_move_device", isUserAstronaut)
                startActivity(intent)
            }

            // Giving the cover and the loading overlay click listeners makes them consume taps,
            // which then do nothing here.
            R.id.iv_song, R.id.loading -> {
                // pass
            }
            else -> return
        }
    }


    /**
     * The order matters: the network check, device loading, view setup and listeners all run
     * before selectManufacturer and EventBus registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker)
        // Offline at start, the activity finishes before the presenter or EventBus is attached.
        if (transportType() <= 0) {
            toast(R.string.network_not_connect)
            finish()
            return
        }
        // Spacers are hidden on screens shorter than 1.9:1. For example, 1920/1080 ≈ 1.78 hides
        // them, while 2340/1080 ≈ 2.17 keeps them.
        if (resources.displayMetrics.heightPixels.toFloat() / resources.displayMetrics.widthPixels < 1.9f) {
            top_margin_view.visibility = View.GONE
            top_epmty_margin_view.visibility = View.GONE
        }
        // The view is attached before selectManufacturer so that presenter callbacks have a
        // target.
        presenter.attachView(this)
        val receivedDevice = if (savedInstanceState != null) {
            // After recreation, the live copy in sessionData.deviceMap is preferred over the saved
            // raw device when one exists.
            var tempDevice: Endpoint? = DeviceJsonParser.parseHomeControllerText(savedInstanceState.getString("raw_device"))
            if (tempDevice != null && sessionData.deviceMap.containsKey(tempDevice.endpointId)) {
                tempDevice = sessionData.deviceMap[tempDevice.endpointId]
            }
            // The structure is parsed first because room parsing needs its structureId. Without a
            // structure, room stays null.
            structure = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
            if (structure != null) {
                val tempRoom = DeviceJsonParser.parseRoomText(
                    savedInstanceState.getString("raw_room"),
                    structure!!.structureId
                )
                room = tempRoom
            }
            // An unparsable device finishes the activity and returns, so device, endpointId and
            // the EventBus registration are never set up.
            if (tempDevice != null) {
                tempDevice
            } else {
                finish()
                return
            }
        } else {
            // A fresh launch reads the same three keys from the intent extras, without the
            // deviceMap lookup.
            val tempDevice =
                DeviceJsonParser.parseHomeControllerText(intent.getStringExtra("raw_device"))
            structure = DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
            if (structure != null) {
                val tempRoom = DeviceJsonParser.parseRoomText(
                    intent.getStringExtra("raw_room"),
                    structure!!.structureId
                )
                room = tempRoom
            }
            if(tempDevice != null){
                tempDevice
            }else{
                finish()
                return
            }
        }
        device = receivedDevice
        endpointId = device.endpointId
        deviceName = device.friendlyName
        tv_actionbar_title.text = deviceName
        tv_song_name.isSelected = true
        tv_singer_name.isSelected = true
        // Only the loading view is visible until the first state arrives or a timeout replaces it.
        loading.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        player_container.visibility = View.GONE
        error_view.visibility = View.GONE
        // The animator is created here but not started. The first playback starts it.
        coverAnimator = AppUtils.createRotationAmimator(iv_song, 10000)
        // Every progress change sends a set_speaker_volume with the new value, so a single drag
        // can send many messages.
        player_volume_seek_bar.setOnSeekBarChangeListener(object : ArcSeekBarListener {
            // Position at the last drag stop, starting at 0. Offline changes snap the bar back to
            // it.
            var savedProgress = 0
            override fun onProgressChanged(progress: Int) {
                if (transportType() > 0) {
                    AnalyticsLogger.onVolumeAction(this@SpeakerActivity)
                    val resJson = JSONObject().apply {
                        put("data", progress)
                    }
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "Speaker")
                            put("name", "set_speaker_volume")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                } else {
                    toast(R.string.network_not_connect)
                    player_volume_seek_bar.progress = savedProgress
                }
                isAdjustingVolume = true
                // Each change posts another reset. One removeCallbacks on stop cancels all of
                // them, and isAdjustingVolume is cleared.
                handler.postDelayed(volumeResetRunnable, 3000)
            }

            override fun onStartTrackingTouch(progress: Int) {}

            override fun onStopTrackingTouch(progress: Int) {
                this.savedProgress = progress
                handler.removeCallbacks(volumeResetRunnable)
                isAdjustingVolume = false
            }

        })
        // Returning true consumes every touch, so the track bar moves only through code.
        player_seek_bar.setOnTouchListener { _, _ -> true }

        player_seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var savedProgress = 0
            // Fires for programmatic changes too, including progressRunnable ticks, which keeps
            // the elapsed-time label in step.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_current_time.text = cutStringTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (transportType() > 0) {
                    handler.removeCallbacks(progressRunnable)
                }
                if (seekBar != null) {
                    savedProgress = seekBar.progress
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (transportType() > 0) {
                    if (seekBar != null) {
                        AnalyticsLogger.onPlayerAction(this@SpeakerActivity)
                        // The bar is in seconds and seek takes milliseconds, so 95 becomes 95000.
                        val offset = seekBar.progress * 1000
                        val resJson = JSONObject().apply {
                            put("data", offset)
                        }
                        val jsonAudioPlayer = JSONObject().apply {
                            put("id", System.currentTimeMillis().toString())
                            put("type", "message")
                        }
                        val payload = JSONObject().apply {
                            val smart_home_control = JSONObject().apply {
                                put("namespace", "AudioPlayer")
                                put("name", "seek")
                                put("endpoint", endpointId)
                            }
                            put("smarthome_control", smart_home_control)
                            smart_home_control.put("params", resJson)
                        }
                        jsonAudioPlayer.put("payload", payload)
                        if (sendMessage(jsonAudioPlayer.toString())) showLoadingWithTimeout()
                    }
                } else {
                    // Offline, the bar snaps back to its position at touch start only when nothing
                    // is playing.
                    if (!isPlaying && seekBar != null) seekBar.progress = savedProgress
                    toast(R.string.network_not_connect)
                }
            }

        })
        // Mirrors the player volume bar for the empty state. Both bars share volumeResetRunnable
        // and isAdjustingVolume.
        empty_volume_seek_bar.setOnSeekBarChangeListener(object : ArcSeekBarListener {
            var savedProgress = 0
            override fun onProgressChanged(progress: Int) {
                if (transportType() > 0) {
                    AnalyticsLogger.onVolumeAction(this@SpeakerActivity)
                    val resJson = JSONObject().apply {
                        put("data", progress)
                    }
                    val jsonAudioPlayer = JSONObject().apply {
                        put("id", System.currentTimeMillis().toString())
                        put("type", "message")
                    }
                    val payload = JSONObject().apply {
                        val smart_home_control = JSONObject().apply {
                            put("namespace", "Speaker")
                            put("name", "set_speaker_volume")
                            put("endpoint", endpointId)
                        }
                        put("smarthome_control", smart_home_control)
                        smart_home_control.put("params", resJson)
                    }
                    jsonAudioPlayer.put("payload", payload)
                    sendMessage(jsonAudioPlayer.toString())
                } else {
                    toast(R.string.network_not_connect)
                    empty_volume_seek_bar.progress = savedProgress
                }
                isAdjustingVolume = true
                handler.postDelayed(volumeResetRunnable, 3000)
            }

            override fun onStartTrackingTouch(progress: Int) {}

            override fun onStopTrackingTouch(progress: Int) {
                this.savedProgress = progress
                handler.removeCallbacks(volumeResetRunnable)
                isAdjustingVolume = false
            }

        })
        // Every clickable control routes to onClick.
        iv_back.setOnClickListener(this)
        empty_volume_normal.setOnClickListener(this)
        empty_volume_muted.setOnClickListener(this)
        player_volume_normal.setOnClickListener(this)
        player_volume_muted.setOnClickListener(this)
        player_pause.setOnClickListener(this)
        player_play.setOnClickListener(this)
        player_next.setOnClickListener(this)
        player_previous.setOnClickListener(this)
        iv_shuffle.setOnClickListener(this)
        iv_repeat.setOnClickListener(this)
        empty_view_btn.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        iv_song.setOnClickListener(this)
        loading.setOnClickListener(this)
        contactUs.setOnClickListener(this)
        // EventBus registration comes last, so state lists arrive only once the views and
        // listeners are in place.
        presenter.selectManufacturer(endpointId)
        EventBus.getDefault().register(this)
    }



    /**
     * Refreshes the cached device, structure and room from a new discovery. If this endpoint is no
     * longer present, the activity finishes.
     */
    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        super.onGetDeviceAndStructureSuccess(discovery, newMapDevice, newMapRoom, showToast)
        if (newMapDevice.containsKey(device.endpointId)){
            // Cleared first so that a device with no matching structure ends with null rather than
            // the old value.
            structure = null
            device = newMapDevice[device.endpointId]!!
            // Structure is matched by comparing the device's structureId with each structure's, and
            // the last match wins. With no match it stays null.
            for(selectedStructure in discovery.structure){
                if(device.structureId == selectedStructure.structureId){
                    structure = selectedStructure
                }
            }
            // The room is looked up by roomId. A missing key leaves room null.
            room = newMapRoom[device.roomId]
            // The action bar title follows the refreshed friendly name.
            deviceName = device.friendlyName
            tv_actionbar_title.text = deviceName
        }
        else
            finish()
    }


    /**
     * Re-queries state on resume once playback has been seen. No timeout is posted here, unlike
     * the first query in onWebSocketServiceConnected.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstAnimation) {
            val mJsonRequest = JSONObject().apply {
                // The state query id combines "status-", the endpoint and the current
                // milliseconds.
                put("id", "status-$endpointId-${System.currentTimeMillis()}")
                put("type", "message")
            }
            val mSmartHomeControl = JSONObject().apply {
                put("namespace", "Alexa")
                put("name", "query_state")
                put("endpoint", endpointId)
            }
            // A state query carries no params field, unlike the control messages.
            mJsonRequest.put("payload", JSONObject().apply { put("smarthome_control", mSmartHomeControl) })
            sendMessage(mJsonRequest.toString())
        }
    }

    /**
     * Saves the same keys that onCreate reads back. Room and structure are written only when
     * non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_device", device.rawString)
        if (room != null) {
            outState.putString("raw_room", room!!.rawString)
        }
        if(structure != null){
            outState.putString("raw_structure", structure!!.rawString)
        }
    }

    /**
     * Only the first connection sends a query and arms the 6 s timeout, which the state handler
     * removes when data arrives.
     */
    override fun onWebSocketServiceConnected(isFirst: Boolean) {
        if (isFirst) {
            val mJsonRequest = JSONObject().apply {
                put("id", "status-${endpointId}-${System.currentTimeMillis()}")
                put("type", "message")
            }
            val mSmartHomeControl = JSONObject().apply {
                put("namespace", "Alexa")
                put("name", "query_state")
                put("endpoint", endpointId)
            }
            mJsonRequest.put("payload", JSONObject().apply { put("smarthome_control", mSmartHomeControl) })
            sendMessage(mJsonRequest.toString())
            handler.postDelayed(timeoutRunnable, 6000)
        }
    }

    /**
     * Views are touched inside runOnUiThread. The endpoint is dropped from sessionData.endpointMap
     * before the error code is shown.
     */
    override fun onError(error: Failure) {
        runOnUiThread {
            sessionData.endpointMap.remove(device.endpointId)
            showError("Get speaker info fail: ${error.errorCode}")
        }
    }

    /**
     * Hides loading and shows the error reason. The player and empty views keep their current
     * visibility.
     */
    fun showError(reason: String) {
        loading.visibility = View.GONE
        error_view.visibility = View.VISIBLE
        tv_error_reason.text = reason
    }

    /**
     * Each call posts another 10 s timeout. The state handler's single removeCallbacks cancels all
     * pending ones.
     */
    fun showLoadingWithTimeout() {
        loading.visibility = View.VISIBLE
        handler.postDelayed(loadingTimeoutRunnable, 10000)
    }

    /**
     * Supplies KikiNetworkService as the service class to SmartHomeActivity.
     */
    override val serviceClass: Class<*>
        get() = KikiNetworkService::class.java

    /**
     * Removes every posted runnable so none touches views after destruction. The EventBus check is
     * needed because onCreate can finish before registering.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressRunnable)
        handler.removeCallbacks(timeoutRunnable)
        handler.removeCallbacks(loadingTimeoutRunnable)
        handler.removeCallbacks(volumeResetRunnable)
        try {
            handler.removeCallbacks(progressRunnable)
            handler.removeCallbacks(timeoutRunnable)
            // presenter.clear runs inside a try whose exceptions are swallowed, so teardown
            // continues to unregistering.
            presenter.clear()
        } catch (ex: Exception) {
            //pass
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onEditDeviceNameComplete(
        dialogId: Int,
        endpointId: String,
        name: String,
        code: Int
    ) {
        super.onEditDeviceNameComplete(dialogId, endpointId, name, code)
        // Only a non-negative code for this endpoint marks the result OK and stores the new name.
        if (this.endpointId == endpointId) {
            if (code < 0) {
                return
            }
            setResult(Activity.RESULT_OK)
            deviceName = name
        }
    }

    override fun onEditSmartSpeakerAddress(code: Int) {
        super.onEditSmartSpeakerAddress(code)
        // Marks the result OK so the launching screen knows the speaker changed.
        setResult(Activity.RESULT_OK)
    }

    override fun onNetworkDisconect() {
        toast(R.string.network_not_connect)
    }

    override fun onRemoveDevice(dialog: DialogInterface?, endpointId: String, code: Int) {
        super.onRemoveDevice(dialog, endpointId, code)
        // A successful removal of this endpoint dismisses the dialog, reports OK and closes the
        // screen. Negative codes leave everything as is.
        if (this.endpointId == endpointId) {
            if (code < 0) {
                return
            }
            dialog?.dismiss()
            setResult(Activity.RESULT_OK)
            toast("Đã xóa thiết bị thành công")
            finish()
        }
    }

    override fun onRevokeSmartSpeaker(code: Int) {
        // On success, a "discovery" broadcast is sent before finishing. Negative codes are
        // ignored.
        if (code >= 0) {
            sendBroadcast(Intent("discovery"))
            finish()
        }
    }

    override fun onSetDeviceLocationComplete(
        dialogId: Int,
        endpointId: String,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        super.onSetDeviceLocationComplete(dialogId, endpointId, structureId, roomId, code)
        // After the base handling, the activity result is set to OK.
        setResult(Activity.RESULT_OK)
    }

    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        super.onSetDevicesLocationComplete(dialogId, hashDevice, structureId, roomId, code)
        // After the base handling, the activity result is set to OK for the bulk move as well.
        setResult(Activity.RESULT_OK)
    }

    override fun showLocationAddress(linkedType: ConnectionState) {
        runOnUiThread {
            // Any state other than ordinal 0 drops the endpoint from endpointMap and shows its
            // name as the error.
            if (linkedType.ordinal != 0) {
                sessionData.endpointMap.remove(device.endpointId)
                showError("Get speaker info :" + linkedType.name)
            }
        }
    }
}
