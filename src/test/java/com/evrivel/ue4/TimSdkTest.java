/*
 * Drives TimSdk with the JSON commands and static calls the engine uses and checks the outcome in
 * two places: the int that execute returns, and the native calls recorded in
 * ShadowGameActivity.calls, where each entry is a method name followed by its arguments. Helpers
 * log in and filter the recorded calls by func or method name. Records pile up within a test, so
 * checks read the last event or compare counts taken before and after a step. @Before launches
 * GameActivity for every test.
 */
package com.evrivel.ue4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageUpdateListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * TimSdk as the engine drives it: JSON commands and static calls, with the results read from the
 * engine stand-in's record of native calls. TimSdk and the IM service keep their state between
 * tests, so each test makes its own start (init, login).
 */
@RunWith(RobolectricTestRunner.class)
public class TimSdkTest {
    @Before
    public void launch() {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Runs a command written with ' for ". */
    private static int run(String json) {
        // Every apostrophe is swapped, so a value containing one would be corrupted into a double
        // quote.
        return TimSdk.execute(json.replace('\'', '"'));
    }

    /**
     * Initialises with a nonzero app id, then logs in with a fixed signature. Return codes are
     * ignored here, so a failed login only shows as a nonzero code in its TIMLoginCB event.
     */
    private static void login(String user) {
        run("{'func':'TIMInit','sdk_app_id':1400,'json_sdk_config':{}}");
        run("{'func':'TIMLogin','user_id':'" + user + "','user_sig':'sig','user_data':''}");
    }

    /** The nativeTimCallback events of func, in order. */
    private static List<JSONObject> events(String func) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String[] call : ShadowGameActivity.calls) {
            if (call[0].equals("nativeTimCallback") && new JSONObject(call[1]).getString("func").equals(func)) {
                found.add(new JSONObject(call[1]));
            }
        }
        return found;
    }

    /**
     * An empty list makes get(-1) throw, so a callback that never came fails the test with an
     * error rather than a wrong value.
     */
    private static JSONObject last(String func) throws Exception {
        List<JSONObject> found = events(func);
        return found.get(found.size() - 1);
    }

    /**
     * Returns each matching call's arguments joined by commas, without the name. For example,
     * name,true,"" joins to "nativeTimLoginResult,true," and substring drops the name and its
     * comma, leaving "true,".
     */
    private static List<String> calls(String name) {
        List<String> found = new ArrayList<>();
        for (String[] call : ShadowGameActivity.calls) {
            if (call[0].equals(name)) {
                found.add(String.join(",", call).substring(name.length() + 1));
            }
        }
        return found;
    }

    @Test
    public void executeRejectsBadCommands() {
        // Unparseable JSON and a command without func both give -998. An unknown func gives -997.
        // A known func missing a required field, here user_sig, gives -999.
        assertEquals(-998, TimSdk.execute("not json"));
        assertEquals(-998, run("{'user_data':''}"));
        assertEquals(-997, run("{'func':'TIMNoSuchFunc'}"));
        assertEquals(-999, run("{'func':'TIMLogin','user_id':'ann'}"));
    }

    @Test
    public void initUninitAndVersion() {
        // An app id of 0 is refused with -1. A second TIMUninit after a successful one also
        // returns -1.
        assertEquals(-1, run("{'func':'TIMInit','sdk_app_id':0,'json_sdk_config':{}}"));
        assertEquals(0, run("{'func':'TIMInit','sdk_app_id':1400,'json_sdk_config':{}}"));
        assertEquals(0, run("{'func':'TIMUninit'}"));
        assertEquals(-1, run("{'func':'TIMUninit'}"));
        assertTrue(TimSdk.init("1400"));
        assertTrue(TimSdk.uninit());
        assertFalse(TimSdk.getVersion().isEmpty());
    }

    @Test
    public void loginAndLogout() throws Exception {
        // Uninitialised first, so this login runs without init and its callback carries a nonzero
        // code.
        TimSdk.uninit();
        run("{'func':'TIMLogin','user_id':'ann','user_sig':'sig','user_data':'d1'}");
        assertNotEquals(0, last("TIMLoginCB").getInt("code"));
        login("ann");
        assertEquals(0, last("TIMLoginCB").getInt("code"));

        SigServer server = SigServer.start();
        try {
            // The empty user id returns false without recording a login result, since only the two
            // successes appear below. Logging the same user in twice succeeds both times.
            assertFalse(TimSdk.login("", server.url()));
            assertTrue(TimSdk.login("bob", server.url()));
            assertTrue(TimSdk.login("bob", server.url()));
        } finally {
            server.stop();
        }
        assertEquals(List.of("true,", "true,"), calls("nativeTimLoginResult"));
        // After a second login each new message still reaches the engine once.
        run("{'func':'TIMMsgSendNewMsg','conv_id':'bob','conv_type':1,'user_data':'','json_msg_param':{'message_elem_array':[{'elem_type':1,'text_elem_content':'me'}]}}");
        assertEquals(1, events("TIMRecvNewMsgCallback").size());

        // The user_data given to TIMLogout comes back unchanged in its callback.
        run("{'func':'TIMLogout','user_data':'d2'}");
        assertEquals(0, last("TIMLogoutCB").getInt("code"));
        assertEquals("d2", last("TIMLogoutCB").getString("user_data"));
        // The static logout runs after the JSON logout, so nobody is logged in. The first recorded
        // logout result therefore starts with false.
        TimSdk.logout();
        assertTrue(calls("nativeTimLogoutResult").get(0).startsWith("false,"));
    }

    @Test
    public void configReachesTheSdkAndItsListenersForwardEvents() throws Exception {
        // Flags arrive as strings. The member option's info flag 4 and role flag 8 are combined
        // into 12 (4 | 8) in the SDK's member info options, while the group info flag 3 is kept as
        // is.
        run("{'func':'TIMSetConfig','user_data':'','json_config':{'set_config_user_config':{"
                + "'user_config_is_read_receipt':true,'user_config_is_sync_report':true,"
                + "'user_config_group_getinfo_option':{'group_get_info_option_info_flag':'3','group_get_info_option_custom_array':['a']},"
                + "'user_config_group_member_getinfo_option':{'group_member_get_info_option_info_flag':'4','group_member_get_info_option_role_flag':'8'}}}}");
        // The cast only succeeds because TIMSetConfig installed a TIMUserConfigMsgExt as the SDK's
        // user config.
        TIMUserConfigMsgExt ext = (TIMUserConfigMsgExt) TIMManager.getInstance().getUserConfig();
        assertTrue(ext.isReadReceiptEnabled() && ext.isAutoReportEnabled());
        assertEquals(3, ext.getGroupSettings().getGroupInfoOptions().getFlags());
        assertEquals(List.of("a"), ext.getGroupSettings().getGroupInfoOptions().getCustomTags());
        assertEquals(12, ext.getGroupSettings().getMemberInfoOptions().getFlags());

        // After login, the last network event is "0". The listeners are then called directly on
        // the config object to check that each call becomes its own callback: a wifi-auth prompt
        // turns the status to "3", and force-offline and expired-signature each give exactly one
        // event.
        login("ann");
        assertEquals("0", last("TIMNetworkStatusListenerCallback").getString("status"));
        ext.getConnectionListener().onWifiNeedAuth("cafe");
        assertEquals("3", last("TIMNetworkStatusListenerCallback").getString("status"));
        ext.getUserStatusListener().onForceOffline();
        ext.getUserStatusListener().onUserSigExpired();
        TIMConversation bob = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "bob");
        ext.getRefreshListener().onRefreshConversation(List.of(bob));
        // The locator's second argument, 2, comes back as message_locator_seq. The receipt's 5
        // comes back as its timestamp, and the C2C conversation as conv type 1.
        ext.getMessageRevokedListener().onMessageRevoked(new TIMMessageLocator(bob, 2, 3, 4, false, true));
        ext.getMessageReceiptListener().onRecvReceipt(List.of(new TIMMessageReceipt(bob, 5)));
        assertEquals(1, events("TIMKickedOfflineCallback").size());
        assertEquals(1, events("TIMUserSigExpiredCallback").size());
        assertEquals("bob", last("TIMConvEventCallback").getJSONArray("json_conv_array").getJSONObject(0).getString("conv_id"));
        assertEquals(2, last("TIMMsgRevokeCallback").getJSONObject("json_msg_locator_array").getLong("message_locator_seq"));
        JSONObject receipt = last("TIMMsgReadedReceiptCallback").getJSONArray("json_msg_readed_receipt_array").getJSONObject(0);
        assertEquals(1, receipt.getInt("msg_receipt_conv_type"));
        assertEquals(5, receipt.getLong("msg_receipt_time_stamp"));

        // setConfig with no arguments replaces the config, so read receipts read back disabled.
        // groups() calls it first to undo what this test set.
        TimSdk.setConfig();
        assertFalse(((TIMUserConfigMsgExt) TIMManager.getInstance().getUserConfig()).isReadReceiptEnabled());
    }

    @Test
    public void sendMessages() throws Exception {
        login("ann");
        // The sound element needs a real file: its 3 bytes are reported as sound_elem_file_size,
        // and sending it yields a non-empty file id.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp3");
        Files.write(clip.toPath(), new byte[3]);
        assertEquals(0, run("{'func':'TIMMsgSendNewMsg','conv_id':'bob','conv_type':1,'user_data':'s5','json_msg_param':{'message_elem_array':["
                + "{'elem_type':1,'text_elem_content':'hi'},{'elem_type':4,'custom_elem_data':'cd'},"
                + "{'elem_type':3,'sound_elem_file_path':'" + clip + "','sound_elem_file_time':2}]}}"));
        JSONObject msg = last("TIMMsgSendNewMsgCB").getJSONObject("json_params");
        JSONArray elems = msg.getJSONArray("message_elem_array");
        assertEquals("hi", elems.getJSONObject(0).getString("text_elem_content"));
        assertEquals("cd", elems.getJSONObject(1).getString("custom_elem_data"));
        // custom_elem_ext was never given, and it comes back as an empty string rather than
        // missing.
        assertEquals("", elems.getJSONObject(1).getString("custom_elem_ext"));
        assertFalse(elems.getJSONObject(2).getString("sound_elem_file_id").isEmpty());
        assertEquals(3, elems.getJSONObject(2).getLong("sound_elem_file_size"));
        assertEquals("bob", msg.getString("message_conv_id"));
        assertEquals("ann", msg.getString("message_sender"));
        assertTrue(msg.getBoolean("message_is_from_self"));

        // A text element without text_elem_content is rejected with -3. The count taken next is
        // the baseline for the custom send.
        assertEquals(-3, run("{'func':'TIMMsgSendNewMsg','conv_id':'bob','conv_type':1,'user_data':'','json_msg_param':{'message_elem_array':[{'elem_type':1}]}}"));
        int sent = events("TIMMsgSendNewMsgCB").size();
        // An empty conv_id with two audience ids produces exactly one TIMMsgSendNewMsgCB,
        // addressed to the first id in audience_id_array.
        assertEquals(0, run("{'func':'TIMCustomMsgSendNewMsg','conv_id':'','conv_type':1,'user_data':'c5','audience_id_array':['cat','dan'],"
                + "'json_msg_param':{'message_elem_array':[{'elem_type':4,'custom_elem_data':'x'}]}}"));
        assertEquals(sent + 1, events("TIMMsgSendNewMsgCB").size());
        assertEquals("cat", last("TIMMsgSendNewMsgCB").getJSONObject("json_params").getString("message_conv_id"));
    }

    @Test
    public void newMessageAndUpdateCallbacks() throws Exception {
        login("ann");
        // Sending to the logged-in user's own id makes the same message arrive as a new message as
        // well.
        String toSelf = "{'func':'TIMMsgSendNewMsg','conv_id':'ann','conv_type':1,'user_data':'','json_msg_param':{'message_elem_array':[{'elem_type':1,'text_elem_content':'me'}]}}";
        // login already registers a receiver whose events also carry TIMRecvNewMsgCallback, so
        // only events tagged r6 are counted. Removing the callback before the second send leaves
        // exactly one.
        run("{'func':'TIMAddRecvNewMsgCallback','user_data':'r6'}");
        run(toSelf);
        run("{'func':'TIMRemoveRecvNewMsgCallback'}");
        run(toSelf);
        List<JSONObject> received = new ArrayList<>();
        for (JSONObject event : events("TIMRecvNewMsgCallback")) {
            if (event.getString("user_data").equals("r6")) {
                received.add(event);
            }
        }
        assertEquals(1, received.size());
        assertEquals("me", received.get(0).getJSONArray("json_msg_array").getJSONObject(0)
                .getJSONArray("message_elem_array").getJSONObject(0).getString("text_elem_content"));

        // The update listeners are called straight from TIMManager's list with a message holding
        // edited text. The last TIMMsgUpdateCallback must carry u6 and that text.
        run("{'func':'TIMSetMsgUpdateCallback','user_data':'u6'}");
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("edited");
        msg.addElement(text);
        for (TIMMessageUpdateListener listener : TIMManager.getInstance().getMessageUpdateListeners()) {
            listener.onMessagesUpdate(List.of(msg));
        }
        JSONObject update = last("TIMMsgUpdateCallback");
        assertEquals("u6", update.getString("user_data"));
        assertEquals("edited", update.getJSONArray("json_msg_array").getJSONObject(0)
                .getJSONArray("message_elem_array").getJSONObject(0).getString("text_elem_content"));
    }

    @Test
    public void groups() throws Exception {
        // Shared SDK state may still hold options set by another test, so the config is reset
        // before logging in.
        TimSdk.setConfig();
        login("ann");
        // A create with an id but no group name returns -3 at once.
        assertEquals(-3, run("{'func':'TIMGroupCreate','user_data':'','json_group_create_param':{'create_group_param_group_id':'g7'}}"));
        String create = "{'func':'TIMGroupCreate','user_data':'','json_group_create_param':{'create_group_param_group_name':'Team','create_group_param_group_id':'g7'}}";
        run(create);
        assertEquals("g7", last("TIMGroupCreateCB").getJSONObject("json_params").getString("create_group_result_groupid"));
        // A second create with the same group id still returns normally; the failure shows only as
        // a nonzero code in its callback.
        run(create);
        assertNotEquals(0, last("TIMGroupCreateCB").getInt("code"));

        String invite = "{'func':'TIMGroupInviteMember','user_data':'','json_group_invite_param':{'group_invite_member_param_group_id':'g7',"
                + "'group_invite_member_param_identifier_array':['bob','cat']}}";
        run(invite);
        assertEquals(0, last("TIMGroupInviteMemberCB").getInt("code"));
        // A member count of 3 matches the creator plus the two invitees. The tip also names the
        // group, its name and the inviting user.
        JSONObject tip = last("TIMGroupTipsEventCallback").getJSONObject("json_group_tip_array");
        assertEquals("g7 Team ann 3", tip.getString("group_tips_elem_group_id") + " " + tip.getString("group_tips_elem_group_name")
                + " " + tip.getString("group_tips_elem_op_user") + " " + tip.getInt("group_tips_elem_member_num"));

        run("{'func':'TIMGroupDelete','group_id':'g7','user_data':''}");
        assertEquals(0, last("TIMGroupDeleteCB").getInt("code"));
        // Deleting the group a second time fails, and inviting into the deleted group fails too.
        run("{'func':'TIMGroupDelete','group_id':'g7','user_data':''}");
        assertNotEquals(0, last("TIMGroupDeleteCB").getInt("code"));
        run(invite);
        assertNotEquals(0, last("TIMGroupInviteMemberCB").getInt("code"));
    }

    @Test
    public void userProfile() throws Exception {
        login("ann");
        // The nickname, a numeric gender and a Tag_Profile_Custom_ field all round-trip through
        // getUserProfile with their types kept. The success is recorded once as "true,".
        assertTrue(TimSdk.setUserProfile("{'Tag_Profile_IM_Nick':'Ann','Tag_Profile_IM_Gender':1,'Tag_Profile_Custom_Rank':7}".replace('\'', '"')));
        assertEquals(List.of("true,"), calls("nativeTimSetUserProfileResult"));
        JSONObject self = new JSONObject(TimSdk.getUserProfile());
        assertEquals("Ann", self.getString("Tag_Profile_IM_Nick"));
        assertEquals(1, self.getInt("Tag_Profile_IM_Gender"));
        assertEquals(7, self.getLong("Tag_Profile_Custom_Rank"));
        // A string where gender takes a number makes setUserProfile return false.
        assertFalse(TimSdk.setUserProfile("{\"Tag_Profile_IM_Gender\":\"male\"}"));

        // An id with no profile still gets an entry, holding its identifier and an empty nickname,
        // after the existing profile.
        run("{'func':'TIMGetUserProfile','json_uid_array':['ann','zed']}");
        JSONArray profiles = last("TIMGetUserProfileCB").getJSONObject("json_params").getJSONArray("json_user_profile_array");
        assertEquals("Ann", profiles.getJSONObject(0).getString("Tag_Profile_IM_Nick"));
        assertEquals("zed", profiles.getJSONObject(1).getString("user_profile_identifier"));
        assertEquals("", profiles.getJSONObject(1).getString("Tag_Profile_IM_Nick"));
    }

    /** Records a clip: the recorder names its file by the start time, so each name it may have taken gets a file and a length. */
    private static void record(String durationMs) throws Exception {
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/imsdk_audio_send/";
        long start = System.currentTimeMillis();
        assertEquals(0, run("{'func':'TIMAudioRecordingStart'}"));
        // currentTimeMillis is read again on every pass, so each millisecond from before the start
        // command until the loop catches up gets a file. For example, if the start took 3 ms, four
        // files are written, so the name the recorder chose always has 4 bytes and the given
        // duration metadata.
        for (long t = start; t <= System.currentTimeMillis(); t++) {
            String path = dir + name.format(new Date(t)) + ".mp3";
            Files.write(Paths.get(path), new byte[4]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
    }

    @Test
    public void audioRecordingAndPlay() throws Exception {
        login("ann");
        record("1500");
        // A 1500 ms clip ends with code 0 and reports size 4 and time 2. The 100 ms clip that
        // follows is refused with -3.
        assertEquals(0, run("{'func':'TIMAudioRecordingEnd'}"));
        JSONObject clip = last("TIMAudioRecordingEndCB");
        assertEquals("4 2", clip.getString("sound_elem_file_size") + " " + clip.getString("sound_elem_file_time"));
        record("100");
        assertEquals(-3, run("{'func':'TIMAudioRecordingEnd'}"));
        record("1500");
        // Cancelling a started recording returns 0, and cancelling again with nothing recording
        // returns -1. Only the first recording produced an end callback.
        assertEquals(0, run("{'func':'TIMAudioRecordingCancel'}"));
        assertEquals(-1, run("{'func':'TIMAudioRecordingCancel'}"));
        assertEquals(1, events("TIMAudioRecordingEndCB").size());

        run("{'func':'TIMMsgSendNewMsg','conv_id':'bob','conv_type':1,'user_data':'','json_msg_param':{'message_elem_array':["
                + "{'elem_type':3,'sound_elem_file_path':'" + clip.getString("sound_elem_file_path") + "','sound_elem_file_time':2}]}}");
        String uuid = last("TIMMsgSendNewMsgCB").getJSONObject("json_params").getJSONArray("message_elem_array")
                .getJSONObject(0).getString("sound_elem_file_id");
        // Playing by file id copies the sent file into imsdk_audio_recv under that id, which the
        // 4-byte length check confirms. The shadow player is told beforehand that this path lasts
        // 1500 ms and prepares at once.
        String cached = RuntimeEnvironment.getApplication().getCacheDir() + "/imsdk_audio_recv/" + uuid + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(1500, 0));
        assertEquals(0, run("{'func':'TIMAudioPlay','sound_elem_file_id':'" + uuid + "'}"));
        assertEquals(4, new File(cached).length());
        // Advancing the main looper 2 seconds lets the 1500 ms playback finish, which fires
        // TIMAudioStopCB with the file id.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(uuid, last("TIMAudioStopCB").getString("sound_elem_file_id"));
        // Playing the same id again works from the cached copy and stops again, giving two stop
        // events in all.
        assertEquals(0, run("{'func':'TIMAudioPlay','sound_elem_file_id':'" + uuid + "'}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, events("TIMAudioStopCB").size());
        // An id that was never sent has nothing to play, so the call returns -1.
        assertEquals(-1, run("{'func':'TIMAudioPlay','sound_elem_file_id':'never-seen'}"));
    }
}
