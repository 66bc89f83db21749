/*
 * Shows an entry screen that waits for a tap on either of two images and then runs one
 * interstitial ad before opening MainFragmentManager. The tap starts a Google interstitial, which
 * is shown as soon as it loads, and closing it opens the main screen. A failed load falls back to
 * a Facebook interstitial, whose dismissal or error does the same. Every path that opens the main
 * screen also finishes this activity, so pressing Back on the main screen does not return here.
 */
package free.duolingo.lingots.learn.language.english.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import free.duolingo.lingots.learn.language.english.tips.MainActivities.MainFragmentManager;

public class SplashScreen extends Activity {

    /**
     * Created only when the Google load fails.
     */
    private InterstitialAd adFacebookInterstitial;
    AdRequest adGoogleInterstitialRequest;
    /**
     * Set on the first tap and never cleared, which is what limits this screen to a single load.
     */
    private com.google.android.gms.ads.InterstitialAd adGoogleInterstitial;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_view);

        ImageView startImageView = findViewById(R.id.startImageView);

        // Both images start the same flow, and a later tap on either is ignored once a load has
        // begun.
        startImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showGoogleInterstitialAd();
            }
        });

        ImageView logoImageView = findViewById(R.id.logoImageView);

        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoogleInterstitialAd();
            }
        });

    }

    //***************************************************************//
    //---------------BEGIN FACEBOOK INTERSTITIAL AD-----------------//
    //**************************************************************//

    public void showFacebookInterstitial() {

        // Registers a test device with the Facebook ad SDK before the ad is built.
        AdSettings.addTestDevice("0ff83ef6ff8fb60a9c3748a7ef6149d6");

        // Runs at most once, as only the first tap starts a load, so onDestroy releases it.
        adFacebookInterstitial = new InterstitialAd(SplashScreen.this,getResources().getString(R.string.facebook_ad_id));

        adFacebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Opens the main screen and removes this one from the back stack.
                Intent intent = new Intent(SplashScreen.this, MainFragmentManager.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error takes the same path as a dismissal, so the user still reaches the main
                // screen without seeing an ad.
                Intent intent = new Intent(SplashScreen.this, MainFragmentManager.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown immediately once it has loaded.
                adFacebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adFacebookInterstitial.loadAd();
    }

    //---------------END FACEBOOK INTERSTITIAL AD-----------------//



    //***************************************************************//
    //---------------BEGIN GOOGLE INTERSTITIAL AD-----------------//
    //**************************************************************//
    void showGoogleInterstitialAd() {

        // Only the first tap starts a load: every outcome of it leaves this screen.
        if (adGoogleInterstitial != null) {
            return;
        }
        adGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adGoogleInterstitial.setAdUnitId(getString(R.string.interstitial_add_unit_id));
        adGoogleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent intent = new Intent(SplashScreen.this, MainFragmentManager.class);
                startActivity(intent);
                // Finishing after starting the main screen keeps Back from returning to the
                // splash.
                finish();

                // This logging still runs after finish(), because finish() only schedules the
                // close.
                Log.w("Closed", "Closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.w("Failed", "Failed");

                // The Google field stays set, so taps made during the Facebook fallback start
                // nothing.
                showFacebookInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shown as soon as it loads, right after the tap.
                adGoogleInterstitial.show();
                Log.w("Success", "Success");
            }
        });
        adGoogleInterstitialRequest = new AdRequest.Builder().build();

        adGoogleInterstitial.loadAd(adGoogleInterstitialRequest);
    }
    //---------------END GOOGLE INTERSTITIAL AD-----------------//



    @Override
    protected void onDestroy() {
        // Null when the Google ad loaded, since only the fallback creates it.
        if (adFacebookInterstitial != null) {
            adFacebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
