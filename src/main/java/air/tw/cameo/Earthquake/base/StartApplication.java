/*
 * On process start, creates the shared AppPreferences singleton backed by private
 * SharedPreferences named after the package, then makes sure a KeyStoreHolder singleton exists,
 * printing rather than rethrowing any construction failure.
 */
package air.tw.cameo.Earthquake.base;

import android.app.Application;

import app.util.KeyStoreHolder;
import app.util.AppPreferences;

public class StartApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        if ( AppPreferences.instance == null ) {
            AppPreferences.instance = new AppPreferences();    // 儲存資料
            AppPreferences.instance.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            if ( KeyStoreHolder.instance == null ) {
                try { KeyStoreHolder.instance = new KeyStoreHolder(); } catch ( Exception e ) { e.printStackTrace(); }
            }
        }

        // This second check covers two cases: preferences already existed, so the nested block was
        // skipped, or the nested attempt threw.
        if ( KeyStoreHolder.instance == null ) {
            try { KeyStoreHolder.instance = new KeyStoreHolder(); } catch ( Exception e ) { e.printStackTrace(); }
        }
    }
}
