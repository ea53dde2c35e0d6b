/*
 * Name-entry screen for adding a room or zone to a structure, built on the hooks of
 * EditNameActivity. setupFromBundle reads the structure id, type and room-manager flag from the
 * intent, and submitName passes them with the typed name to homeManagerPresenter.createRoom.
 * onCreateRoomComplete handles the outcome. On success it either opens a follow-up assignment
 * screen or, for a plain room without the room manager, returns the new room and structure ids as
 * a result. On a negative code it shows a message and leaves the screen open.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.assistant.base.core.common.showMessage
import app.location.select.EditNameActivity
import app.model.DeviceStructure
import app.model.Room2
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.DeviceJsonParser
import com.quadeno.zalo.assistant.R
import org.json.JSONObject

class CreateRoomActivity : EditNameActivity() {
    private var showRoomManager = false
    /**
     * Set only by setupFromBundle; empty until it runs.
     */
    private var structureId = ""
    /**
     * Stays NORMAL when the extra is missing or is not a ControlMode name.
     */
    private var roomType = ControlMode.NORMAL

    override fun setupFromBundle(savedInstanceState: Bundle?) {
        var structureId: String? = null
        // A "discovery" JSON extra takes priority over "structure_id"; only the first structure it
        // lists is used.
        if (intent.hasExtra("discovery")) {
            val strDiscovery: String? = intent.getStringExtra("discovery")
            val discovery = DeviceJsonParser.parseDiscovery(JSONObject(strDiscovery!!)
                    , hashMapOf(), hashMapOf())
            structureId = discovery.structure.get(0).structureId
        } else {
            structureId = intent.getStringExtra("structure_id")
        }
        // A missing id, or the "-1" value, ends the screen with result code 0 before any field is
        // set.
        if (TextUtils.isEmpty(structureId) || structureId == "-1") {
            setResult(0)
            finish()
            return
        }
        if (intent.hasExtra("room_type")) {
            // valueOf throws for an unknown name; the catch swallows it, so roomType keeps its
            // default.
            try {
                val typeStr: String? = intent.getStringExtra("room_type")
                roomType = ControlMode.valueOf(typeStr!!)
            } catch (e: Exception) {
            }
        }
        // Non-null here because the emptiness check above already rejected null.
        this.structureId = structureId!!
        this.showRoomManager = intent.getBooleanExtra("show_room_manager", false)
    }

    override fun onCreateRoomComplete(dialog: DialogInterface?, structureId: String, name: String,
                                        roomId: String, roomType: ControlMode, code: Int, isShowRoomManager: Boolean) {
        if (code < 0) {
            // -1005: the name is already taken
            showMessage(this, (if (code == -1005) R.string.name_is_exist else R.string.error_msg))
            return
        }
        // With the room manager on, the follow-up depends on the type. A zone opens
        // SelectRoomForZoneActivity only when the structure already has rooms. A room opens
        // SelectDeviceForRoomActivity once its new id is found in roomMap. If the structure is not
        // in endpointDevices, nothing opens.
        if (this.showRoomManager) {
            sessionData.endpointDevices[structureId]?.also { st: DeviceStructure ->
                if (this.roomType == ControlMode.ZONE) {
                    AnalyticsLogger.logCreateZone(this)
                    if (st.rooms.size > 0) {
                        SelectRoomForZoneActivity.start(this, st, roomId)
                    }
                } else {
                    AnalyticsLogger.logCreateRoom(this)
                    sessionData.roomMap[roomId]?.let { room: Room2 -> SelectDeviceForRoomActivity.start(this, room, st) }
                }

            }
        } else if (this.roomType == ControlMode.ZONE) {
            AnalyticsLogger.logCreateZone(this)
        } else {
            AnalyticsLogger.logCreateRoom(this)
            // Only this branch returns data; the flag it carries is always false here, because the
            // room-manager branch was not taken.
            val intent = Intent()
            intent.putExtra("show_room_manager", showRoomManager)
            intent.putExtra("room_id", roomId)
            intent.putExtra("structure_id", structureId)
            setResult(-1, intent)
        }
        finish()
    }

    override fun submitName() {
        // The first argument is always null from this screen; the type and flag are those read in
        // setupFromBundle.
        homeManagerPresenter.createRoom(null, structureId,
                getEnteredName(), roomType, showRoomManager)
    }

    override fun getActionText(): String = getString(R.string.done)


    override fun getTitleText(): String {
        return if (roomType == ControlMode.ZONE) getString(R.string.zone_name) else getString(R.string.room_name)
    }

    override fun getDialogTitle(): String {
        return if (roomType == ControlMode.ZONE) getString(R.string.add_zone) else getString(R.string.add_room)
    }

    override fun getCurrentName(): String {
        // Empty because a new room has no existing name to prefill.
        return ""
    }

    companion object {
        /**
         * Launches with plain startActivity, so a result set by the screen is not delivered back
         * to this caller.
         */
        fun start(context: Context, roomType: ControlMode, structureId: String,
                  showRoomManager: Boolean) {
            val intent = Intent(context, CreateRoomActivity::class.java)
            intent.putExtra("structure_id", structureId)
            intent.putExtra("room_type", roomType.name)
            intent.putExtra("show_room_manager", showRoomManager)
            context.startActivity(intent)
        }
    }
}
