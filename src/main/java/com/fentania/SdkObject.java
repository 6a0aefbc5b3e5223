/*
 * Abstract base for SDK adapters. It leaves the IJBSPProtocol commands to subclasses and gives
 * every Activity lifecycle hook an empty default. Its protected helpers package results into maps
 * keyed by JBSPConstant and pass them to the delegate held by JBSPManager.
 */
package com.fentania;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class SdkObject implements IJBSPProtocol {
    public void onCreate(Bundle savedInstanceState){}
    public void onStart(){}
    public void onRestart(){}
    public void onResume(){}
    public void onPause(){}
    public void onStop(){}
    public void onDestroy(){}
    public void onNewIntent(Intent intent){}
    public void onActivityResult(int requestCode, int resultCode, Intent data){}

    /**
     * Every result helper ends in a direct call on JBSPManager.getDelegate(), so if no delegate
     * was set, these calls throw NullPointerException.
     */
    protected void loginResult(boolean isSuccess, Map<String,String> info) {
        JBSPManager.getDelegate().loginResult(isSuccess, info);
    }

    /**
     * Builds a map with uid and token keys. For example, loginSuccess("42", "abc") sends {uid=42,
     * token=abc} with isSuccess true.
     */
    protected void loginSuccess(String uid, String token) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put(JBSPConstant.LOGINRESULTKEYUID, uid);
        info.put(JBSPConstant.LOGINRESULTKEYTOKEN, token);
        loginResult(true, info);
    }

    /**
     * Login and pay failures both carry a single desc entry holding the given text.
     */
    protected void loginFail(String desc) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put(JBSPConstant.FAILERESULTKEYDESC, desc);
        loginResult(false, info);
    }

    protected void logoutResult() {
        JBSPManager.getDelegate().logoutResult();
    }

    protected void payResult(boolean isSuccess, Map<String,String> info) {
        JBSPManager.getDelegate().payResult(isSuccess, info);
    }

    /**
     * A successful payment carries a null info map, so the delegate's payResult must accept null.
     */
    protected void paySuccess() {
        payResult(true, null);
    }

    protected void payFail(String desc) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put(JBSPConstant.FAILERESULTKEYDESC, desc);
        payResult(false, info);
    }

    protected void customResult(String command, Map<String,String> info) {
        JBSPManager.getDelegate().customResult(command, info);
    }

    protected void quitResult() {
        JBSPManager.getDelegate().quitResult();
    }
}
