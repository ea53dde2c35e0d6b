/*
 * Four activation states: two definite ones, plus unknown and not_init.
 */
package app.model;

public enum ActivationState {
    activated,
    deactivated,
    unknown,
    not_init
}
