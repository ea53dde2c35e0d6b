/*
 * Holds the Koin module that SessionModuleInit fills with session singletons.
 */
package app.di.modules2;

public final class SessionModule {
    public static final org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, SessionModuleInit.INSTANCE);
}
