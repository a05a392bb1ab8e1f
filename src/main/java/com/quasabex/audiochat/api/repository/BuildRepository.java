/*
 * Reads the app's version code and name once, at construction, from the package manager and
 * returns them through getters.
 */
package com.quasabex.audiochat.api.repository;

import android.app.Application;
import android.content.pm.PackageInfo;

public class BuildRepository
{
    private int mVersionCode;
    private String mVersionName;

    public BuildRepository(Application application)
    {
        try
        {
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mVersionCode = pInfo.versionCode;
            mVersionName = pInfo.versionName;
        }
        catch (Throwable throwable)
        {
            // On any failure the fields fall back to code -1 and name "0.1", so both are always
            // assigned.
            mVersionCode = -1;
            mVersionName = "0.1";
        }
    }

    public int getVersionCode()
    {
        return mVersionCode;
    }

    public String getVersionName()
    {
        return mVersionName;
    }
}
