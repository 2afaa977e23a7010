/*
 * Receives the AppLovin SDK initialization result requested in MainActivity and does nothing with
 * it.
 */
package com.cyrinia.multiviewsingletabs;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitListener
        implements AppLovinSdk.SdkInitializationListener
{
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
    {
    }
}
