/*
 * Checks JBSPManager from the game's side. Each test launches GameActivity, sets a fresh Recorder
 * as the delegate and calls the static API. It then compares three things: the lines the Recorder
 * heard, the messages logged under the tag UCGameSdk, and the toasts shown. SDK events that no
 * call triggers are injected through UCGameSdk.defaultSdk().dispatchEvent with an event number and
 * a payload.
 */
package com.fentania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.evrivel.ue4.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// JBSPManager, its SdkUc and the UC SDK stand-in live on in the sandbox between tests, so each test
// logs in first where it needs the SDK initialised and SdkUc's receiver registered.
@RunWith(RobolectricTestRunner.class)
public class JBSPManagerTest {
    /** The delegate: each result it hears, as one line. */
    static class Recorder extends ArrayList<String> implements IJBSPDelegate {
        public void loginResult(boolean isSuccess, Map<String, String> info) {
            add("login " + isSuccess + " " + info);
        }

        public void logoutResult() {
            add("logout");
        }

        public void payResult(boolean isSuccess, Map<String, String> info) {
            add("pay " + isSuccess + " " + info);
        }

        public void customResult(String result, Map<String, String> info) {
            add("custom " + result + " " + info);
        }

        public void quitResult() {
            add("quit");
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test gets an empty Recorder, and
     * startGame points JBSPManager at it.
     */
    private final Recorder heard = new Recorder();

    @Before
    public void startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        JBSPManager.setDelegate(heard);
    }

    /**
     * Logs in first so the SDK is initialised and its receiver registered, then clears the login
     * line so assertions see only what follows.
     */
    private void loggedIn() {
        JBSPManager.login();
        heard.clear();
    }

    private static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("UCGameSdk").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void loginInitialisesOnDemandThenLogsInAtOnce() {
        // The first call initialises and then logs in; the second logs in directly. Both report
        // success with a token, and the two tokens differ.
        JBSPManager.login();
        JBSPManager.login();
        assertEquals(2, heard.size());
        assertTrue(heard.get(0), heard.get(0).matches("login true \\{token=.+}"));
        assertTrue(heard.get(1), heard.get(1).matches("login true \\{token=.+}"));
        assertNotEquals(heard.get(0), heard.get(1));
    }

    @Test
    public void logoutThenLogoutWithNobodyLoggedIn() {
        loggedIn();
        // The first logout reports to the delegate without a toast. The second, with nobody logged
        // in, reports nothing and toasts "logout failed".
        JBSPManager.logout();
        assertEquals(List.of("logout"), heard);
        assertEquals(0, ShadowToast.shownToastCount());
        JBSPManager.logout();
        assertEquals(List.of("logout"), heard);
        assertEquals("logout failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendPlayerInfoSubmitsRoleData() {
        loggedIn();
        // The level is sent as a number, so "007" becomes 7. roleCTime comes from roleCreateTime
        // in the map and is left out when the map lacks it. The first, fifth and sixth arguments
        // never appear in the logged data.
        JBSPManager.sendPlayerInfo("levelUp", "r1", "Hero", "007", "1", "900", "s1", "Zone 1", Map.of("roleCreateTime", "1700000000"));
        JBSPManager.sendPlayerInfo("levelUp", "r1", "Hero", "8", "1", "900", "s1", "Zone 1", Map.of());
        assertEquals(List.of(
                "submitRoleData {roleId=r1, roleName=Hero, roleLevel=7, roleCTime=1700000000, zoneId=s1, zoneName=Zone 1}",
                "submitRoleData {roleId=r1, roleName=Hero, roleLevel=8, zoneId=s1, zoneName=Zone 1}"), sdkLog());
    }

    @Test
    public void payLeavesTheOrderUnpaidAndSilent() {
        loggedIn();
        // callbackInfo joins the first and third arguments with an underscore (1001_gem60).
        // accountId and sign come from uid and sign in the map; without them accountId is left out
        // and sign is null. The event 7 dispatched next, with an OrderInfo, reaches no delegate
        // method.
        JBSPManager.pay("1001", "6.00", "gem60", "Gems", "60 gems", "sp60", "http://cb", "r1", "Hero", "7", "1", "900", "s1", "Zone 1", Map.of("uid", "u1", "sign", "abc"));
        JBSPManager.pay("1001", "6.00", "gem60", "Gems", "60 gems", "sp60", "http://cb", "r1", "Hero", "7", "1", "900", "s1", "Zone 1", Map.of());
        UCGameSdk.defaultSdk().dispatchEvent(7, new OrderInfo("o1", 6f, 1, "card"));
        assertEquals(List.of(
                "pay {callbackInfo=1001_gem60, amount=6.00, accountId=u1, signType=MD5, sign=abc}",
                "pay {callbackInfo=1001_gem60, amount=6.00, signType=MD5, sign=null}"), sdkLog());
        assertEquals(List.of(), heard);
    }

    @Test
    public void quitShowsTheExitMessageAndCancelOnlyItsOwn() {
        loggedIn();
        // quit toasts "exit confirmed" and reports quit once. Event 16 only toasts its own message
        // and adds nothing for the delegate.
        JBSPManager.quit();
        assertEquals("exit confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("quit"), heard);
        UCGameSdk.defaultSdk().dispatchEvent(16, "keep playing");
        assertEquals("keep playing", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("quit"), heard);
    }

    @Test
    public void failedLoginAndFailedInit() {
        loggedIn();
        // Event 5 toasts its message and reports a failed login with that message as desc. Event 2
        // toasts "init failed" but still reports a failed login carrying its own message.
        UCGameSdk.defaultSdk().dispatchEvent(5, "network down");
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("login false {desc=network down}"), heard);
        UCGameSdk.defaultSdk().dispatchEvent(2, "no network");
        assertEquals("init failed", ShadowToast.getTextOfLatestToast());
        assertEquals("login false {desc=no network}", heard.get(1));
    }

    @Test
    public void spTagAndCustomCommand() {
        // The tag is "uc". A custom command with the name "share" produces no delegate call and no
        // toast.
        assertEquals("uc", JBSPManager.getSPTag());
        JBSPManager.customCommand("share", Map.of());
        assertEquals(List.of(), heard);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
