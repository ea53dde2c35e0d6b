package m.a.a.a.c.auth.session;

public interface AuthorizationPresenter {
    void clear();

    void updateLocation();

    /**
     * The listener receives float coordinates, while the controller's linkSmartSpeaker takes double
     * latitude and longitude.
     */
    void attachLocationListener(LocationListener locationListener);
}
