package m.a.a.a.c.auth.session;

public interface AuthorizationPresenter {
    void clear();

    void retry();

    /**
     * The listener receives float coordinates, while the controller's submitLocation takes double
     * latitude and longitude.
     */
    void attachLocationListener(LocationListener locationListener);
}
