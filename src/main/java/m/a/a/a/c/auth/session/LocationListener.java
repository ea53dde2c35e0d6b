/*
 * Callback carrying a location update as two float values named x and y.
 */
package m.a.a.a.c.auth.session;

public interface LocationListener {
    void onLocationChanged(float x, float y);
}
