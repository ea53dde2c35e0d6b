/*
 * Holds one NLU response: the request id and session key, an error flag with a message and code,
 * the list of directive Actions and the ASR name. All strings and the list must be non-null.
 * Equality and hashing span all seven fields in declaration order.
 */
package app.jalretra.action;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NLPIntent {
    public final String asrName;
    public final List<Action> directives;
    public final int errorCode;
    public final String errorMsg;
    /**
     * This class does not tie isError to errorCode or errorMsg; any combination is accepted.
     */
    public final boolean isError;
    public final String requestId;
    public final String sessionKey;

    @SuppressWarnings("unchecked")
    public NLPIntent(String requestId, String sessionKey, boolean isError, String errorMsg, int errorCode, List<? extends Action> directives, String asrName) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(sessionKey, "sessionKey");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        Intrinsics.checkNotNullParameter(directives, "directives");
        Intrinsics.checkNotNullParameter(asrName, "asrName");
        this.requestId = requestId;
        this.sessionKey = sessionKey;
        this.isError = isError;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        // Keeps the caller's list reference; the unchecked cast only relabels the element type.
        this.directives = (List<Action>) directives;
        this.asrName = asrName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Directives compare through List.equals, so order matters and each Action's own
            // equals decides whether two items match.
            return (obj instanceof NLPIntent) && Intrinsics.areEqual(this.requestId, ((NLPIntent) obj).requestId) && Intrinsics.areEqual(this.sessionKey, ((NLPIntent) obj).sessionKey) && this.isError == ((NLPIntent) obj).isError && Intrinsics.areEqual(this.errorMsg, ((NLPIntent) obj).errorMsg) && this.errorCode == ((NLPIntent) obj).errorCode && Intrinsics.areEqual(this.directives, ((NLPIntent) obj).directives) && Intrinsics.areEqual(this.asrName, ((NLPIntent) obj).asrName);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String requestId = this.requestId;
        int i = 0;
        int hashCode = (requestId != null ? requestId.hashCode() : 0) * 31;
        String sessionKey = this.sessionKey;
        int sessionHash = (hashCode + (sessionKey != null ? sessionKey.hashCode() : 0)) * 31;
        int errorFlag = this.isError ? 1 : 0;
        int result = (sessionHash + errorFlag) * 31;
        String errorMsg = this.errorMsg;
        // Each step multiplies the running hash by 31 and adds the next field; isError counts as 1
        // or 0.
        int errorHash = (((result + (errorMsg != null ? errorMsg.hashCode() : 0)) * 31) + Integer.hashCode(this.errorCode)) * 31;
        List<Action> list = this.directives;
        int directivesHash = (errorHash + (list != null ? list.hashCode() : 0)) * 31;
        String asrName = this.asrName;
        if (asrName != null) {
            i = asrName.hashCode();
        }
        return directivesHash + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("NLPIntent(requestId=").append(this.requestId).append(", sessionKey=").append(this.sessionKey).append(", isError=").append(this.isError).append(", errorMsg=").append(this.errorMsg).append(", errorCode=").append(this.errorCode).append(", directives=").append(this.directives).append(", asrName=").append(this.asrName).append(")").toString();
    }
}
