package app.smarthome.userhistory

/**
 * Private-mode ("user history") switch of the settings screen. stop() loads the current value,
 * which reaches the ControlCallback; setPowerAsync suspends until the server has stored the new
 * value.
 */
interface StateListener {
    fun setCallback(callback: ControlCallback)

    fun stop()

    suspend fun setPowerAsync(isOn: Boolean): Boolean
}
