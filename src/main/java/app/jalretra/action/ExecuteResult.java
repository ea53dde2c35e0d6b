/*
 * Lists the outcomes an executed action can report: success variants and failure reasons.
 */
package app.jalretra.action;

public enum ExecuteResult {
    SUCCESS,
    FAIL,
    SUCCESS_CALL,
    REQUIRE_PERMISSION,
    REQUIRE_APP,
    TIMEOUT_ACTION,
    CONTACT_NOT_FOUND
}
