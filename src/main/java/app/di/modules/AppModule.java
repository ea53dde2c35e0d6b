/*
 * Holds the Koin module whose registrations are run by AppModuleDefinition.
 */
package app.di.modules;

final public class AppModule {
    public static final org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, AppModuleDefinition.INSTANCE);
}
