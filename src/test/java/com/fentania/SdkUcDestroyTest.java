/*
 * Checks that ending GameActivity's lifecycle unregisters SdkUc's receiver. Before destroy, one
 * login is heard. After destroy, a further login and a dispatched event 5 reach neither the
 * delegate nor a toast, so the Recorder still holds that one line.
 */
package com.fentania;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.UCGameSdk;

import com.evrivel.ue4.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Destroying GameActivity leaves the one SdkUc of JBSPManager unregistered for good, so this test
// runs in a sandbox of its own (its own copy of those statics): a Config that the other classes
// don't share gets one.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.uc.gamesdk")
public class SdkUcDestroyTest {
    @Test
    public void onDestroyUnregistersTheReceiver() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        JBSPManagerTest.Recorder heard = new JBSPManagerTest.Recorder();
        JBSPManager.setDelegate(heard);
        JBSPManager.login();
        assertEquals(1, heard.size());
        // destroy reaches JBSPManager.onDestroy through GameActivity's override, after pause and
        // stop have been forwarded the same way.
        game.pause().stop().destroy();
        // In the shared sandbox, event 5 would toast and report a failed login. Here it does
        // neither, which shows the receiver is gone.
        JBSPManager.login();
        UCGameSdk.defaultSdk().dispatchEvent(5, "network down");
        assertEquals(1, heard.size());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
