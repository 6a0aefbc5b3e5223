/*
 * Forwards each lifecycle callback, new intent and activity result to JBSPManager's static method
 * of the same name, and publishes the running instance through Get(). onCreate records the
 * instance and calls JBSPManager.init(this) before JBSPManager.onCreate, so the manager holds this
 * activity before any later callback is forwarded. The static native methods have no Java body;
 * they are where chat results are handed to native code.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentania.JBSPManager;

/**
 * The engine's activity: it hands each lifecycle call to JBSPManager, and its native methods are
 * the engine's entry points for TimSdk's results.
 */
public class GameActivity extends Activity {
    /**
     * Static and overwritten by every onCreate, so Get() returns the most recently created
     * activity, or null before the first one. Nothing here clears it on destroy.
     */
    private static GameActivity instance;

    public static GameActivity Get() {
        return instance;
    }

    /**
     * Receives one JSON event string naming its func. The three result methods below each take a
     * success flag and a description.
     */
    public static native void nativeTimCallback(String json);
    public static native void nativeTimLoginResult(boolean isSuccess, String desc);
    public static native void nativeTimLogoutResult(boolean isSuccess, String desc);
    public static native void nativeTimSetUserProfileResult(boolean isSuccess, String desc);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate and JBSPManager.init, so anything those calls reach
        // already sees this activity through Get().
        instance = this;
        super.onCreate(savedInstanceState);
        // init has to come first so that JBSPManager.getActivity() returns this activity when
        // onCreate handles the saved state.
        JBSPManager.init(this);
        JBSPManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Each override lets the framework run super first and then forwards, so the platform
        // layer sees the new state only after the activity is in it.
        super.onStart();
        JBSPManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JBSPManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JBSPManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JBSPManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JBSPManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JBSPManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JBSPManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JBSPManager.onActivityResult(requestCode, resultCode, data);
    }
}
