package app.model;

import collect.k;

/**
 * Only name and value are kept. EndpointState's getters test value's runtime class to choose a
 * typed view.
 */
public class NamedProperty {
    public final String name;
    public final TimedSetting value;

    public NamedProperty(String name, String interfaceName, TimedSetting value) {
        k.e(name, "name");
        k.e(interfaceName, "alexaInterface");
        k.e(value, "supported");
        this.name = name;
        this.value = value;
    }
}
