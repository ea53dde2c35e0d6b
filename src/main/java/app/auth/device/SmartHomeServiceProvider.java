/*
 * Implements SmartHomeServices by passing each getter's API interface to
 * BaseApiClient.createService, caching nothing here, so each call returns whatever createService
 * gives. The room service uses the homemanager SmartHomeApi, a different type from the presenter
 * SmartHomeApi behind the device service.
 */
package app.auth.device;

import app.net.BaseApiClient;
import app.smarthome.presenter.SmartHomeApi;
import app.smarthome.userhistory.UserHistoryApi;

import kotlin.jvm.internal.Intrinsics;

public final class SmartHomeServiceProvider implements SmartHomeServices {
    public final BaseApiClient serviceFactory;

    public SmartHomeServiceProvider(BaseApiClient baseApiClient) {
        Intrinsics.checkNotNullParameter(baseApiClient, "smartHomeServiceFactory");
        this.serviceFactory = baseApiClient;
    }

    @Override
    public SmartHomeApi getDeviceService() {
        return this.serviceFactory.createService(SmartHomeApi.class);
    }

    @Override
    public smarthome.homemanager.SmartHomeApi getRoomService() {
        return this.serviceFactory.createService(smarthome.homemanager.SmartHomeApi.class);
    }

    @Override
    public UserHistoryApi getUserHistoryService() {
        return this.serviceFactory.createService(UserHistoryApi.class);
    }
}
