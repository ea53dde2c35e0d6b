/*
 * Edits the night-mode schedule and settings of one device endpoint. The activity parses that
 * endpoint from a "raw_hc" JSON string and registers itself as the edit callback of an injected
 * RoomPresenter. It fills the screen from cached session state, then asks the presenter for the
 * endpoint through onRoomSelected. State reported through onDeviceAdded is bound to the views and
 * kept as nightModeInfo, which every switch, slider, day chip and time picker changes in place
 * while calling markDirty. Save sends nightModeInfo to the presenter only when something changed,
 * the start and end labels differ and a network transport exists; onDeviceUpdated then logs the
 * edit and closes the screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.slider.Slider
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R

import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser
import app.model.AvsConnectionState2 as AvsConnectionState
import app.model.DeviceEndpoint
import app.model.Endpoint
import app.model.Schedule
import smarthome.homemanager.RoomEditCallback
import smarthome.homemanager.RoomPresenter
import app.location.select.SmartHomeActivity
import assistant.app.kit.core.util.showMessage
import assistant.app.kit.core.util.showMessageText

import org.koin.android.ext.android.inject

/**
 * Implements RoomEditCallback so the presenter attached in onCreate reports back here, and acts as
 * the one click listener for every tappable view, with onClick telling them apart by view id.
 */
class NightModeControlActivity : SmartHomeActivity(), RoomEditCallback, View.OnClickListener {

    override val layout: Int
        get() = R.layout.layout_night_mode_control

    /**
     * Resolved lazily through Koin; onCreate attaches this activity as its edit callback and
     * onDestroy calls clear on it.
     */
    val service by inject<RoomPresenter>()

    /**
     * check change component
     */
    var dirty = false

    /**
     * Working copy that all edits write to; it is null until bindNightModeInfo runs, and while it
     * is null the day chips, time pickers and Save's send step return without effect.
     */
    var nightModeInfo: AvsConnectionState? = null

    /**
     * Endpoint parsed in onCreate; its endpointId keys the session cache and every presenter call,
     * and its rawString is saved for recreation.
     */
    lateinit var mHc: Endpoint

    /**
     * Type 1 writes the start time and type 0 the end time; see TimeSetListener.
     */
    val startTimeListener: TimePickerDialog.OnTimeSetListener = TimeSetListener(1, this)

    val endTimeListener: TimePickerDialog.OnTimeSetListener = TimeSetListener(0, this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Binds every state the presenter reports here, replacing any edits already held in
     * nightModeInfo.
     */
    override fun onDeviceAdded(endpointId: String, nightModeInfo: AvsConnectionState) {
        bindNightModeInfo(nightModeInfo)
    }

    /**
     * Records the edit in analytics and in the local action log, then closes the screen; both
     * logging steps swallow their exceptions, so a logging failure never stops finish from
     * running.
     */
    override fun onDeviceUpdated(endpointId: String, nightModeInfo: AvsConnectionState) {
        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("edit_spk_night", bundle)
        } catch (e: Throwable) {
        }
        if (ActionLogStore.instance == null) {
            // Creates the shared store on first use, with this activity as its context.
            ActionLogStore.instance = ActionLogStore(this)
        }
        val store = ActionLogStore.instance!!
        try {
            val values = ContentValues()
            values.put("action", "edit_spk_night")
            values.put("count", 1)
            // With a null database the insert is skipped, rowId stays null and the fallback below
            // does not run; SQLiteDatabase.insert returns -1 when it fails.
            val database: SQLiteDatabase? = store.database
            val rowId = database?.insert("logTbl", null, values)
            // the insert failed: run the statement built for this action instead
            if (rowId != null && rowId.toInt() == -1) {
                val sql = store.buildUpdateSql("edit_spk_night")
                store.database?.execSQL(sql)
            }
        } catch (e: Exception) {
        }
        finish()
    }

