/*
 * Callback-based contract; each call answers through a ServiceCallback, with Void for the
 * auto-login authorisation.
 */
package unnamed;

/** RPC: what the home screen asks at start for the signed-in user. */
public interface HomeIService {
    /** Whether this device must start over (log out and log in again). */
    void checkNeedInit(ServiceCallback<Boolean> callback);

    void authorizeAutoLogin(ServiceCallback<Void> callback);

    void getHomeInfo(ServiceCallback<HomeInfoModel> callback);
}
