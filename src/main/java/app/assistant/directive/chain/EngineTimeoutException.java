/*
 * Checked exception carrying a message plus an integer code, readable from the public final field
 * or getCode().
 */
package app.assistant.directive.chain;

public final class EngineTimeoutException extends Exception {
    public final int code;

    public EngineTimeoutException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
