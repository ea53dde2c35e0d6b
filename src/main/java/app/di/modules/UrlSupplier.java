package app.di.modules;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Parameters for an unnamed BaseApiClient lookup: the base URL read from a Koin property,
 * kiki_logging_url for index 0 and kiki_tts_url for index 1.
 */
public final class UrlSupplier extends Lambda<DefinitionParameters> implements Function0<DefinitionParameters> {
    private static final String[] URL_KEYS = {"kiki_logging_url", "kiki_tts_url"};

    public final int index;
    public final Scope scope;

    public UrlSupplier(int index, Scope scope) {
        super(0);
        this.index = index;
        this.scope = scope;
    }

    @Override
    public DefinitionParameters invoke() {
        return DefinitionParametersKt.parametersOf(this.scope.getProperty(URL_KEYS[this.index]));
    }
}
