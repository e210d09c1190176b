/*
 * Process-wide Application that publishes itself in a static field and starts the Audience Network
 * and Google Mobile Ads SDKs. It also creates the app-open ad manager and counts the PDFs opened
 * since launch.
 */
package com.bradetro.swan.pdfreader.common;

import com.bradetro.swan.pdfreader.ads.AppOpenGoogleManager;
import com.facebook.ads.AudienceNetworkAds;

import unnamed.AppConfig;
import com.google.android.gms.ads.MobileAds;
import android.app.Application;

public class PdfApplication extends Application {

    public static PdfApplication instance;

    public static final Companion Companion = new Companion();

    public AppOpenGoogleManager appOpenManager;

    //PDFs opened since the app started
    public int openedPdfCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls, so Companion.getInstance() returns this object from here on;
        // before onCreate it returns null.
        instance = this;

        /* FaceBook_init */
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new AppConfig());
        appOpenManager = new AppOpenGoogleManager(this);
    }

    public void onPdfOpened() {
        openedPdfCount++;
    }

    public static final class Companion {
        public PdfApplication getInstance() {
            return instance;
        }
    }
}