    /**
     * Maps presenter error codes: -24 shows an offline message and stays open, -51 shows an
     * unsupported message and closes, -52 shows the error view and drops the endpoint from the
     * session cache, and any other code shows the generic error title followed by the code, so -7
     * shows the title, a space and "-7".
     */
    override fun onRoomRemoved(code: Int, endpointId: String) {
        when (code) {
            -24 -> {
                showMessage(this, R.string.night_mode_off_line)
            }
            -51 -> {
                showMessage(this, R.string.night_mode_not_support)
                finish()
            }
            -52 -> {
                findViewById<ConstraintLayout>(R.id.error_view).visibility = View.VISIBLE
                // Without this cached entry, a later onCreate for the same endpoint skips the
                // prefill from sessionData and waits for the presenter.
                sessionData.endpointMap.remove(mHc.endpointId)
            }
            else -> {
                showMessageText(
                    this,
                    "${getString(R.string.error_device_title)} $code"
                )
            }
        }
    }

    /**
     * Handles each code exactly as onRoomRemoved does.
     */
    override fun onZoneRemoved(code: Int, endpointId: String) {
        when (code) {
            -24 -> {
                showMessage(this, R.string.night_mode_off_line)
            }
            -51 -> {
                showMessage(this, R.string.night_mode_not_support)
                finish()
            }
            -52 -> {
                findViewById<ConstraintLayout>(R.id.error_view).visibility = View.VISIBLE
                sessionData.endpointMap.remove(mHc.endpointId)
            }
            else -> {
                showMessageText(
                    this,
                    "${getString(R.string.error_device_title)} $code"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = service
        list.attachEditCallback(this)
        // Prefers the saved bundle, so a recreated activity reparses the rawString stored by
        // onSaveInstanceState instead of the launch intent.
        val parsedData: DeviceEndpoint? = if (savedInstanceState != null) DeviceJsonParser.parseHomeControllerText(
            savedInstanceState.getString("raw_hc")
        ) else DeviceJsonParser.parseHomeControllerText(intent.getStringExtra("raw_hc"))
        // Without a parsed endpoint there is nothing to edit, so the screen closes before mHc is
        // assigned.
        if (parsedData == null) {
            finish(); return
        }
        mHc = parsedData

        // All of these views share onClick; root_container matches no branch there, so tapping it
        // does nothing.
        findViewById<LinearLayout>(R.id.time_start_container).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.time_end_container).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t3).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t4).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t5).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t6).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_t7).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.contactUs).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.root_container).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dialog_title).text = mHc.friendlyName
        // Shows cached night-mode state at once when the session already holds this endpoint; if
        // nightModeState is null, nothing is bound until the presenter answers.
        val it = sessionData
        if (it.endpointMap.containsKey(mHc.endpointId)) {
            it.endpointMap[mHc.endpointId]!!.nightModeState?.also(::bindNightModeInfo)
        }
        // Asks the presenter for this endpoint; its results arrive through the RoomEditCallback
        // methods above.
        service.onRoomSelected(mHc.endpointId)
    }

    /**
     * Copies info into nightModeInfo and paints every control from it. The switch listeners are
     * removed before isChecked is set and reattached afterwards, because setting isChecked fires
     * any registered OnCheckedChangeListener, which would call markDirty and mark an untouched
     * screen as edited.
     */
    fun bindNightModeInfo(info: AvsConnectionState) {
        // A new object is built from the JSON and sample time of info, so later edits go to
        // nightModeInfo rather than to the instance passed in.
        nightModeInfo = AvsConnectionState(info.toJson(), info.timeOfSample)
        findViewById<SwitchCompat>(R.id.night_mode_status).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.micro_phone_status).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.do_not_disturb_status).setOnCheckedChangeListener(null)

        findViewById<SwitchCompat>(R.id.night_mode_status).isChecked = info.schedule.enabled
        findViewById<LinearLayout>(R.id.control_container).visibility = if (info.schedule.enabled) View.VISIBLE else View.GONE
        // Hours are left unpadded and minutes are padded to two digits: 7 and 5 give "7:05", while
        // 22 and 30 give "22:30".
        findViewById<TextView>(R.id.tv_time_start).text = "${info.schedule.startHour}:${
            String.format(
                "%02d",
                info.schedule.startMinute
            )
        }"
        findViewById<TextView>(R.id.tv_time_end).text =
            "${info.schedule.endHour}:${String.format("%02d", info.schedule.endMinute)}"
        // The switch is inverted, so microphone false shows as checked; CheckedChangeListener type
        // 1 inverts it back.
        findViewById<SwitchCompat>(R.id.micro_phone_status).isChecked = !info.config.microphone
        findViewById<SwitchCompat>(R.id.do_not_disturb_status).isChecked = info.config.doNotDisturb
        findViewById<Slider>(R.id.volume_slider).value = info.config.volume.toFloat()
        findViewById<SwitchCompat>(R.id.night_mode_status).setOnCheckedChangeListener(
            CheckedChangeListener( 0, this)
        )
        findViewById<SwitchCompat>(R.id.micro_phone_status).setOnCheckedChangeListener(
            CheckedChangeListener( 1, this@NightModeControlActivity)
        )
        findViewById<SwitchCompat>(R.id.do_not_disturb_status).setOnCheckedChangeListener(
            CheckedChangeListener( 2, this@NightModeControlActivity)
        )
        // Volume and the dirty flag update only when the user lifts off the slider, not on each
        // value change during a drag.
        findViewById<Slider>(R.id.volume_slider).addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                markDirty()
                nightModeInfo?.apply {
                    this.config.volume = slider.value.toInt()
                }
            }
        })
        updateWeekDays(info.schedule)
    }

    /**
     * Restyles the seven day chips and builds the summary line. Indices 0 to 6 map to tv_t2
     * through tv_t7 and then tv_cn, with labels T2 to T7 and CN. Selected chips get the selected
     * background and white text; the others get the plain background and black text. Labels are
     * joined in index order, so repeatDays {0, 2, 6} gives "T2, T4, CN" inside the night_mode_day
     * string.
     */
    fun updateWeekDays(schedule: Schedule) {
        val builder = StringBuilder()
        if (schedule.repeatDays.contains(0)) {
            // The separator goes in only before the second and later labels, so the text never
            // starts with a comma.
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T2")
            findViewById<TextView>(R.id.tv_t2).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t2).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t2).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t2).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(1)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T3")
            findViewById<TextView>(R.id.tv_t3).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t3).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t3).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t3).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(2)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T4")
            findViewById<TextView>(R.id.tv_t4).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t4).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t4).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t4).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(3)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T5")
            findViewById<TextView>(R.id.tv_t5).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t5).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t5).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t5).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(4)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T6")
            findViewById<TextView>(R.id.tv_t6).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t6).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t6).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t6).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(5)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("T7")
            findViewById<TextView>(R.id.tv_t7).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_t7).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_t7).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_t7).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        if (schedule.repeatDays.contains(6)) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append("CN")
            findViewById<TextView>(R.id.tv_cn).setBackgroundResource(R.drawable.bg_week_day_selected)
            findViewById<TextView>(R.id.tv_cn).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_cn).setBackgroundResource(R.drawable.bg_week_day)
            findViewById<TextView>(R.id.tv_cn).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }
        // The every-day text is chosen by count alone, so any seven entries replace the joined
        // label list.
        if (schedule.repeatDays.size == 7) {
            findViewById<TextView>(R.id.tv_week_day).setText(R.string.night_mode_every_day)
        } else {
            findViewById<TextView>(R.id.tv_week_day).text =
                getString(R.string.night_mode_day, builder.toString())
        }
    }

    /**
     * Dispatches on the id of the clicked view; each branch returns, and a null view or an id with
     * no branch does nothing.
     */
    override fun onClick(v: View?) {
        val res = v?.id
        if (res == R.id.time_start_container) {
            // Opens a 24-hour picker at the current start time; with no bound state there is
            // nothing to edit, so the click is ignored.
            val schedule = nightModeInfo?.schedule ?: return
            val timePickerDialog = TimePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                startTimeListener,
                schedule.startHour,
                schedule.startMinute,
                true
            )
            timePickerDialog.show()
            return
        }
        if (res == R.id.time_end_container) {
            val schedule = nightModeInfo?.schedule ?: return
            val timePickerDialog = TimePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                endTimeListener,
                schedule.endHour,
                schedule.endMinute,
                true
            )
            timePickerDialog.show()
            return
        }
        // Each day chip toggles one index in the repeat days. Adding always marks dirty. Removing
        // goes ahead only when hasMultipleRepeatDays is true; otherwise a warning is shown and
        // both the schedule and the chips stay as they were.
        if (res == R.id.tv_t2) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(0)) {
                markDirty()
                info.addRepeatDay(0)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    info.removeRepeatDay(0)
                    markDirty()
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_t3) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(1)) {
                markDirty()
                info.addRepeatDay(1)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(1)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_t4) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(2)) {
                markDirty()
                info.addRepeatDay(2)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(2)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_t5) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(3)) {
                markDirty()
                info.addRepeatDay(3)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(3)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_t6) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(4)) {
                markDirty()
                info.addRepeatDay(4)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(4)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_t7) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(5)) {
                markDirty()
                info.addRepeatDay(5)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(5)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        // tv_cn toggles index 6, the last chip, with the same add and remove rules.
        if (res == R.id.tv_cn) {
            val info = nightModeInfo ?: return
            if (!info.isRepeatDay(6)) {
                markDirty()
                info.addRepeatDay(6)
            } else {
                if (info.hasMultipleRepeatDays()) {
                    markDirty()
                    info.removeRepeatDay(6)
                } else {
                    showMessage(this, R.string.night_mode_day_select_warning)
                    return
                }
            }
            updateWeekDays(info.schedule)
            return
        }
        if (res == R.id.tv_save) {
            // Compares the displayed labels, not the schedule fields, so start and end count as
            // equal when their formatted text matches, such as both reading "7:05"; this check
            // runs even when nothing was changed.
            if (findViewById<TextView>(R.id.tv_time_start).text == findViewById<TextView>(R.id.tv_time_end).text){
                showMessage(this, R.string.night_mode_same_time)
                return
            }
            // Nothing is sent without an edit, and the button gives no feedback in that case.
            if (!dirty) return
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            // 2: wifi, 1: cellular, 3: vpn, -1: other transport, 0: no network
            val networkStatus = if (connectivityManager != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> -1
                    }
                } else {
                    0
                }
            } else {
                0
            }
            // Only wifi, cellular or VPN count as connected; both -1 for other transports and 0
            // fall through to the network message.
            if (networkStatus > 0) {
                val info = nightModeInfo ?: return
                // The presenter receives the changed working copy, and its answer comes back
                // through the callbacks above.
                service.onDeviceSaved(mHc.endpointId, info)
                return
            }
            showMessage(this, R.string.network_not_connect)
            return
        }
        if (res == R.id.iv_back) {
            // Once the error view is visible the screen closes without a prompt, even when there
            // are unsaved edits.
            if (dirty && !findViewById<ConstraintLayout>(R.id.error_view).isVisible) {
                showCancelDialog()
            } else {
                finish()
            }
            return
        }
        if (res == R.id.contactUs) {
            // ACTION_SENDTO with a mailto URI opens a mail composer addressed to support.
            val contactIntent = Intent(Intent.ACTION_SENDTO)
            contactIntent.data = Uri.parse("mailto:support@mail.example")
            startActivity(contactIntent)
            return
        }
    }

    /**
     * Marks the screen as edited and restyles Save to look active; nothing in this class restores
     * the inactive style.
     */
    fun markDirty() {
        dirty = true
        findViewById<TextView>(R.id.tv_save).setBackgroundResource(R.drawable.bg_btn_blue_selector)
        findViewById<TextView>(R.id.tv_save).setTextColor(Color.WHITE)
    }

    /**
     * Stores the raw endpoint JSON so that onCreate can reparse it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_hc", mHc.rawString)
    }

    /**
     * Matches the back icon: unsaved edits with no visible error view bring up the prompt, and
     * anything else goes back as normal.
     */
    override fun onBackPressed() {
        if (dirty) {
            if (!findViewById<ConstraintLayout>(R.id.error_view).isVisible) {
                showCancelDialog()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Asks whether to discard edits: the negative button dismisses the dialog and closes the
     * screen, while the positive button only dismisses it, keeping the user and the edits in
     * place. Button colors are set in the show listener because AlertDialog.getButton returns null
     * until the dialog has been shown.
     */
    fun showCancelDialog() {
        val dialog = AlertDialog.Builder(
            this,
            R.style.Theme_MaterialComponents_Light_Dialog_Alert
        )
            .setMessage(R.string.night_mode_cancel_msg)
            .setCancelable(true)
            .setTitle(R.string.night_mode_cancel)
            .setNegativeButton(R.string.night_mode_cancel, DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                finish()
            })
            .setPositiveButton(R.string.night_mode_cancel_confirm, DismissClickListener)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.tab_selected_color))
        }
        dialog.show()
    }

    /**
     * Calls clear on the presenter that onCreate attached this activity to.
     */
    override fun onDestroy() {
        super.onDestroy()
        service.clear()
    }

}

