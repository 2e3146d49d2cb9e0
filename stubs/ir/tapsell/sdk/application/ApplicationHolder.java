// Stand-in for the ad service's holder of the host application, attached once at start-up.
package ir.tapsell.sdk.application;

import android.app.Application;

/**
 * Stand-in for the ad service's holder of the host application, attached once at start-up.
 */
public class ApplicationHolder {

    private static final ApplicationHolder instance = new ApplicationHolder();
    private volatile Application application;

    public static ApplicationHolder getInstance() {
        return instance;
    }

    public void attach(Application application) {
        this.application = application;
    }
}
