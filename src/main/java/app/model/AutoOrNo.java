/*
 * Two-valued setting, AUTO or NO, held by the swing-mode setting.
 */
package app.model;

public enum AutoOrNo {
    AUTO,
    NO;

    private AutoOrNo() {
    }
}
