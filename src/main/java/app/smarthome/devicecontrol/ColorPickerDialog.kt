/*
 * Builds a bottom-sheet picker for a light endpoint that shows a grid of preset colors, a grid of
 * color temperatures, or both, depending on the device type. Preset colors come from an integer
 * array resource, and each is paired with its six-digit hex string. Temperature choices are spread
 * across the range the endpoint reports for its color temperature capability. The endpoint's
 * current color and temperature are read from the shared state holder and given to the two
 * adapters as their initial selection, and both adapters are also given the listener.
 */
package app.smarthome.devicecontrol

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.fragment.StructureListener
import app.model.DeviceStateHolder
import app.model.DeviceType
import app.model.Endpoint
import app.model.SupportedRange
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadeno.zalo.assistant.R
import java.util.Locale

class ColorPickerDialog(
    context: Context,
    val device: Endpoint,
    val sessionData: DeviceStateHolder,
    listener: StructureListener?
) : BottomSheetDialog(context, R.style.SheetDialog) {

    /**
     * Filled once in init and handed to ColorAdapter, so the grid shows colors in the order of the
     * resource array.
     */
    private val colorItems = arrayListOf<ColorInfo>()
    private val temperatureValues = arrayListOf<Int>()
    /**
     * Number of temperature steps. Half of it is also the column count of both grids, so eight
     * steps fill two rows of four.
     */
    private val spanCount = 8
    private val temperatureList: RecyclerView
    private val colorList: RecyclerView
    private val temperatureLabel: View
    private val colorLabel: View
    val colorAdapter: ColorAdapter
    val temperatureAdapter: ColorTemperatureAdapter

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_select_color)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        temperatureList = findViewById(R.id.list_temperature_color)!!
        colorList = findViewById(R.id.list_color)!!
        temperatureLabel = findViewById(R.id.tv_temperature_color)!!
        colorLabel = findViewById(R.id.tv_color)!!

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        // Only the four listed types change visibility; any other type keeps the visibility the
        // layout declares.
        when (device.deviceType) {
            DeviceType.RGB_LIGHT -> {
                temperatureList.visibility = View.GONE
                temperatureLabel.visibility = View.GONE
                colorList.visibility = View.VISIBLE
                colorLabel.visibility = View.VISIBLE
            }

            DeviceType.RGB_TEMPERATURE_LIGHT -> {
                temperatureList.visibility = View.VISIBLE
                temperatureLabel.visibility = View.VISIBLE
                colorList.visibility = View.VISIBLE
                colorLabel.visibility = View.VISIBLE
            }

            DeviceType.RGB -> {
                temperatureList.visibility = View.GONE
                temperatureLabel.visibility = View.GONE
                colorList.visibility = View.VISIBLE
                colorLabel.visibility = View.VISIBLE
            }

            DeviceType.TEMPERATURE_LIGHT -> {
                temperatureList.visibility = View.VISIBLE
                temperatureLabel.visibility = View.VISIBLE
                colorList.visibility = View.GONE
                colorLabel.visibility = View.GONE
            }

            else -> {}
        }

        val colors = context.resources.getIntArray(R.array.color_picker_list)
        for (color in colors) {
            val colorCode = color
            // Masking with 0xFFFFFF drops the alpha byte, so an opaque red 0xFFFF0000 is formatted
            // as "#FF0000".
            val formattedHexColor = String.format("#%06X", 0xFFFFFF and colorCode)
            colorItems.add(ColorInfo(colorCode, formattedHexColor))
        }

        var range: SupportedRange? = null
        val item = device.capabilities.find {
            it.alexaInterface == "Alexa.ColorTemperatureController"
        }
        if (item != null) {
            range = item.configuration.supportedRange
        }
        // With no matching capability or no supported range, temperatureValues stays empty and the
        // temperature grid has no items.
        if (range != null) {
            // spread the supported range evenly, the last step being the maximum
            val min = range.minValue.toInt()
            val max = range.maxValue.toInt()
            // Integer division can leave a remainder, which the forced final value absorbs: for
            // min 2200 and max 7000, step is 4800 / 7 = 685, giving 2200, 2885, 3570, 4255, 4940,
            // 5625, 6310 and then 7000.
            val step = (max - min) / (spanCount - 1)
            for (i in 0 until spanCount) {
                val value = if (i == spanCount - 1) max else {
                    min + i * step
                }
                temperatureValues.add(value)
            }
        }

        val state = sessionData.endpointMap[device.endpointId]
        // Uppercased to match the uppercase hex that %06X produces; an endpoint with no stored
        // color yields an empty string.
        val colorCode = state?.color?.hexValue?.uppercase(Locale.getDefault()) ?: ""
        // -10 marks a missing reading. The check below passes only a non-negative value to the
        // adapter, so a missing reading leaves the adapter's default selection in place.
        val temperature = state?.colorTemperatureInKelvin?.value ?: -10

        colorList.layoutManager = GridLayoutManager(context, spanCount / 2, LinearLayoutManager.VERTICAL, false)
        colorAdapter = ColorAdapter(context, colorItems, device, listener)
        colorAdapter.selectedHex = colorCode
        colorList.adapter = colorAdapter

        temperatureList.layoutManager = GridLayoutManager(context, spanCount / 2, LinearLayoutManager.VERTICAL, false)
        temperatureAdapter = ColorTemperatureAdapter(context, temperatureValues, device, listener)
        if (temperature >= 0) temperatureAdapter.selectedKelvin = temperature
        temperatureList.adapter = temperatureAdapter
    }
}
