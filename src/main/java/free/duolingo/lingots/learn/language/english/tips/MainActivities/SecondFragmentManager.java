/*
 * Runs a second menu screen built like MainFragmentManager but filled from a different string
 * array, and it leaves by finishing itself rather than opening another screen. On each resume it
 * loads the Google banner, falling back to a Facebook banner on failure, and then shuffles the
 * four menu texts. The first tap on any menu item or on the top image loads a Google interstitial,
 * which is shown as soon as it loads. Closing that ad finishes the activity. A failed load hands
 * off to a Facebook interstitial, whose dismissal or error also finishes it. Because every outcome
 * ends the screen, adGoogleInterstitial is set once and never cleared, and that is what stops
 * later taps from starting another load.
 */
package free.duolingo.lingots.learn.language.english.tips.MainActivities;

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

import free.duolingo.lingots.learn.language.english.tips.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SecondFragmentManager extends FragmentActivity implements View.OnClickListener {

    private TextView menu1TextView;
    private TextView menu2TextView;
    private TextView menu3TextView;
    private TextView menu4TextView;
    private ImageView topImageView;

    /**
     * Created at most once, because the Facebook interstitial is only the fallback for the single
     * Google load this screen allows.
     */
    private InterstitialAd adFacebookInterstitial;
    /**
     * Replaced on each Google banner failure, with the previous instance destroyed first.
     */
    private AdView adFacebookBannerView;
    private LinearLayout facebookBannerContainer;

    private com.google.android.gms.ads.AdView adGoogleBannerView;
    private com.google.android.gms.ads.InterstitialAd adGoogleInterstitial;
    AdRequest adGoogleInterstitialRequest;
    /**
     * Built once in InitInterface and reused by every banner load.
     */
    AdRequest adGoogleRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.second_view);

        // Must run before onResume, which relies on the views and the request set here.
        InitInterface();
    }

    public void InitInterface(){

        menu1TextView = findViewById(R.id.menu1TextView);
        menu2TextView = findViewById(R.id.menu2TextView);
        menu3TextView = findViewById(R.id.menu3TextView);
        menu4TextView = findViewById(R.id.menu4TextView);

        topImageView = findViewById(R.id.topImageView);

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

        // The banner is started before the text here, the reverse of the main screen; the two
        // steps share no state, so the order does not change the result.
        showGoogleBanner();
        displayRandomText();

    }

    public void displayRandomText(){

        // page2_list gives this screen its own menu texts.
        String[] menuTextArray = getResources().getStringArray(R.array.page2_list);

        List<String> originList = Arrays.asList(menuTextArray);

        // Reorders the array in place through the fixed-size list backed by it.
        Collections.shuffle(originList);

        // Only the first four entries reach the views. With five entries, one is dropped; with
        // two, menu3TextView and menu4TextView keep their earlier text.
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

        // Each resume starts with the Google banner visible and the Facebook container hidden.
        facebookBannerContainer.setVisibility(View.GONE);
        adGoogleBannerView.setVisibility(View.VISIBLE);
        adGoogleBannerView.loadAd(adGoogleRequest);

        adGoogleBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // On failure, the Facebook banner takes the same place.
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

        facebookBannerContainer.setVisibility(View.VISIBLE);
        adGoogleBannerView.setVisibility(View.GONE);

        // Registers a test device with the Facebook ad SDK before the banner is built.
        AdSettings.addTestDevice("0ff83ef6ff8fb60a9c3748a7ef6149d6");

        // Removing the old view before destroying it keeps the container to a single banner across
        // repeated fallbacks.
        facebookBannerContainer.removeAllViews();
        if (adFacebookBannerView != null) {
            adFacebookBannerView.destroy();
        }

        adFacebookBannerView = new AdView(this, getResources().getString(R.string.facebook_ad_id), AdSize.BANNER_HEIGHT_50);
        facebookBannerContainer.addView(adFacebookBannerView);

        adFacebookBannerView.loadAd();
    }

    //---------------END FACEBOOK BANNER AD-----------------//



    //***************************************************************//
    //---------------BEGIN FACEBOOK INTERSTITIAL AD-----------------//
    //**************************************************************//

    public void showFacebookInterstitial() {

        // Reached only from the Google load failure, and that load runs once per screen, so there
        // is no earlier instance here to destroy.
        adFacebookInterstitial = new InterstitialAd(SecondFragmentManager.this, getResources().getString(R.string.facebook_ad_id));
        adFacebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Ending the screen returns to the activity underneath it, such as
                // MainFragmentManager, which reshuffles its menu on resume.
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A failed fallback also ends the screen, just as a dismissed ad does.
                finish();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads.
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

        // Only the first tap starts a load: every outcome of it finishes this screen.
        if (adGoogleInterstitial != null) {
            return;
        }
        // Created once per screen instance; nothing in this class resets the field.
        adGoogleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adGoogleInterstitial.setAdUnitId(getString(R.string.interstitial_add_unit_id));
        adGoogleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Closing the ad ends this screen rather than moving on, the counterpart of the
                // main screen opening it.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // The Google gate stays set during the fallback, so taps made while the Facebook
                // ad loads are ignored.
                showFacebookInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shown immediately after loading.
                adGoogleInterstitial.show();
            }
        });
        adGoogleInterstitialRequest = new AdRequest.Builder().build();

        adGoogleInterstitial.loadAd(adGoogleInterstitialRequest);
    }
    //---------------END GOOGLE INTERSTITIAL AD-----------------//



    @Override
    public void onClick(View v) {

        // All five views take the same path; other ids do nothing.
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
        // Each field is null unless its Facebook fallback ran, hence the checks.
        if (adFacebookInterstitial != null) {
            adFacebookInterstitial.destroy();
        }
        if (adFacebookBannerView != null) {
            adFacebookBannerView.destroy();
        }
        super.onDestroy();
    }
}
