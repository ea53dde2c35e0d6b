/*
 * Builds the shared Koin module once, running SmartHomeModuleDefinitions against it.
 */
package app.audio;

public final class SmartHomeModules {

    public static final org.koin.core.module.Module module =
            org.koin.dsl.ModuleKt.module(false, false, SmartHomeModuleDefinitions.instance);

}
