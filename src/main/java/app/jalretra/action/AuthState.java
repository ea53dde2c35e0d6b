/*
 * Lists three authentication states: idle, turned off and revoked.
 */
package app.jalretra.action;

public enum AuthState {
    IDLE,
    TURN_OFF,
    REVOKE
}