/**
 * Stateless listener that only dismisses its dialog; the cancel dialog uses it for the button that
 * keeps the user on the screen.
 */
object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

}

/**
 * Applies one switch change to the working copy of the activity, by type: 0 sets schedule.enabled
 * and shows or hides the control container, 1 stores microphone as the inverse of the switch, and
 * 2 stores doNotDisturb unchanged. Types 0 to 2 mark the activity dirty even when nightModeInfo is
 * null; any other type does nothing.
 */
private class CheckedChangeListener(val type: Int, val activity: NightModeControlActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                activity.nightModeInfo?.apply {
                    schedule?.enabled = isChecked
                }
                activity.findViewById<LinearLayout>(R.id.control_container).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                activity.markDirty()
            }
            1 -> {
                activity.nightModeInfo?.apply {
                    // A checked switch means the microphone is off, so isChecked true stores
                    // microphone false.
                    this.config.microphone = !isChecked
                }
                activity.markDirty()
            }
            2 -> {
                activity.nightModeInfo?.apply {
                    this.config.doNotDisturb = isChecked
                }
                activity.markDirty()
            }
        }
    }

}

/**
 * Handles a picked time: type 0 writes the end label and endHour and endMinute, and type 1 writes
 * the start label and startHour and startMinute. The label uses the same format as
 * bindNightModeInfo, so 6 and 0 give "6:00" and Save's same-time check compares like with like.
 * Confirming the picker marks the screen dirty even when the time is unchanged.
 */
private class TimeSetListener(val type: Int, val activity: NightModeControlActivity) :
    TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when (type) {
            0 -> {
                activity.findViewById<TextView>(R.id.tv_time_end).text =
                    "$hourOfDay:${String.format("%02d", minute)}"
                activity.nightModeInfo?.apply {
                    this.schedule.endHour = hourOfDay
                    this.schedule.endMinute = minute
                }
                activity.markDirty()
            }
            1 -> {
                activity.findViewById<TextView>(R.id.tv_time_start).text =
                    "$hourOfDay:${String.format("%02d", minute)}"
                activity.nightModeInfo?.apply {
                    this.schedule.startHour = hourOfDay
                    this.schedule.startMinute = minute
                }
                activity.markDirty()
            }
        }
    }

}
