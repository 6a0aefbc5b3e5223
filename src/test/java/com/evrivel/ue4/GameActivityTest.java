/*
 * Checks that launching GameActivity leaves the application running as AppBugly, with a default
 * uncaught-exception handler from the com.tencent.bugly package. It also checks that the new
 * activity is what both GameActivity.Get() and JBSPManager.getActivity() return.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentania.JBSPManager;
import com.fentania.SdkBugly.AppBugly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startRunsBuglyAndJoinsThePlatformLayer() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppBugly);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
        assertSame(activity, GameActivity.Get());
        assertSame(activity, JBSPManager.getActivity());
    }
}
