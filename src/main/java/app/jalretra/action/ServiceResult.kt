package app.jalretra.action

/**
 * Result of a service call: Success with data, or Failure with a throwable and an error code.
 * The type parameter is covariant and Failure is a ServiceResult<Nothing>, so one Failure fits a
 * ServiceResult of any T without carrying data.
 */
sealed class ServiceResult<out T> {

    data class Success<out T>(@JvmField val data: T) : ServiceResult<T>()

    /**
     * It has no equals override and compares by identity.
     */
    open class Failure(@JvmField val throwable: Throwable, @JvmField val errorCode: Int) : ServiceResult<Nothing>() {
        // Only the message is shown, not the error code. A throwable without a message prints
        // "null".
        override fun toString(): String = throwable.message ?: "null"
    }

    /**
     * Every limit failure carries error code 153 and the same message. The limit is kept
     * separately and never appears in toString.
     */
    class LimitDeviceFailure(@JvmField val limit: Int) : Failure(Exception("Limit device error"), 153)
}
