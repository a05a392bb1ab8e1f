/*
 * Manages the app's Yandex Mobile Ads native banner and interstitial ads, and reports each
 * impression's revenue to AppMetrica. The native path runs from getNative, which lazily builds one
 * shared NativeMediaBanner, through loadNative and the singleton NativeListener into bindAd.
 * Static flags keep loads from overlapping or repeating, and a loaded ad is held in a cache while
 * no banner exists. A ten-second Rx timer, gated by resume and pause, reloads the banner once the
 * remote-config interval since the last load has passed. InterstitialHandler keeps at most one
 * loaded interstitial and forwards loader events to an optional caller callback. init or
 * setActivity must run before any native call, because those calls dereference the stored activity
 * reference.
 */
package com.quasabex.audiochat.utils;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.api.entities.pojo.search.AgeCriteria;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.search.SearchUtils;
import com.quasabex.audiochat.ui.NativeMediaBanner;
import com.quasabex.audiochat.utils.ads.AdImpressionModel;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdTargeting;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdOptions;

import io.appmetrica.analytics.AdRevenue;
import io.appmetrica.analytics.AdType;
import io.appmetrica.analytics.AppMetrica;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AdUtils {

   public static final boolean TEST = false;

   /**
    * Read from remote config once, when the class is first loaded, so later changes to that key do
    * not reach native requests made in the same process.
    */
   private static final String NATIVE_ID =
         FirebaseRemoteConfig.getInstance().getString("audiochat_ads_ya_native_2");

   private static final String DEMO_NATIVE_1 = "demo-native-content-yandex";
   private static final String DEMO_NATIVE_2 = "demo-native-app-yandex";
   private static final String DEMO_NATIVE_3 = "demo-native-video-yandex";
   private static final String DEMO_NATIVE_4 = "demo-native-mintegral";

   /**
    * Every native load and banner creation goes through this reference, so it must be set before
    * loadNative or getNative is called.
    */
   private static WeakReference<MainActivity> sMainActivityWeakReference;

   private static InterstitialHandler sInterstitialStaticHandler;

   private static NativeAdLoader sNativeAdLoader;

   /**
    * Single shared load listener for all native requests; callers attach their own listener to it
    * through setNativeAdLoadListener instead of replacing it.
    */
   private static NativeListener sListener = NativeListener.INSTANCE;

   /**
    * Sizing hints filled by nativeSize and passed as request parameters on every native load.
    */
   private static HashMap<String, String> sNativeMediaParameters = new HashMap<>();

   private static Gson sGson = new Gson();
   /**
    * Holds an ad that finished loading while no banner view existed; the next loadNative binds it
    * once a banner is present.
    */
   private static NativeAd mCachedNativeAd;

   private static boolean isLoadedNative;
   private static boolean isLoadingNative;
   /**
    * Set when the timer fires while the screen is paused, so that resume performs the refresh it
    * skipped.
    */
   private static boolean isNeedRefresh;
   private static boolean isResume;

   private static String sLastFragment;

   /**
    * Время последней загрузки нативной рекламы.
    */
   private static long sLastTime;
   private static final boolean START_TIMER = true;
   private static CompositeDisposable sCompositeDisposable;

   private static NativeMediaBanner sNativeBannerView;

   private static Integer sMyAgeFrom;
   private static String sDomain;
   private static String sDisconnectButton;
   private static String sLastNativeId;

   public static void init(MainActivity activity) {
      setActivity(activity);
      sInterstitialStaticHandler = new InterstitialHandler(activity);
   }

   public static void setActivity(MainActivity activity) {
      // The new reference is installed before the old one is cleared, so the static field never
      // points at a cleared reference.
      WeakReference<MainActivity> oldReference = AdUtils.sMainActivityWeakReference;
      if (oldReference != null) {
         AdUtils.sMainActivityWeakReference = new WeakReference<>(activity);
         oldReference.clear();
      } else {
         AdUtils.sMainActivityWeakReference = new WeakReference<>(activity);
      }
   }

   /**
    * Builds a request for the given block with gender targeting only when getGender yields a
    * value, so a missing gender means untargeted rather than "any".
    */
   public static AdRequest getAdRequest(String blockId) {
      AdTargeting.Builder targeting = new AdTargeting.Builder();
      String gender = getGender(false);
      if (gender != null) {
         targeting.setGender(gender);
      }
      return new AdRequest.Builder(blockId)
            .setTargeting(targeting.build())
            .build();
   }

   public static InterstitialHandler getInterstitialStaticHandler() {
      return sInterstitialStaticHandler;
   }

   /**
    * Detaches the banner by emptying its whole parent container, leaving the banner instance
    * itself reusable.
    */
   public static void unbind() {
      if (sNativeBannerView != null) {
         ViewGroup parent = (ViewGroup) sNativeBannerView.getParent();
         if (parent != null) {
            parent.removeAllViews();
         }
      }
   }

   public static void destroyNative() {
      // Cleared even when no banner exists, so a refresh deferred during pause is dropped.
      isNeedRefresh = false;
      if (sNativeBannerView == null) return;
      unbind();
      sNativeBannerView = null;
      // Cancels any in-flight request; the flags below are reset so the next getNative starts a
      // fresh load.
      sNativeAdLoader.cancelLoading();
      isLoadingNative = false;
      isLoadedNative = false;
      AdUtils.stopTimer();
   }

   /**
    * Forces a new ad into the existing banner: clearing isLoadedNative lets loadNative pass its
    * already-loaded guard.
    */
   private static void refresh() {
      if (sNativeBannerView != null) {
         isLoadedNative = false;
         sNativeBannerView.mShow = false;
         loadNative();
      }
   }

   public static void loadNative() {
      // The guards run in order: an active load wins, then a missing activity, then a cached ad,
      // then an already-bound ad; only when all pass is a new request sent.
      if (isLoadingNative) {
         Utils.logger("onAds: isLoadingNative = true");
         return;
      }
      if (sMainActivityWeakReference.get() == null) return;
      // A cached ad is consumed only when a banner exists to show it; otherwise it stays cached
      // and no new request is made.
      if (mCachedNativeAd != null) {
         if (sNativeBannerView != null) {
            AdUtils.bindAd(mCachedNativeAd);
            mCachedNativeAd = null;
         }
         return;
      }
      if (isLoadedNative) {
         Utils.logger("onAds: isLoadedNative = true");
         return;
      }
      Utils.logger("onAds: loadNative");
      isLoadingNative = true;
      AdTargeting.Builder targeting = new AdTargeting.Builder();
      String gender = getGender(false);
      if (gender != null) {
         targeting.setGender(gender);
      }
      AdRequest adRequest = new AdRequest.Builder(NATIVE_ID)
            .setTargeting(targeting.build())
            .setParameters(sNativeMediaParameters)
            .build();
      NativeAdOptions adOptions = new NativeAdOptions.Builder().setShouldLoadImagesAutomatically(true).build();
      // A new loader is created for every request, bound to the current activity.
      sNativeAdLoader = new NativeAdLoader(sMainActivityWeakReference.get());
      sNativeAdLoader.loadAd(adRequest, adOptions, sListener);
   }

   public static View getNative() {
      if (sMainActivityWeakReference.get() == null) {
         Utils.logger("onAds: getNative sMainActivityWeakReference null");
         return null;
      }
      // Returns the one shared banner if it exists, so repeated calls neither reload nor start a
      // second timer.
      if (sNativeBannerView != null) {
         return sNativeBannerView;
      }
      sNativeBannerView = new NativeMediaBanner(sMainActivityWeakReference.get());
      sNativeBannerView.setNativeListenerShow(() -> Utils.logger("AdUtils#setNativeListenerShow()"));
      // Hidden until an ad is bound and shown.
      sNativeBannerView.setVisibility(View.GONE);

      loadNative();

      if (START_TIMER) AdUtils.startTimer();
      return sNativeBannerView;
   }

   public static void resume() {
      // Consumes a refresh deferred by the timer while paused, then clears the flag.
      isResume = true;
      if (isNeedRefresh) {
         AdUtils.refresh();
         isNeedRefresh = false;
      }
   }

   public static void pause() {
      isResume = false;
   }

   private static void startTimer() {
      // A new CompositeDisposable replaces the previous one; stopTimer clears whichever is
      // current.
      AdUtils.sCompositeDisposable = new CompositeDisposable();
      sCompositeDisposable.add(Flowable.interval(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(tick -> {
               // Interval is read on every tick, so remote-config changes apply without
               // restarting. Example: with 60 and the last load 70 seconds ago the tick maps to
               // true and refreshes; at 30 seconds ago it maps to false and only calls loadNative,
               // which returns early once an ad is bound.
               long interval = FirebaseRemoteConfig.getInstance().getLong("audiochat_ad_native_interval_chat");
               return sLastTime + TimeUnit.SECONDS.toMillis(interval) < System.currentTimeMillis();
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(refresh -> {
               // A pending deferred refresh is left for resume to handle rather than being
               // overwritten.
               if (isNeedRefresh) return;
               if (!isResume) {
                  // While paused only the decision is recorded; a false tick also clears nothing
                  // since it only assigns when no refresh is pending.
                  isNeedRefresh = refresh;
                  return;
               }
               if (refresh) {
                  Utils.logger("AdUtils#timer refresh()");
                  AdUtils.refresh();
               } else {
                  Utils.logger("AdUtils#timer loadNative()");
                  AdUtils.loadNative();
               }
            }, throwable -> {}));
   }

   private static void stopTimer() {
      if (sCompositeDisposable != null) {
         sCompositeDisposable.clear();
      }
   }

   /**
    * With ignoreNekto false it returns null for Nekto search mode or a stored "ANY", so no gender
    * targeting is sent; with true it always returns "any", "male" or "female". Any stored value
    * other than "ANY" or "MALE" maps to "female".
    */
   private static String getGender(boolean ignoreNekto) {
      if (!ignoreNekto && SearchUtils.isNekto()) return null;
      String gender = Preference.getInstance().getString("gender_user", "ANY");
      if (!ignoreNekto && gender.equals("ANY")) return null;
      if (gender.equals("ANY")) {
         return "any";
      }
      return gender.equals("MALE") ? "male" : "female";
   }

   public static void setMyAge(AgeCriteria ageCriteria) {
      // Stores -1 when the criteria or its lower bound is missing; before the first call the field
      // is null and is reported as "null" in impression payloads.
      sMyAgeFrom = ageCriteria != null && ageCriteria.getFrom() != null ? ageCriteria.getFrom() : -1;
   }

   public static void setNativeAdLoadListener(NativeListener listener) {
      // Sets the delegate on the shared singleton, so the latest caller's listener replaces the
      // previous one.
      AdUtils.sListener.setListener(listener);
   }

   private static void bindAd(NativeAd nativeAd) {
      Utils.logger("onAds: AdUtils#bindAd()");
      // Attaches the impression listener so each native impression is reported through
      // impressionLog.
      nativeAd.setNativeAdEventListener(sNativeAdEventListener);
      AdUtils.sNativeBannerView.setNativeAd(nativeAd);
      // The ad is shown only when the banner is attached to a parent; a detached banner keeps the
      // ad until it is shown elsewhere.
      if (AdUtils.sNativeBannerView.getParent() != null) {
         AdUtils.sNativeBannerView.showAd();
      }
      sLastTime = System.currentTimeMillis();
      mCachedNativeAd = null;
   }

   public static void destroy() {
      // Order matters: native teardown and interstitial teardown run before the activity reference
      // is cleared.
      AdUtils.destroyNative();
      sInterstitialStaticHandler.destroy();
      AdUtils.sMainActivityWeakReference.clear();
   }

   /**
    * Native Banner sizing static area
    *
    * @param view - view group where resize
    */
   public static void nativeSize(ViewGroup view, boolean isDecrease) {
      // Posted so width and height are read after layout; until the post runs, requests use the
      // previous values.
      view.post(() -> {
         sNativeMediaParameters.clear();
         // The conditional promotes the factor to double, so height is sent as a decimal string: a
         // 1000-pixel view without decrease gives "1000.0", while width stays an integer string
         // such as "1080".
         sNativeMediaParameters.put("preferable-height", String.valueOf(view.getHeight() * (isDecrease ? 0.45 : 1)));
         sNativeMediaParameters.put("preferable-width", String.valueOf(view.getWidth()));
      });
   }

   public static void setLastFragment(String fragment) {
      AdUtils.sLastFragment = fragment;
   }

   public static void setDomain(String domain) {
      AdUtils.sDomain = String.valueOf(domain);
   }

   public static void setDisconnectButton(String button) {
      AdUtils.sDisconnectButton = button;
   }

   private static void impressionLog(ImpressionData impressionData, AdType type) {
      // A null impression still produces a revenue event, with placeholder network, unit and
      // precision values and a marker payload.
      if (impressionData == null) {
         Map<String, String> map = Collections.singletonMap("impression-null","impression-null");
         AppMetrica.reportAdRevenue(AdRevenue
               .newBuilder(new BigDecimal("0.00000001"), Currency.getInstance("USD"))
               .withAdNetwork("empty")
               .withAdType(type)
               .withAdUnitId("empty")
               .withPrecision("empty")
               .withPayload(map)
               .build());
         return;
      }
      AdImpressionModel model = sGson.fromJson(impressionData.getRawData(), AdImpressionModel.class);
      BigDecimal revenue = new BigDecimal(model.getRevenueUSD());
      // CPM is revenue per thousand rounded to one decimal with banker's rounding: a revenue of
      // 0.00125 becomes 1.25 and then 1.2.
      BigDecimal usd = new BigDecimal(1000).multiply(revenue).setScale(1, RoundingMode.HALF_EVEN);

      Map<String, String> map = new HashMap<>();
      map.put("currency", String.format("Currency: %s", model.getCurrency()));
      map.put("precision", model.getPrecision());
      map.put("cpm_usd", String.format("CPM: %s", Utils.getCPMRange(usd)));
      map.put("mediation_block", String.format("%s: %s", model.getNetwork().getName(), model.getAdUnitId()));
      map.put("network_block", String.format("%s: %s", model.getNetwork().getName(), model.getNetwork().getAdUnitId()));
      // Uses ignoreNekto true so the payload always holds a gender label even when targeting
      // omitted it.
      map.put("gender_internal", String.format("Gender: %s", getGender(true)));
      map.put("age_internal", String.format("Age: %s", sMyAgeFrom));
      map.put("gender_age_internal", String.format("Gender %s: Age %s", getGender(true), AdUtils.sMyAgeFrom));
      map.put("store_internal", "google");
      map.put("screen_internal", sLastFragment);
      // Native events also carry the domain and interstitial events the disconnect button; other
      // types get neither.
      if (type == AdType.NATIVE) {
         map.put("domain", String.format("Domain: %s", sDomain));
      } else if (type == AdType.INTERSTITIAL) {
         map.put("disconnect_button_internal", sDisconnectButton);
      }
      AppMetrica.reportAdRevenue(AdRevenue
            .newBuilder(revenue, Currency.getInstance("USD"))
            .withAdNetwork(model.getNetwork().getName())
            .withAdType(type)
            .withAdUnitId(model.getAdUnitId())
            .withPrecision(model.getPrecision())
            .withPayload(map)
            .build());
   }

   private static String testAdRequest() {
      // Cycles through the four demo ids in order, wrapping from the fourth back to the first; an
      // unrecognised stored id is returned unchanged.
      if (sLastNativeId == null || AdUtils.sLastNativeId.equals(DEMO_NATIVE_4)) {
         AdUtils.sLastNativeId = DEMO_NATIVE_1;
         return DEMO_NATIVE_1;
      } else if (AdUtils.sLastNativeId.equals(DEMO_NATIVE_1)) {
         AdUtils.sLastNativeId = DEMO_NATIVE_2;
         return DEMO_NATIVE_2;
      } else if (AdUtils.sLastNativeId.equals(DEMO_NATIVE_2)) {
         AdUtils.sLastNativeId = DEMO_NATIVE_3;
         return DEMO_NATIVE_3;
      } else if (AdUtils.sLastNativeId.equals(DEMO_NATIVE_3)) {
         AdUtils.sLastNativeId = DEMO_NATIVE_4;
         return DEMO_NATIVE_4;
      }
      return sLastNativeId;
   }

   public static String getAdId() {
      String adId;
      // Falls back from the store id to ANDROID_ID and then to a random UUID; any throwable also
      // yields a random UUID, so a fresh id is produced on each such call.
      try {
         adId = StoreUtils.getStoreId();
         if (adId == null) {
            String androidId = Settings.Secure.getString(AudioApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
               adId = androidId;
            }
         }
         if (adId == null) {
            adId = UUID.randomUUID().toString();
         }
      } catch (Throwable e) {
         adId = UUID.randomUUID().toString();
      }
      // The store name call sits outside the try, so its failures are not caught here; the result
      // looks like "<store>-<id>".
      return String.format("%s-%s", StoreUtils.getStoreName(), adId);
   }

   public static class NativeListener implements NativeAdLoadListener {

      static final NativeListener INSTANCE = new NativeListener();

      private NativeAdLoadListener mListener;

      public void setListener(NativeAdLoadListener listener) {
         this.mListener = listener;
      }

      @Override
      public void onAdLoaded(NativeAd nativeAd) {
         Utils.logger("Native onAdLoaded");
         // Internal binding runs before the caller's listener is notified.
         bindNative(nativeAd);
         if (mListener != null) {
            mListener.onAdLoaded(nativeAd);
         }
      }

      @Override
      public void onAdFailedToLoad(AdRequestError error) {
         Utils.logger("Native onAdFailedToLoad: " + error.getDescription());
         // Clearing both flags lets the next timer tick or getNative retry the load.
         isLoadedNative = false;
         isLoadingNative = false;
         if (mListener != null) {
            mListener.onAdFailedToLoad(error);
         }
      }

      private void bindNative(NativeAd nativeAd) {
         isLoadedNative = true;
         isLoadingNative = false;
         sLastTime = System.currentTimeMillis();
         // Without a banner the ad is cached for loadNative to bind later.
         if (sNativeBannerView != null) {
            bindAd(nativeAd);
         } else {
            mCachedNativeAd = nativeAd;
         }
      }
   }

   private static final NativeAdEventListener sNativeAdEventListener = new NativeAdEventListener() {
      @Override
      public void onAdClicked() {}

      @Override
      public void onImpression(ImpressionData impressionData) {
         impressionLog(impressionData, AdType.NATIVE);
      }
   };

   public static class InterstitialHandler {

      private InterstitialAdLoader mInterstitialAdLoader;
      private InterstitialAd mInterstitialAd;
      private final WeakReference<MainActivity> mMainActivityWeakReference;
      private boolean mLoadingAd;
      private String mBlockId;
      private InterstitialCallback mUserCallback;

      /**
       * Creates the loader immediately; if the activity is already gone, loadAd retries creation
       * later.
       */
      public InterstitialHandler(MainActivity activity) {
         mMainActivityWeakReference = new WeakReference<>(activity);
         createInterstitial();
      }

      private void setBlockId() {
         if (mMainActivityWeakReference.get() == null) return;
         // Re-read on every load so a changed remote block id applies to the next request.
         mBlockId = FirebaseRemoteConfig.getInstance().getString("audiochat_ads_ya_interstitial_2");
      }

      private void createInterstitial() {
         if (mMainActivityWeakReference.get() == null) return;
         setBlockId();
         mInterstitialAdLoader = new InterstitialAdLoader(mMainActivityWeakReference.get());
      }

      public void setInterstitialEventListener(InterstitialCallback callback) {
         mUserCallback = callback;
      }

      public boolean isLoaded() {
         return mInterstitialAd != null;
      }

      public void loadAd() {
         if (mInterstitialAdLoader == null) {
            createInterstitial();
         }
         // Skips the request when no loader could be made, an ad is already held, or a request is
         // in flight, so at most one interstitial is loaded at a time.
         if (mInterstitialAdLoader == null || mInterstitialAd != null || mLoadingAd) return;
         setBlockId();
         Utils.logger("onAds: Fullscreen #loadAd()");
         mLoadingAd = true;
         mInterstitialAdLoader.loadAd(AdUtils.getAdRequest(mBlockId), mInterstitialCallback);
      }

      public void show() {
         if (mInterstitialAd == null) return;
         // The listener is attached to the ad just before showing so show, dismiss and impression
         // events reach this handler.
         mInterstitialAd.setAdEventListener(mInterstitialCallback);
         mInterstitialAd.show(mMainActivityWeakReference.get());
      }

      /**
       * Cancels any pending load and drops a held ad; the loader itself is kept, so loadAd can be
       * called again later.
       */
      public void destroy() {
         if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.cancelLoading();
            mLoadingAd = false;
         }
         if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
         }
      }

      private final InterstitialCallback mInterstitialCallback = new InterstitialCallback() {

         private long mTimeShow;

         @Override
         public void onAdDismissed() {
            Utils.logger("onAds: Fullscreen onAdDismissed");
            super.onAdDismissed();
            // The ad is released after a dismiss so isLoaded turns false and the next loadAd can
            // fetch a new one.
            if (mUserCallback != null) {
               mUserCallback.onAdDismissed();
            }
            if (mInterstitialAd != null) {
               mInterstitialAd.setAdEventListener(null);
               mInterstitialAd = null;
            }
         }

         @Override
         public void onAdClicked() {
            Utils.logger("onAds: Fullscreen onAdClicked");
            if (mUserCallback != null) {
               mUserCallback.onAdClicked();
            }
         }

         @Override
         public void onAdFailedToLoad(AdRequestError adRequestError) {
            // Clearing the in-flight flag lets a later loadAd retry.
            mLoadingAd = false;
            Utils.logger("onAds: Fullscreen onAdFailedToLoad ", String.valueOf(adRequestError.getCode()));
            super.onAdFailedToLoad(adRequestError);
            if (mUserCallback != null) {
               mUserCallback.onAdFailedToLoad(adRequestError);
            }
         }

         @Override
         public void onAdLoaded(InterstitialAd interstitialAd) {
            Utils.logger("onAds: Fullscreen onAdLoaded, mInterstitialAd: ", (mInterstitialAd != null ? "not null" : "null"));
            super.onAdLoaded(interstitialAd);
            // Storing the ad makes isLoaded true and blocks further loads until it is dismissed,
            // fails to show or is destroyed.
            mInterstitialAd = interstitialAd;
            mLoadingAd = false;
            if (mUserCallback != null) {
               mUserCallback.onAdLoaded(interstitialAd);
            }
         }

         @Override
         public void onAdShown() {
            Utils.logger("onAds: Fullscreen onAdShown");
            super.onAdShown();
            mTimeShow = System.currentTimeMillis();
            if (mUserCallback != null) {
               mUserCallback.onAdShown();
            }
         }

         @Override
         public void onAdImpression(ImpressionData impressionData) {
            Utils.logger("onAds: Fullscreen onAdImpression");
            super.onAdImpression(impressionData);
            impressionLog(impressionData, AdType.INTERSTITIAL);
            if (mUserCallback != null) {
               mUserCallback.onAdImpression(impressionData);
            }
         }

         @Override
         public void onAdFailedToShow(AdError adError) {
            Utils.logger("onAds: Fullscreen onAdFailedToShow");
            super.onAdFailedToShow(adError);
            if (mUserCallback != null) {
               mUserCallback.onAdFailedToShow(adError);
            }
            // A failed show also releases the ad, allowing a new load.
            if (mInterstitialAd != null) {
               mInterstitialAd.setAdEventListener(null);
               mInterstitialAd = null;
            }
         }
      };
   }
}
