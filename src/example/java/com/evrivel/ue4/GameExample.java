/*
 * Starts GameActivity and then makes one pass through the chat and platform calls in the order the
 * engine makes them, printing each value that comes back at once. Results that arrive later show
 * up through the printed native callbacks and the delegate below. The activity must be set up
 * first, because its onCreate calls JBSPManager.init. SigServer must be running while TimSdk.login
 * is given its url, so it is stopped only after the chat commands.
 */
package com.evrivel.ue4;

import com.fentania.IJBSPDelegate;
import com.fentania.JBSPManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the engine's part: starts the game, then calls TimSdk and JBSPManager as the engine does.
 * Each result prints as it comes back (the engine stand-in prints TimSdk's native calls).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        SigServer sigServer = SigServer.start();

        // The app id goes to init as a string, and init reports a boolean. Login comes after init.
        System.out.println("TimSdk " + TimSdk.getVersion() + ", init: " + TimSdk.init("1400000001"));
        System.out.println("login: " + TimSdk.login("alice", sigServer.url()));
        // A command is one JSON string whose func names the operation. Its user_data is echoed
        // back in that command's callback, so "create" and "send" tie each printed event to its
        // command.
        TimSdk.execute("{\"func\":\"TIMGroupCreate\",\"user_data\":\"create\","
                + "\"json_group_create_param\":{\"create_group_param_group_name\":\"Raid\"}}");
        // conv_type 1 with conv_id set to the logged-in user's own id sends the text element
        // (elem_type 1) to that user's own conversation.
        TimSdk.execute("{\"func\":\"TIMMsgSendNewMsg\",\"conv_id\":\"alice\",\"conv_type\":1,\"user_data\":\"send\","
                + "\"json_msg_param\":{\"message_elem_array\":[{\"elem_type\":1,\"text_elem_content\":\"hello\"}]}}");
        sigServer.stop();

        // The delegate is set before login so the login result has somewhere to go. Every method
        // just prints what it receives.
        JBSPManager.setDelegate(new IJBSPDelegate() {
            public void loginResult(boolean isSuccess, Map<String, String> info) {
                System.out.println("loginResult " + isSuccess + " " + info);
            }
            public void logoutResult() {
                System.out.println("logoutResult");
            }
            public void payResult(boolean isSuccess, Map<String, String> info) {
                System.out.println("payResult " + isSuccess + " " + info);
            }
            public void customResult(String result, Map<String, String> info) {
                System.out.println("customResult " + result + " " + info);
            }
            public void quitResult() {
                System.out.println("quitResult");
            }
        });
        // pay reads uid and sign from this map as the order's accountId and sign. sendPlayerInfo
        // would read roleCreateTime from it, which is absent here.
        Map<String, String> extendData = new HashMap<>();
        extendData.put("uid", "alice");
        extendData.put("sign", "0123456789abcdef");
        JBSPManager.login();
        JBSPManager.sendPlayerInfo("enterServer", "r1", "Alice", "12", "0", "900", "s1", "Server 1", extendData);
        JBSPManager.pay("1001", "6.00", "gem60", "60 gems", "", "", "", "r1", "Alice", "12", "0", "900", "s1", "Server 1", extendData);
        System.out.println("pay: no result, the UC stand-in never pays");
        // quit reports back through quitResult, so "quitResult" is the last line printed.
        JBSPManager.quit();
    }
}
