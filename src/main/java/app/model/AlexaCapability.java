/*
 * Capability record holding an interface name, a mutable support state and a configuration, with a
 * helper that tests for the thermostat controller interface string.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class AlexaCapability {

    public final String alexaInterface;

    public final CapabilityConfiguration configuration;

    public CapabilitySupport state;

    public AlexaCapability(String alexaInterface, int ignored, CapabilitySupport state, CapabilityConfiguration configuration) {
        this.alexaInterface = alexaInterface;
        this.state = state;
        this.configuration = configuration;
    }

    public final boolean isThermostatController() {
        // Intrinsics.areEqual is null-safe, so a null interface name yields false instead of
        // throwing.
        return Intrinsics.areEqual(this.alexaInterface, "Alexa.ThermostatController");
    }

    // Bit 4 of the mask selects the default state, bit 8 the default configuration.
    public AlexaCapability(String alexaInterface, int ignored, CapabilitySupport state, CapabilityConfiguration configuration, int defaultsMask) {
        // Example: mask 12 sets both bits, giving a null state and a fresh default configuration;
        // mask 0 passes both arguments through unchanged.
        this(alexaInterface, ignored, (defaultsMask & 4) != 0 ? null : state, (defaultsMask & 8) != 0 ? new CapabilityConfiguration(false, null, null, null, null, null, 63) : configuration);
    }
}
