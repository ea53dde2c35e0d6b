/*
 * Base activity for a screen that edits one name, with the titles, starting name, bundle setup and
 * submit action left to subclasses. onCreate restores session state, calls setupFromBundle, fills
 * the texts from the abstract getters and wires the listeners. As the user types, a TextWatcher
 * caps the text at 30 characters and switches the error display and the action button on or off. A
 * tap on the action button re-checks emptiness, network and characters before submitName runs. The
 * activity is registered with the presenter from onCreate to onDestroy, and every presenter
 * callback here is empty.
 */
package app.location.select

import alexa.smarthome.parser.ControlMode
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.model.DeviceStateHolder
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import app.util.AppUtils2
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.layout_edit_name.*
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import smarthome.homemanager.StructureActionCallback
import smarthome.homemanager.StructureDialogListener
import java.util.regex.Pattern

abstract class EditNameActivity : DeepLinkActivity(), AndroidScopeComponent, StructureActionCallback, View.OnClickListener {
  override val scope: Scope by activityScope()
  /**
   * When true, onCreate puts getCurrentName() into the field; otherwise the field starts empty. It
   * is read after setupFromBundle, so that method can set it.
   */
  var prefillName: Boolean = false
  /**
   * Time of the last accepted action tap, in milliseconds, used to ignore taps that come within
   * 3000 ms of it.
   */
  private var lastClickTime: Long = 0

  abstract fun getTitleText(): String
  abstract fun getDialogTitle(): String
  abstract fun getActionText(): String
  abstract fun getCurrentName(): String
  abstract fun submitName()
  abstract fun setupFromBundle(bundle: Bundle?)

