/*
 * Callable object whose invoke does nothing, so calling it has no effect.
 */
package app.location.select

object DisableLocationDialogBlock : () -> Unit {
    override fun invoke() {

    }

}
