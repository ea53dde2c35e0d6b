package app.model;

import java.util.List;

/**
 * A smart speaker or hub endpoint. It is keyed by homeControllerId, which is its endpoint id, in
 * the same map as plain devices.
 */
public final class HomeController extends DeviceEndpoint {
    public final String homeControllerId;

    public HomeController(String endpointId, String serialNumber, String friendlyName, List<DeviceCategory> categories, List<AlexaCapability> capabilities) {
        super(endpointId, serialNumber, friendlyName, categories, capabilities);
        this.homeControllerId = endpointId;
    }
}
