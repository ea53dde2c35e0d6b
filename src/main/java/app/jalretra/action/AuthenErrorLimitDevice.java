/*
 * Marks an authentication result that hit a device limit, carrying that limit as its only compared
 * field.
 */
package app.jalretra.action;

public final class AuthenErrorLimitDevice extends AuthenInfo {
    public final int limit;

    public AuthenErrorLimitDevice(int limit) {
        // Fixed "-1" strings fill the parent's user id and token; equals and hashCode ignore them
        // and compare only limit.
        super("-1", "-1");
        this.limit = limit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AuthenErrorLimitDevice) && this.limit == ((AuthenErrorLimitDevice) obj).limit;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.limit);
    }

    @Override
    public String toString() {
        return new StringBuilder("AuthenErrorLimitDevice(limit=").append(this.limit).append(")").toString();
    }
}
