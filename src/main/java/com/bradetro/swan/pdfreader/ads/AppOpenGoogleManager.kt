/*
 * Loads an app-open ad through Google Mobile Ads. As soon as the ad arrives, it shows it if the
 * most recently resumed activity is a DashboardActivity or PdfViewerActivity. The init block
 * registers the instance for per-activity callbacks and process lifecycle events, and
 * onActivityResumed keeps currentActivity up to date except while adShowing is true. The fields
 * loadedAd, loadTime and isLoading stop duplicate requests, and an ad older than four hours counts
 * as unavailable. A dismissed or failed ad triggers a new load, so the next ad appears as soon as
 * it loads. If a load fails while a DashboardActivity is current, a Facebook interstitial load is
 * started for that activity instead.
 */
package com.bradetro.swan.pdfreader.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bradetro.swan.pdfreader.R
import com.bradetro.swan.pdfreader.common.PdfApplication
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.InterstitialListener
import unnamed.NetworkUtils
import unnamed.PremiumStatus
import java.util.Date

/**
 * Constructing an instance registers it with the application and the process lifecycle, so every
 * extra instance adds another set of callbacks and its own load state.
 */
class AppOpenGoogleManager(myApplication: PdfApplication) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    /**
     * onFinished is called only when an ad is dismissed, not when it fails to show, and the only
     * implementation in this class does nothing.
     */
    interface AdCallback {
        fun onFinished()
    }

    private val application: PdfApplication
    /**
     * Null until a load succeeds, and set back to null on dismissal or show failure; together with
     * loadTime it decides isAdAvailable.
     */
    private var loadedAd: AppOpenAd?
    private var currentActivity: Activity? = null
    /**
     * True from the request until either load callback runs, so a second loadAd call in that
     * window returns at once.
     */
    private var isLoading: Boolean
    private var loadTime: Long = 0

    /** LifecycleObserver methods  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(TAG, "onStart() "+currentActivity)

    }

    fun loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return
        }
        // Set before AppOpenAd.load so that any call arriving before a callback fires is ignored.
        isLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            application, "ca-app-pub-0000000000000000/0000000000", request, object : AppOpenAd.AppOpenAdLoadCallback(){
               override fun onAdLoaded(ad: AppOpenAd) {
                    // Called when an app open ad has loaded.
                    loadedAd = ad
                    isLoading = false
                    // Wall-clock milliseconds, compared against Date().time in isAdAvailable.
                    loadTime = Date().time
                    Log.d(TAG, "The app open google ad loaded.")
                    val activity = currentActivity
                    // For any other current activity the ad simply stays in loadedAd, and
                    // isAdAvailable blocks new requests until it is four hours old.
                    if(activity is DashboardActivity || activity is PdfViewerActivity){
                        Log.d(TAG, " showAdIfAvailable() .")
                        val callback = object :AdCallback {
                            override fun onFinished(){
                            }
                        }
                        Log.d(TAG, "showAdIfAvailable() start")

                        // A premium user returns here with the ad still held, so nothing reloads
                        // until that ad expires.
                        if (PremiumStatus.isPremium) {
                            Log.d(TAG, "PREMIUM MEMBER is true.")
                            return
                        }
                        // adShowing lives in the companion, so this check spans all instances.
                        if (adShowing) {
                            Log.d(TAG, "The app open google ad is already showing.")
                            return
                        }
                        // If the app open ad is not available yet, then load
                        // the ad and return.
                        if (!isAdAvailable()) {
                            Log.d(TAG, "The app open google ad is not ready yet. $currentActivity")
                            loadAd()
                            return
                        }
                        // The callback must be set before show() so that dismissal and failure are
                        // reported and the state is reset.
                        loadedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Set the reference to null so isAdAvailable() returns false.
                                loadedAd = null
                                // Clearing adShowing lets onActivityResumed track activities
                                // again.
                                adShowing = false
                                callback.onFinished()
                                // Because the load callback shows the ad immediately, the next ad
                                // is shown as soon as it loads if a qualifying activity is
                                // current.
                                loadAd()
                                println("The app open google ad was dismissed.")
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                // Set the reference to null so isAdAvailable() returns false.
                                loadedAd = null
                                adShowing = false
                                loadAd()
                                println("The app open google ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                println("The app open google ad was shown.")
                            }
                        })
                        // Set before show() so that the ad's own full-screen activity, when it
                        // resumes, does not replace currentActivity.
                        adShowing = true
                        Log.d(TAG, " currentActivity $currentActivity ")
                        currentActivity?.let { loadedAd?.show(it) }
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    // Cleared so a later loadAd call can retry.
                    isLoading = false
                    val activity = currentActivity
                    if(activity is DashboardActivity){
                        if (!PremiumStatus.isPremium) {
                            if (NetworkUtils.isNetworkAvailable(activity.applicationContext)) {
                                // The interstitial uses the application context and an ad unit id
                                // read from string resources; it is created only for a non-premium
                                // user with a network connection.
                                val fBInterstitialAd = InterstitialAd(activity.applicationContext, activity.getString(
                                    R.string.facebook_interstitial_ad2))
                                val loadAdConfig = fBInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(InterstitialListener(fBInterstitialAd)).build()
                                fBInterstitialAd.loadAd(loadAdConfig)
                                // Loading has already started when the ad is stored on the
                                // activity's interstitialAd property.
                                activity.interstitialAd = fBInterstitialAd


                            }
                        }
                    }
                    Log.d(TAG, "The app open google ad loading failed.")
                }
            })
    }

    // A loaded ad stays usable for four hours.
    fun isAdAvailable(): Boolean {
        // The limit is 4*60*60*1000 = 14,400,000 ms, so an ad loaded at time t is available at
        // t+14,399,999 and stale at t+14,400,000.
        return loadedAd != null && Date().time - loadTime < 4 * 60 * 60 * 1000
    }

    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
        Log.d(TAG, "onActivityCreated() Activity $activity ")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "onActivityStarted() Activity $activity ")

    }

    override fun onActivityResumed(activity: Activity) {

        // While an ad is up, currentActivity keeps the activity that was current when the ad was
        // shown.
        if (!adShowing) {
            currentActivity = activity
        }
        Log.d(TAG, "onActivityResumed() Activity $activity ")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "onActivityStopped() Activity $activity ")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "onActivityDestroyed() Activity $activity ")
    }

    companion object {
        private const val TAG = "PdfFilesFragmentVMOp"
        /**
         * Shared by every instance and readable from outside the class.
         */
        var adShowing = false
    }

    /**
     * isLoading and loadedAd are assigned here because their declarations have no initializer.
     */
    init {
        isLoading = false
        loadedAd = null

        this.application = myApplication
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

}
