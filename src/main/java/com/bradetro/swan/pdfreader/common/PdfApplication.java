package com.bradetro.swan.pdfreader.common;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BaseApplication;

public class PdfApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        /* FaceBook_init */
        AudienceNetworkAds.initialize(this);

        AppInitializer.a(this, new AppConfig());
    }
}
