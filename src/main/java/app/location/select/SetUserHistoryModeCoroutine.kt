/*
 * Extension on SettingActivity that asks the presenter to change history mode. On the UI thread it
 * then shows a result toast, or reverts the switch when the call fails.
 */
package app.location.select

import android.content.Context
import android.widget.Toast
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity

suspend fun SettingActivity.setUserHistoryModeCoroutine(isEnabled: Boolean, showToast: Boolean, context: Context) {
    // The presenter gets the inverted flag, so isEnabled true sends false to setPowerAsync.
    val result = presenter.setPowerAsync(!isEnabled)
    if (showToast) {
        runOnUiThread {
            when {
                result && isEnabled -> Toast.makeText(context, "Đã bật tính năng lưu lịch sử", Toast.LENGTH_SHORT).show()
                result && !isEnabled -> Toast.makeText(context, "Đã tắt tính năng lưu lịch sử", Toast.LENGTH_SHORT).show()
                else -> {
                    SettingActivity.handleHistoryModeFailure(this)
                    setHistorySwitchChecked(!isEnabled)
                }
            }
        }
    } else if (!result) {
        runOnUiThread {
            setHistorySwitchChecked(!isEnabled)
        }
    }
}
