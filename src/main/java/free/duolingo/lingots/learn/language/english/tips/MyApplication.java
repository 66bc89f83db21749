/*
 * Starts the Facebook SDK and Google Mobile Ads once per process in onCreate, which runs before
 * any activity is created, so the splash and menu screens can request ads without further setup;
 * attachBaseContext only delegates.
 */
package free.duolingo.lingots.learn.language.english.tips;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Google banner
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_add_unit_id));


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
