/*
 * An abstract base activity that forces the "vi" locale onto its context, inflates a layout that
 * subclasses can override, and registers itself as the callback for two presenters that Koin
 * injects by named qualifier. The locale is applied first: attachBaseContext wraps the incoming
 * context before any resource is read, and applyOverrideConfiguration applies it again on API 25
 * and below. In onCreate, the shared session holder is restored from the saved bundle, then the
 * layout is set and both callbacks are attached. onDestroy detaches the same callbacks, and
 * onSaveInstanceState writes the holder back. Every presenter callback has an empty body, so a
 * subclass overrides only the ones it needs.
 */
package app.location.select

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import app.jalretra.action.ServiceResult
import app.model.DeviceStateHolder
import app.model.Discovery
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.smarthome.presenter.ManufacturerLinkCallback
import app.smarthome.presenter.ManufacturerLinkPresenter
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.SyncError
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import smarthome.homemanager.StructureActionCallback
import smarthome.homemanager.StructureDialogListener
import java.util.Locale

abstract class SmartHomeActivity : BaseActivity(), AndroidScopeComponent, ManufacturerLinkCallback,
    StructureActionCallback {
    /**
     * Koin's activityScope ties this scope's lifetime to the activity's lifecycle.
     */
    override val scope: Scope by activityScope()
    /**
     * The injections are lazy and resolve on first access, which here happens in onCreate after
     * super.onCreate. They are open, so a subclass can supply another instance.
     */
    open val smarthomePresenter: ManufacturerLinkPresenter by inject(named("smart_home_presenter"))
    open val homeManagerPresenter: StructureDialogListener by inject(named("home_manager_presenter"))
    open val sessionData: DeviceStateHolder by inject(named("session_data"))


    // Forces the Vietnamese locale on the context the activity is attached to.
    private fun updateBaseContextLocale(context: Context): Context {
        val me = Locale("vi")
        Locale.setDefault(me)
        // Only API 25 and up take the first branch. API 24 (N) itself uses the legacy path.
        // applyOverrideConfiguration uses <= N_MR1, so API 25 sets the locale in both places,
        // while API 26 goes through createConfigurationContext alone.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            updateResourcesLocale(context, me)
        } else updateResourcesLocaleLegacy(context, me)
    }

    private fun updateResourcesLocale(
        context: Context, locale: Locale
    ): Context {
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        // Copying the configuration keeps the original context's resources unchanged; only the
        // returned context carries the new locale.
        val me: Configuration = Configuration(configuration)
        me.setLocale(locale)
        val localizedContext: Context = context.createConfigurationContext(me)
        return localizedContext
    }

    private fun updateResourcesLocaleLegacy(
        context: Context, locale: Locale
    ): Context {
        val resources: Resources = context.resources
        val me: Configuration = resources.configuration
        // This path mutates the configuration object of the context's own Resources in place and
        // returns the same context, not a wrapped one.
        me.locale = locale
        resources.updateConfiguration(me, resources.displayMetrics)
        return context
    }

    // Older platforms need the locale set on the override configuration as well.
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val me = Locale("vi")
            Locale.setDefault(me)
            // When no override configuration is passed, only the process default locale changes.
            overrideConfiguration?.setLocale(me)
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    public override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before super so that every resource the activity later reads resolves
        // against the "vi" configuration.
        super.attachBaseContext(updateBaseContextLocale(newBase))
    }

    /**
     * Read once in onCreate by setContentView; override it to inflate a different layout.
     */
    open val layout: Int
        get() = R.layout.activity_smart_home

    /**
     * Supplies KikiNetworkService as the service class that BaseActivity asks for.
     */
    override val serviceClass: Class<*>
        get() = KikiNetworkService::class.java

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only when the activity is recreated; on a first launch the holder
        // keeps whatever state it was injected with.
        savedInstanceState?.let {
            sessionData.restoreState(it)
        }
        setContentView(layout)
        // Each attach is paired with a detach of the same instance in onDestroy.
        smarthomePresenter.attachLinkCallback(this)
        homeManagerPresenter.attachCallback(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Detaching by the same instance keeps the presenters from holding a destroyed activity as
        // their callback.
        smarthomePresenter.detachLinkCallback(this)
        homeManagerPresenter.detachCallback(this)
    }

    /**
     * Empty defaults: a subclass overrides only the callbacks it reacts to.
     */
    override fun onLoaded() = Unit
    override fun onStartLoading() = Unit


    override fun onGetManufacturerAuthorizationURLSuccess(
        url: String,
        manufacture: ParcelableDevice
    ) = Unit

    override fun onGetManufacturerAuthorizationURLError(error: ServiceResult.Failure) = Unit

    override fun onGetManufacturesSuccess(
        listManufacture: List<ParcelableDevice>,
        isNeedToReload: Boolean
    ) = Unit

    override fun onGetManufacturesError(error: ServiceResult.Failure) = Unit

    override fun onUnlinkSuccess() = Unit

    override fun onUnlinkFail(error: ServiceResult.Failure) = Unit

    override fun onGetLocationAddress(
        code: Int,
        address: String,
        lat: Double,
        lon: Double
    ) = Unit

    override fun onRevokeSmartSpeaker(code: Int) = Unit
    override fun onEditSmartSpeakerAddress(code: Int) = Unit

    override fun onNetworkDisconect() = Unit

    override fun onCannotConnectLumi() = Unit
    /**
     * This is open rather than an override, so it is a hook declared by this class; nothing shown
     * here calls it.
     */
    open fun onNetWorkNotConnect() = Unit

    override fun onRemoveDevice(
        dialog: DialogInterface?,
        endpointId: String,
        code: Int
    ) = Unit


    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) = Unit

    override fun onGetDeviceAndStructureError(
        error: SyncError,
        kError: ServiceResult.Failure
    ) = Unit


    override fun onCreateRoomComplete(
        dialog: DialogInterface?,
        structureId: String,
        name: String,
        roomId: String,
        roomType: ControlMode,
        code: Int,
        isShowRoomManager: Boolean
    ) = Unit


    override fun onEditDeviceNameComplete(
        dialogId: Int,
        endpointId: String,
        name: String,
        code: Int
    ) = Unit


    override fun onSetDevicesLocationComplete(
        hashNewDevice: HashSet<Endpoint>,
        hashRemoveDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) = Unit

    override fun onRemoveRoomComplete(
        dialogId: Int,
        roomId: String,
        code: Int
    ) = Unit

    /**
     * A second overload that differs from the one above by a dialog id and a single device set
     * instead of separate added and removed sets.
     */
    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) = Unit

    override fun onEditStructureAddress(code: Int) = Unit

    /**
     * Declared here as open, not an override; it is the single-endpoint counterpart to the
     * set-based overloads.
     */
    open fun onSetDeviceLocationComplete(
        dialogId: Int,
        endpointId: String,
        structureId: String,
        roomId: String,
        code: Int
    ) = Unit

    override fun onEditRoomComplete(
        dialog: DialogInterface?,
        roomId: String,
        name: String,
        code: Int
    ) = Unit

    override fun onRemoveStructureComplete(
        dialogId: Int,
        structureId: String,
        code: Int
    ) = Unit

    /**
     * Also a hook of this class rather than a presenter override, unlike the edit and remove
     * structure callbacks.
     */
    open fun onCreateStructureComplete(
        dialogId: Int,
        name: String,
        code: Int
    ) = Unit

    override fun onEditStructureComplete(
        dialog: DialogInterface?,
        structureId: String,
        name: String,
        code: Int
    ) = Unit

    override fun onReloadManufacturesSuccess(listManufacture: List<ParcelableDevice>) = Unit
    override fun onReloadManufacturesFail(error: ServiceResult.Failure) = Unit

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so it pairs with restoreState in onCreate when the activity is
        // recreated.
        sessionData.saveState(outState)
    }

    override fun onSetZoneForRoomComplete(code: Int) = Unit

    override fun onSetRoomForZoneComplete(code: Int) = Unit
}
