/*
 * Abstract base fragment that inflates a layout chosen by the subclass and registers itself as the
 * callback of two presenters, which Koin resolves by qualifier. Every method of
 * ManufacturerLinkCallback and StructureActionCallback has an empty body here, so subclasses
 * override only the results they handle. Callbacks are attached in onViewCreated and detached in
 * onDestroy. As a result they can still arrive between onDestroyView and onDestroy, when no view
 * exists. The onViewDestroyed hook runs after the platform's onDestroyView.
 */
package app.home.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jalretra.action.ServiceResult
import app.model.Discovery
import app.model.DeviceStateHolder
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.smarthome.presenter.ManufacturerLinkCallback
import app.smarthome.presenter.ManufacturerLinkPresenter
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.SyncError
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import smarthome.homemanager.StructureActionCallback
import smarthome.homemanager.StructureDialogListener

abstract class HomeFragmentBase : Fragment(), ManufacturerLinkCallback, StructureActionCallback {

    /**
     * Layout resource inflated by onCreateView; subclasses must supply it before the view is
     * created.
     */
    abstract val layoutId: Int

    /**
     * Called from onDestroyView after super; the default does nothing.
     */
    open fun onViewDestroyed() {}

    /**
     * Resolved lazily under the "smart_home_presenter" qualifier and public, so subclasses can
     * issue requests whose results come back through the callbacks below.
     */
    val smartHomePresenter: ManufacturerLinkPresenter by inject(named("smart_home_presenter"))
    /**
     * Private, because this class uses it only to attach and detach itself as the callback.
     */
    private val homeManagerPresenter: StructureDialogListener by inject(named("home_manager_presenter"))
    /**
     * Open, so a subclass can supply its own session state; this class never reads it.
     */
    open val sessionData: DeviceStateHolder by inject(named("session_data"))

    /**
     * Each callback from here down is an empty default that subclasses override as needed.
     */
    override fun onStartLoading() {
    }

    override fun onUnlinkFail(error: ServiceResult.Failure) {
    }

    override fun onUnlinkSuccess() {
    }

    override fun onGetManufacturerAuthorizationURLError(error: ServiceResult.Failure) {
    }

    override fun onGetManufacturerAuthorizationURLSuccess(
        url: String,
        manufacture: ParcelableDevice
    ) {
    }

    override fun onGetManufacturesError(error: ServiceResult.Failure) {
    }

    override fun onReloadManufacturesSuccess(listManufacture: List<ParcelableDevice>) {
    }

    override fun onReloadManufacturesFail(error: ServiceResult.Failure) {
    }

    override fun onGetManufacturesSuccess(
        listManufacture: List<ParcelableDevice>,
        isNeedToReload: Boolean
    ) {
    }

    override fun onLoaded() {
    }

    override fun onRemoveDevice(dialog: DialogInterface?, endpointId: String, code: Int) {
    }

    override fun onEditDeviceNameComplete(
        dialogId: Int,
        endpointId: String,
        name: String,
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

    /**
     * Overload keyed by a dialog id and a single device set, unlike the variant above that takes
     * separate sets of added and removed devices.
     */
    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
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

    override fun onGetDeviceAndStructureError(
        error: SyncError,
        kError: ServiceResult.Failure
    ) {
    }

    override fun onGetLocationAddress(
        code: Int,
        address: String,
        lat: Double,
        lon: Double
    ) {
    }

    override fun onRevokeSmartSpeaker(code: Int) {
    }

    override fun onCannotConnectLumi() {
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

    override fun onRemoveStructureComplete(
        dialogId: Int,
        structureId: String,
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

    override fun onSetZoneForRoomComplete(code: Int) {
    }

    override fun onSetRoomForZoneComplete(code: Int) {
    }

    override fun onRemoveRoomComplete(dialogId: Int, roomId: String, code: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager, as onCreateView
        // requires.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here means no presenter result can reach this fragment before its view has
        // been created.
        smartHomePresenter.attachLinkCallback(this)
        homeManagerPresenter.attachCallback(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These detach calls pair with the attach calls in onViewCreated, so between onDestroyView
        // and this point the presenters can still call into a fragment that has no view.
        smartHomePresenter.detachLinkCallback(this)
        homeManagerPresenter.detachCallback(this)
    }

}
