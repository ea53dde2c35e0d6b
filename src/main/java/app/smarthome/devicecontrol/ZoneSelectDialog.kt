/*
 * Shows a bottom sheet for choosing zones, using the same layout as RoomSelectDialog with the
 * title and add-button text replaced by zone strings. The constructor height caps the content view
 * in init and sets the sheet's peek height in onCreate, and both are limited to
 * dialog_select_height. The list, done and add views are public and get no adapter or click
 * handler here.
 */
package app.smarthome.devicecontrol

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadeno.zalo.assistant.R

class ZoneSelectDialog(context: Context, private val height: Int, val listener: ZoneSelectListener) : BottomSheetDialog(context, R.style.SheetDialog) {

    var zoneList: RecyclerView
    private var titleView: TextView
    var doneView: View
    var addNewView: View
    val selectedZones = hashSetOf<String>()

    interface ZoneSelectListener {
        fun onZonesSelected(zones: HashSet<String>)

        fun onAddNewZone()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_manager_select)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        zoneList = findViewById(R.id.rv_list_room)!!
        zoneList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        titleView = findViewById(R.id.tv_title)!!
        doneView = findViewById(R.id.tv_done)!!
        addNewView = findViewById(R.id.add_new_room)!!
        val scrollView = findViewById<NestedScrollView>(R.id.sv_main)!!

        titleView.text = context.getString(R.string.select_zone_title)
        addNewView.visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_add_new)?.setText(R.string.add_new_zone)

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        // Only a positive height resizes the content view, which takes the smaller of that height
        // and dialog_select_height.
        if (height > 0) {
            val mainDialog: View = findViewById(R.id.main_dialog)!!
            val frameLayout = mainDialog.layoutParams as FrameLayout.LayoutParams
            val maxHeight = context.resources.getDimensionPixelSize(R.dimen.dialog_select_height)
            if (height > maxHeight) {
                frameLayout.height = maxHeight
            } else {
                frameLayout.height = height
            }
            mainDialog.layoutParams = frameLayout
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // design_bottom_sheet is the container that BottomSheetDialog wraps the content in. If it
        // is not found, the peek height keeps its default.
        val bottomSheet: FrameLayout? = findViewById(com.quadeno.zalo.assistant.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val maxHeight = context.resources.getDimensionPixelSize(R.dimen.dialog_select_height)
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Unlike the check in init, this applies to any height: for example, 2000 with a cap
            // of 1200 gives a peek height of 1200, while 500 passes through unchanged.
            sheetBehavior.peekHeight = height.takeIf { it <= maxHeight } ?: maxHeight
        }
    }
}
