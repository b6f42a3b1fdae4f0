/*
 * Stand-in for the server behind the home screen's start queries (HomeIService: account init,
 * and the ads, app market, mine tab, service number, tips, check-in and DING count it shows).
 * No server can be reached here: it keeps the state it is given and answers reads from it; a
 * fresh one has nothing to show.
 */
package standin;

import unnamed.HomeIService;
import unnamed.HomeInfoModel;
import unnamed.ServiceCallback;

public final class HomeServer implements HomeIService {
    public boolean needInit;
    public String needInitError;
    public boolean autoLoginAuthorized;
    public final HomeInfoModel info = new HomeInfoModel();

    @Override
    public void checkNeedInit(ServiceCallback<Boolean> callback) {
        if (needInitError != null) {
            callback.onException("-1", needInitError, null);
            return;
        }
        callback.onLoadSuccess(needInit);
    }

    @Override
    public void authorizeAutoLogin(ServiceCallback<Void> callback) {
        autoLoginAuthorized = true;
        callback.onLoadSuccess(null);
    }

    @Override
    public void getHomeInfo(ServiceCallback<HomeInfoModel> callback) {
        callback.onLoadSuccess(info);
    }
}
