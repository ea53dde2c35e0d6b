/*
 * Wraps a service call outcome as either Success, holding non-null data, or Failure, holding a
 * throwable and an error code. LimitDeviceFailure is a Failure with a fixed message and code 153,
 * plus the device limit. Success has value equality, while the failure classes compare by
 * identity.
 */
package app.jalretra.action;

import collect.f;
import collect.k;

public abstract class ServiceResult<T> {
    public ServiceResult() {
    }

    public ServiceResult(f marker) {
        this();
    }

    public static final class Success<T> extends ServiceResult<T> {
        public final T data;

        public Success(T data) {
            super(null);
            k.e(data, "data");
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Success) && k.a(this.data, ((Success) obj).data);
            }
            return true;
        }

        @Override
        public int hashCode() {
            T t = this.data;
            if (t != null) {
                return t.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("Success(data=").append(this.data).append(")").toString();
        }
    }

    /**
     * Left open so LimitDeviceFailure can extend it; with no equals override, two failures are
     * equal only if they are the same object.
     */
    public static class Failure extends ServiceResult {
        public final int errorCode;
        public final Throwable throwable;

        public Failure(Throwable throwable, int errorCode) {
            super(null);
            k.e(throwable, "throwable");
            this.throwable = throwable;
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            // Prints only the throwable's message, or "null" when it has none.
            String message = this.throwable.getMessage();
            return message != null ? message : "null";
        }
    }

    public static final class LimitDeviceFailure extends Failure {
        public final int limit;

        public LimitDeviceFailure(int limit) {
            // Always uses code 153 and the message "Limit device error", whatever the limit.
            super(new Exception("Limit device error"), 153);
            this.limit = limit;
        }
    }
}
