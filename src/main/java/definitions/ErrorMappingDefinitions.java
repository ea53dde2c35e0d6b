package definitions;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import java.util.HashMap;
import java.util.Map;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definitions of the error-code tables: VOICE maps a code to the raw clip that is played,
 * TEXT to the string that is shown. Codes are those of the speech engines (102 busy, 104 network,
 * 109 other recognizer error), no network (-498, the assistant's offline notice) and of the backend
 * calls (150-160); unmapped codes fall back to the callers' defaults.
 */
public final class ErrorMappingDefinitions extends Lambda<Map<Integer, Integer>> implements Function2<Scope, DefinitionParameters, Map<Integer, Integer>> {
    public static final ErrorMappingDefinitions VOICE = new ErrorMappingDefinitions(0);
    public static final ErrorMappingDefinitions TEXT = new ErrorMappingDefinitions(1);

    private static final int[] RECOGNIZER_CODES = {102, 109};
    private static final int[] NETWORK_CODES = {104, -498};
    private static final int[] BACKEND_CODES = {150, 151, 152, 160};

    public final int id;

    public ErrorMappingDefinitions(int id) {
        super(2);
        this.id = id;
    }

    @Override
    public Map<Integer, Integer> invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Map<Integer, Integer> mapping = new HashMap<>();
        if (this.id == 0) {
            for (int code : NETWORK_CODES) {
                mapping.put(code, R.raw.offline_speech_general_error);
            }
            for (int code : RECOGNIZER_CODES) {
                mapping.put(code, R.raw.offline_speech_general_error);
            }
            for (int code : BACKEND_CODES) {
                mapping.put(code, R.raw.offline_speech_general_error);
            }
        } else {
            for (int code : NETWORK_CODES) {
                mapping.put(code, R.string.error_not_internet_connection);
            }
            for (int code : RECOGNIZER_CODES) {
                mapping.put(code, R.string.error_msg);
            }
            for (int code : BACKEND_CODES) {
                mapping.put(code, R.string.error_server_issue);
            }
        }
        return mapping;
    }
}