  val homeManagerPresenter: StructureDialogListener by inject(named("home_manager_presenter"))
  val sessionData: DeviceStateHolder by inject(named("session_data"))
  val maxNameLength = 30
  /**
   * The allowed accented letters. The string ends with a space, so spaces count as allowed
   * characters in the pattern below.
   */
  val vietnameseChars =
    "ẮẰẲẴẶĂẤẦẨẪẬÂÁÀÃẢẠĐẾỀỂỄỆÊÉÈẺẼẸÍÌỈĨỊỐỒỔỖỘÔỚỜỞỠỢƠÓÒÕỎỌỨỪỬỮỰƯÚÙỦŨỤÝỲỶỸỴáàãạảăắằẵẳặâấầẩẫậđéèẻẽẹêếềểễệíìỉĩịóòõỏõọơớờởỡợôốồỗổộúùũủụưừứựữửýỳỹỷỵ "
  /**
   * Matches runs of allowed characters (the listed letters, ASCII letters, digits, underscore,
   * space), ignoring Unicode case. Removing every match with replaceAll("") leaves only the
   * disallowed characters. For example, "Phòng 1!" leaves "!", which fails the check.
   */
  var vietnamCharPattern =
    Pattern.compile("(?:[$vietnameseChars]|[a-zA-Z_0-9])++" , Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.iv_back -> {
        setResult(Activity.RESULT_CANCELED)
        finish()
      }
      R.id.btn_action -> {
        // The timestamp is saved before the checks below, so a tap that fails validation still
        // starts a new 3-second window.
        if ((System.currentTimeMillis() - lastClickTime) < 3000) {
          return
        }
        lastClickTime = System.currentTimeMillis()
        // Trimming rejects a name made only of spaces, which the character check alone would
        // accept.
        if (TextUtils.isEmpty(et_name.text.trim())) {
          AppUtils2.showMessage(this@EditNameActivity, R.string.name_device_empty_msg)
          return
        }
        var networkInt = 0

        // With no service or no active network, networkCapabilities is null and networkInt stays
        // 0, which counts as not connected.
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val networkCapabilities = connMgr?.getNetworkCapabilities(connMgr.activeNetwork)

        // Wi-Fi is checked first, so a network that has both Wi-Fi and cellular yields 2. A
        // network with none of the three transports, for example Ethernet only, yields -1 and is
        // rejected.
        networkCapabilities?.let { systemService ->
          when {
            systemService.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
              networkInt = 2
            }

            systemService.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
              networkInt = 1
            }

            systemService.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
              networkInt = 3
            }
            else -> networkInt = -1
          }
        }

        if (networkInt <= 0) {
          AppUtils2.showMessage(this@EditNameActivity, R.string.network_not_connect)
          return
        }
        // Repeats the check from the TextWatcher, so a bad name cannot be submitted even if the
        // button still receives the click.
        val regexStr =
          vietnamCharPattern.matcher(et_name.text.toString()).replaceAll("")
        if (regexStr.isEmpty()) {
          submitName()
        } else {
          AppUtils2.showMessage(this@EditNameActivity, R.string.name_device_format_error_msg)
        }
      }
    }
  }

  /**
   * Every finish, including a back tap, plays the exit animation.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(0,R.anim.v_fragment_exit)
  }

  /**
   * Gives the field focus and asks for the soft keyboard each time the screen comes back to the
   * front.
   */
  override fun onResume() {
    super.onResume()
    this.et_name.requestFocus()
    val inputMethodManager = this.et_name.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this.et_name, InputMethodManager.SHOW_IMPLICIT)
  }

  /**
   * Returns the text trimmed, so subclasses get the name without leading or trailing spaces.
   */
  fun getEnteredName(): String {
    return et_name.text.toString().trim()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
    // Restores sessionData before setupFromBundle runs, so the subclass sees the restored state.
    if (savedInstanceState != null) sessionData.restoreState(savedInstanceState)
    setContentView(R.layout.layout_edit_name)
    this.window.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    )
    // Paired with detachCallback in onDestroy.
    homeManagerPresenter.attachCallback(this)
    setupFromBundle(savedInstanceState)
    this.tv_dialog_title.setText(getDialogTitle())
    this.tv_title.setText(getTitleText())
    this.btn_action.setText(getActionText())
    this.et_name.hint = getTitleText()
    // The cursor is then placed at the end of the prefilled text.
    this.et_name.setText(if (prefillName) getCurrentName() else "")
    this.et_name.setSelection(this.et_name.text.toString().length)
    this.iv_back.setOnClickListener(this)
    this.btn_action.setOnClickListener(this)
    this.et_name.addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
        ) {
          // setText below fires this listener again with the cut text. That text is at most 30
          // characters, so the second pass skips the cut and only refreshes the error and button
          // state.
          val length = this@EditNameActivity.et_name.text.length
          if (length > maxNameLength) {
            this@EditNameActivity.et_name.setText(this@EditNameActivity.et_name.text.subSequence(0, maxNameLength))
            this@EditNameActivity.et_name.setSelection(maxNameLength)
          }
          val regexStr = vietnamCharPattern.matcher(this@EditNameActivity.et_name.text.toString()).replaceAll("")
          // Leftover characters mean the text holds a disallowed character. The button is then
          // made unclickable and shown with the disabled look.
          if (regexStr.isNotEmpty()) {
            this@EditNameActivity.input_layout.error =
              this@EditNameActivity.getString(R.string.name_device_format_error_msg)
            this@EditNameActivity.btn_action.isClickable = false
            this@EditNameActivity.btn_action.setBackgroundResource(R.drawable.bg_btn_disable)
            this@EditNameActivity.et_name.setBackgroundResource(R.drawable.bg_edit_text_error)
          } else {
            this@EditNameActivity.input_layout.error = ""
            this@EditNameActivity.et_name.setBackgroundResource(R.drawable.bg_edit_text)
            // Valid but blank text also disables the button. Only non-blank valid text enables it.
            if (TextUtils.isEmpty(this@EditNameActivity.et_name.text.trim())) {
              this@EditNameActivity.btn_action.isClickable = false
              this@EditNameActivity.btn_action.setBackgroundResource(R.drawable.bg_btn_disable)

            } else {
              this@EditNameActivity.btn_action.isClickable = true
              this@EditNameActivity.btn_action.setBackgroundResource(
                R.drawable.bg_btn_blue_selector
              )
            }
          }
        }
      },
    )
    this.et_name.onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
          // Posting delays the keyboard request until the current focus change has finished.
          this@EditNameActivity.et_name.post(object : Runnable {
            override fun run() {
              val inputMethodManager = this@EditNameActivity.et_name.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
              inputMethodManager.showSoftInput(this@EditNameActivity.et_name, InputMethodManager.SHOW_IMPLICIT)
            }
          })
        }
      }
    }
  }

  /**
   * This and the other StructureActionCallback methods below do nothing here, so a subclass that
   * needs a result must override them.
   */
  override fun onCreateRoomComplete(
    dialog: DialogInterface?,
    structureId: String,
    name: String,
    roomId: String,
    roomType: ControlMode,
    code: Int,
    isShowRoomManager: Boolean
  ) {
  }

  override fun onDestroy() {
    super.onDestroy()
    homeManagerPresenter.detachCallback(this)
  }

  override fun onEditDeviceNameComplete(
    dialogId: Int,
    endpointId: String,
    name: String,
    code: Int
  ) {
  }

  override fun onEditRoomComplete(
    dialog: DialogInterface?,
    roomId: String,
    name: String,
    code: Int
  ) {
  }

  override fun onEditSmartSpeakerAddress(code: Int) {
  }

  override fun onEditStructureAddress(code: Int) {
  }

  override fun onEditStructureComplete(
    dialog: DialogInterface?,
    structureId: String,
    name: String,
    code: Int
  ) {
  }

  override fun onGetDeviceAndStructureSuccess(
    discovery: Discovery,
    newMapDevice: HashMap<String, Endpoint>,
    newMapRoom: HashMap<String, Room2>,
    showToast: Boolean
  ) {
  }

  override fun onGetLocationAddress(code: Int, address: String, lat: Double, lon: Double) {
  }

  override fun onRemoveDevice(
    dialog: DialogInterface?,
    endpointId: String,
    code: Int
  ) {
  }

  override fun onRemoveRoomComplete(
    dialogId: Int,
    roomId: String,
    code: Int
  ) {
  }

  override fun onRemoveStructureComplete(
    dialogId: Int,
    structureId: String,
    code: Int
  ) {
  }

  override fun onRevokeSmartSpeaker(code: Int) {
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saved here and read back by restoreState in onCreate when the activity is recreated.
    sessionData.saveState(outState)
  }

  override fun onSetDevicesLocationComplete(
    dialogId: Int,
    hashDevice: HashSet<Endpoint>,
    structureId: String,
    roomId: String,
    code: Int
  ) {
  }

  override fun onSetDevicesLocationComplete(
    hashNewDevice: HashSet<Endpoint>,
    hashRemoveDevice: HashSet<Endpoint>,
    structureId: String,
    roomId: String,
    code: Int
  ) {
  }

  override fun onSetRoomForZoneComplete(code: Int) {
  }

  override fun onSetZoneForRoomComplete(code: Int) {
  }
}
