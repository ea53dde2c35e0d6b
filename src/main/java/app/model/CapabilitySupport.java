/*
 * Pairs a supported flag with a list of timed settings; both fields can be reassigned after
 * construction, and the list must be non-null when passed in.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class CapabilitySupport {
    public boolean supported;
    public List<TimedSetting> supportedList;

    public CapabilitySupport(List<TimedSetting> listSupported, boolean isModified, boolean supported) {
        Intrinsics.checkNotNullParameter(listSupported, "listSupported");
        this.supported = supported;
        this.supportedList = listSupported;
    }
}
