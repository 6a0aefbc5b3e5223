// Stand-in for the engine's native side (the Unreal Engine C++ library that implements
// GameActivity's native methods), which is the host and is not rebuilt here. A Robolectric shadow:
// each call prints one line, its name and arguments, and is kept in order in calls.
package com.evrivel.ue4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity {
    /**
     * Each entry is the native method's name followed by its arguments as text.
     */
    public static final List<String[]> calls = new ArrayList<>();

    private static void record(String... call) {
        System.out.println(call[0] + " " + String.join(", ", Arrays.copyOfRange(call, 1, call.length)));
        calls.add(call);
    }

    @Implementation
    protected static void nativeTimCallback(String json) {
        record("nativeTimCallback", json);
    }

    @Implementation
    protected static void nativeTimLoginResult(boolean isSuccess, String desc) {
        record("nativeTimLoginResult", String.valueOf(isSuccess), desc);
    }

    @Implementation
    protected static void nativeTimLogoutResult(boolean isSuccess, String desc) {
        record("nativeTimLogoutResult", String.valueOf(isSuccess), desc);
    }

    @Implementation
    protected static void nativeTimSetUserProfileResult(boolean isSuccess, String desc) {
        record("nativeTimSetUserProfileResult", String.valueOf(isSuccess), desc);
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }
}
