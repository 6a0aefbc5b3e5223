/*
 * Application subclass that, after super.onCreate, starts Bugly CrashReport with the application
 * context and JBSPConstant.SDKBUGLY_ID.
 */
package com.fentania.SdkBugly;

import android.app.Application;

import com.fentania.JBSPConstant;
import com.tencent.bugly.crashreport.CrashReport;

public class AppBugly extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport.initCrashReport(getApplicationContext(), JBSPConstant.SDKBUGLY_ID, false);
    }
}
