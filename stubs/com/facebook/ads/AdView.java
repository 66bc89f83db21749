package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Facebook Audience Network's banner: an empty slot of the size's height, coloured once an ad fills it. */
public class AdView extends View implements Ad {

    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (AdSettings.testFill && !destroyed) {
                    setBackgroundColor(Color.rgb(66, 103, 178));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
