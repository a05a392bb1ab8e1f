/*
 * Applies privacy settings from mediation data on each call, then starts the Chartboost SDK at
 * most once per process, guarded by a shared flag and the SDK's own started check.
 */
package com.yandex.mobile.ads.mediation.base

import android.content.Context
import com.chartboost.sdk.Chartboost
import java.util.concurrent.atomic.AtomicBoolean

class ChartboostInitializer(
    private val chartboostPrivacyPolicyConfigurator: ChartboostPrivacyPolicyConfigurator,
) {
    fun init(
        context: Context,
        appId: String,
        appSignature: String,
        mediationDataParser: ChartboostMediationDataParser
    ) {
        // Runs before the guard, so later calls still update the privacy settings.
        chartboostPrivacyPolicyConfigurator.configureUserPrivacyPolicy(context.applicationContext, mediationDataParser)
        // Only the first caller in the process flips the flag and goes on to start the SDK.
        if (!isInitialized.compareAndSet(false, true)) {
            ChartboostPublicLogger.logD("Chartboost SDK already being initialized")
            return
        }

        startSDK(context, appId, appSignature)
    }

    private fun startSDK(context: Context, appId: String, appSignature: String) {
        val isStarted = Chartboost.isSdkStarted()

        if (!isStarted) {
            Chartboost.startWithAppId(context, appId, appSignature) { startError ->
                if (startError != null) {
                    ChartboostPublicLogger.logD("Chartboost SDK initialized failed because of error: $startError, data: appId $appId")
                    // An error that carries no exception is only logged.
                    startError.exception?.let { throw it }
                } else {
                    ChartboostPublicLogger.logD("Chartboost SDK initialized successfully")
                }
            }
        } else {
            ChartboostPublicLogger.logD("Chartboost SDK already being started")
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every instance shares it.
         */
        private val isInitialized = AtomicBoolean()
    }
}
