/*
 * Shows a menu screen whose four text items get a new random order from a string array on every
 * resume, with a Google banner that falls back to a Facebook banner when it fails to load. A tap
 * on any menu item or on the top image starts one Google interstitial load. The ad is shown as
 * soon as it loads, and closing it opens SecondFragmentManager. A failed load hands off to a
 * Facebook interstitial, which opens the same screen when it is dismissed or fails. The
 * adGoogleInterstitial field acts as a shared gate: it is set when a load starts and cleared by
 * whichever listener starts the second screen, so taps in between are ignored. This screen is not
 * finished, so returning from the second screen resumes it, which reshuffles the menu and reloads
 * the banner.
 */
package free.duolingo.lingots.learn.language.english.tips.MainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import free.duolingo.lingots.learn.language.english.tips.MyApplication;
import free.duolingo.lingots.learn.language.english.tips.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainFragmentManager extends FragmentActivity implements View.OnClickListener {

    private TextView menu1TextView;
    private TextView menu2TextView;
    private TextView menu3TextView;
    private TextView menu4TextView;
    private ImageView topImageView;

    private static final String TAG = "MainFragmentManager";

    /**
     * Created only by the Facebook interstitial fallback, which destroys the previous instance
     * before replacing it.
     */
    private InterstitialAd adFacebookInterstitial;
    /**
     * Created only when the Google banner fails to load, and kept so that the next fallback and
     * onDestroy can destroy it.
     */
    private AdView adFacebookBannerView;
    private LinearLayout facebookBannerContainer;

    private com.google.android.gms.ads.AdView adGoogleBannerView;
    private com.google.android.gms.ads.InterstitialAd adGoogleInterstitial;
    AdRequest adGoogleInterstitialRequest;
    /**
     * Built once in InitInterface and reused for every banner load on resume.
     */
    AdRequest adGoogleRequest;

    MyApplication application;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_view);

        // The cast needs the manifest to name MyApplication as the application class; otherwise it
        // throws ClassCastException when this screen is created.
        application = (MyApplication) getApplicationContext();

        // Must run before onResume, which uses the views and the banner request that are looked up
        // here.
        InitInterface();
    }

    public void InitInterface(){

        menu1TextView = findViewById(R.id.menu1TextView);
        menu2TextView = findViewById(R.id.menu2TextView);
        menu3TextView = findViewById(R.id.menu3TextView);
        menu4TextView = findViewById(R.id.menu4TextView);

        topImageView = findViewById(R.id.topImageView);

        // All five views share this activity as their listener, and onClick sends each of them
        // into the same interstitial flow.
        menu1TextView.setOnClickListener(this);
        menu2TextView.setOnClickListener(this);
        menu3TextView.setOnClickListener(this);
        menu4TextView.setOnClickListener(this);

        topImageView.setOnClickListener(this);

        // Facebook banner
        facebookBannerContainer = findViewById(R.id.facebookBannerContainer);

        // Google banner
        adGoogleBannerView = findViewById(R.id.adView1);
        adGoogleRequest = new AdRequest.Builder().build();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just after creation, so coming back from the second screen
        // gives the menu a new order and a new banner load.
        displayRandomText();
        showGoogleBanner();

    }

    public void displayRandomText(){

        String[] menuTextArray = getResources().getStringArray(R.array.page1_list);

        // Arrays.asList gives a fixed-size list backed by the array, and shuffle can reorder it in
        // place because it only swaps elements.
        List<String> originList = Arrays.asList(menuTextArray);

        Collections.shuffle(originList);

        // Only the first four entries are used. With six entries, two are dropped; with three,
        // menu4TextView keeps its earlier text.
        for (int count = 0; count < originList.size(); count++) {

            if (count == 0) {

                menu1TextView.setText(originList.get(count));
            }
            else if (count == 1) {

                menu2TextView.setText(originList.get(count));
            }

            else if (count == 2) {

                menu3TextView.setText(originList.get(count));
            }
            else if (count == 3) {

                menu4TextView.setText(originList.get(count));
            }
        }
    }

    //***************************************************************//
    //---------------BEGIN GOOGLE BANNER AD-----------------//
    //**************************************************************//

    public void showGoogleBanner(){

        // Each resume starts again from the Google banner and hides the Facebook container. A
        // Facebook banner from an earlier fallback stays in that container, hidden, until the next
        // fallback or onDestroy destroys it.
        facebookBannerContainer.setVisibility(View.GONE);
        adGoogleBannerView.setVisibility(View.VISIBLE);
        adGoogleBannerView.loadAd(adGoogleRequest);

        // Only a load failure changes anything here; the other callbacks just call through to the
        // base class.
        adGoogleBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed Google banner load swaps in a Facebook banner in the same place.
                showFacebookBanner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

    }

   //---------------END GOOGLE BANNER AD-----------------//


    //***************************************************************//
    //---------------BEGIN FACEBOOK BANNER AD-----------------//
    //**************************************************************//

    public void showFacebookBanner() {

        // Reverses the visibility set in showGoogleBanner, so only one banner area is shown.
        facebookBannerContainer.setVisibility(View.VISIBLE);
        adGoogleBannerView.setVisibility(View.GONE);

        // Registers a test device with the Facebook ad SDK before the banner is built.
        AdSettings.addTestDevice("0ff83ef6ff8fb60a9c3748a7ef6149d6");

        // The container is emptied before the old banner is destroyed and a new one is added, so
        // it holds at most one banner however many times the Google banner fails.
        facebookBannerContainer.removeAllViews();
        if (adFacebookBannerView != null) {
            adFacebookBannerView.destroy();
        }

        // The Facebook placement id used here is the same one the Facebook interstitial uses, and
        // the banner has the fixed 50-high size.
        adFacebookBannerView = new AdView(this, getResources().getString(R.string.facebook_ad_id), AdSize.BANNER_HEIGHT_50);
        facebookBannerContainer.addView(adFacebookBannerView);

        adFacebookBannerView.loadAd();
    }

    //---------------END FACEBOOK BANNER AD-----------------//



    //***************************************************************//
    //---------------BEGIN FACEBOOK INTERSTITIAL AD-----------------//
    //**************************************************************//

    public void showFacebookInterstitial() {

        // The previous tap's ad has been dismissed or has failed by now, so it is released.
        if (adFacebookInterstitial != null) {
            adFacebookInterstitial.destroy();
        }
        // A new instance is created on each fallback, and fallbacks happen only after a Google
        // interstitial fails to load.
        adFacebookInterstitial = new InterstitialAd(MainFragmentManager.this,getResources().getString(R.string.facebook_ad_id));
        adFacebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Dismissal and error both lead on to the second screen, so the tap still opens it
                // whether or not the Facebook ad showed.
                Intent intent = new Intent(MainFragmentManager.this, SecondFragmentManager.class);
                startActivity(intent);
                // Clears the Google gate set in showGoogleInterstitialAd so that the next tap on
                // this screen can start a new load; the gate stays set through the whole fallback.
                adGoogleInterstitial = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Intent intent = new Intent(MainFragmentManager.this, SecondFragmentManager.class);
                startActivity(intent);
                adGoogleInterstitial = null;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, without waiting for any later moment.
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

        // One load at a time: each outcome clears the field once the second screen is started.
        if (adGoogleInterstitial != null) {
            return;
        }
        // A new Google interstitial is created for each tap flow, and the listener below is
        // responsible for clearing the field again.
        adGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adGoogleInterstitial.setAdUnitId(getString(R.string.interstitial_add_unit_id));
        adGoogleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent intent = new Intent(MainFragmentManager.this, SecondFragmentManager.class);
                startActivity(intent);
                // Clearing the field after startActivity reopens the gate for when the user comes
                // back to this screen.
                adGoogleInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // The field stays set during the Facebook fallback, so extra taps are ignored
                // until that fallback's dismissal or error clears it.
                showFacebookInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shown straight away, so the ad appears as soon as the load started by the tap
                // completes.
                adGoogleInterstitial.show();
            }
        });
        adGoogleInterstitialRequest = new AdRequest.Builder().build();

        adGoogleInterstitial.loadAd(adGoogleInterstitialRequest);
    }
    //---------------END GOOGLE INTERSTITIAL AD-----------------//


    @Override
    public void onClick(View v) {

        // Every listed view runs the same flow; ids that are not listed fall to default and do
        // nothing.
        switch (v.getId()) {

            case R.id.topImageView: {

                showGoogleInterstitialAd();

                break;

            }
            case R.id.menu1TextView: {

                showGoogleInterstitialAd();

                break;
            }

            case R.id.menu2TextView: {

                showGoogleInterstitialAd();

                break;
            }

            case R.id.menu3TextView: {

                showGoogleInterstitialAd();

                break;
            }

            case R.id.menu4TextView: {

                showGoogleInterstitialAd();

                break;
            }


            default:{

                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook ads are released here. Each is null unless its fallback ran.
        if (adFacebookInterstitial != null) {
            adFacebookInterstitial.destroy();
        }
        if (adFacebookBannerView != null) {
            adFacebookBannerView.destroy();
        }
        super.onDestroy();
    }

}
