/*
 * Ties a property name to its timed setting value; the name, interface name and value must all be
 * non-null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public class NamedProperty {
    public final String name;
    public final TimedSetting value;

    public NamedProperty(String name, String interfaceName, TimedSetting value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(interfaceName, "alexaInterface");
        Intrinsics.checkNotNullParameter(value, "supported");
        this.name = name;
        this.value = value;
    }
}
