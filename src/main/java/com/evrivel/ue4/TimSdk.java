/*
 * Bridges a native caller to the IM SDK through a JSON command protocol: execute parses a JSON
 * object, looks up its "func" value in the immutable funcMap of TimCommand objects and runs the
 * match with the remaining keys as string parameters. Commands start SDK operations and return a
 * status code at once, while results arrive later through commCallback and the other callback
 * helpers, which build a JSON envelope and pass it to GameActivity.nativeTimCallback. The public
 * static init, login, logout and setUserProfile methods report instead through dedicated
 * GameActivity native methods. jsonToMessage and messageToJsonStr convert messages in both
 * directions, and messageToJsonStr records received sound elements in audioDictionary so
 * TIMAudioPlay can later download and play them. Recording and playback share static state
 * (mediaRecorder, isRecording, recordingPath, the single MediaPlayer mp and playingAudioUUID), so
 * one recording and one playback exist at a time.
 */
package com.evrivel.ue4;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageUpdateListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// 命令基类，未覆盖时不做任何事并返回0
class TimCommand {
    /**
     * Receives the request fields minus "func", every value already a string with nested JSON kept
     * as its text, and returns the synchronous status code that execute passes back; asynchronous
     * outcomes are reported separately through callbacks. Subclasses share the convention of -999
     * for a missing required key and -3 for input JSON that cannot be parsed.
     */
    public int run(Map<String, String> param) {
        return 0;
    }
}

//-------------------------------------------------------------------------------------------------
class TimSdk {

    //=============================================================================================
    // 执行命令
    //=============================================================================================
    public static int execute(String strJson) {
        // Status codes: -998 when the input is not a JSON object or has no "func", -997 when func
        // is not registered, otherwise whatever the command returns. Example:
        // {"func":"TIMLogout","user_data":"u1"} becomes the map {user_data:"u1"}, the logout
        // command runs and 0 comes back, while the outcome arrives later as TIMLogoutCB.
        int res = -1;
        // jsonToMap yields null for malformed input, which falls into the -998 branch below.
        Map<String, String> map = jsonToMap(strJson);
        if (map != null && map.containsKey("func")) {
            String func = map.get("func");
            Log.d("TimSdk", func);
            // The lookup is an exact, case-sensitive match against the names registered in the
            // static block near the end of the class.
            if (!funcMap.containsKey(func)) {
                res = -997;
            } else {
                map.remove("func"); // 参数不应该包含 func
                TimCommand command = funcMap.get(func);
                // Exceptions thrown inside a command, such as NumberFormatException from a
                // non-numeric id, are not caught here and reach the caller of execute.
                res = command.run(map);
            }
        } else {
            res = -998;
        }
        return res;
    }

    //=============================================================================================
    static private boolean validateArgs(Map<String, String> param, String[] keys) {
        // Checks only that each key is present, not its type or whether its value is empty; it
        // stops at the first missing key, and an empty key list passes.
        boolean valid = false;
        for (int i = 0; i < keys.length; i++) {
            if (!param.containsKey(keys[i])) {
                return valid;
            }
        }
        valid = true;
        return valid;
    }

    //=============================================================================================
    static private void commCallback(String func, int code, String desc, String json_params, String user_data) {
        // Common result envelope for command callbacks. mapToJson embeds json_params as a nested
        // object or array when it starts with { or [, so "{\"a\":1}" arrives as
        // {"json_params":{"a":1}}, while the empty string stays "". The code is sent as a string,
        // so 0 arrives as "0".
        Map<String, String> map = new HashMap<>();
        map.put("func", func);
        map.put("code", String.valueOf(code));
        map.put("desc", desc);
        map.put("json_params", json_params);
        map.put("user_data", user_data);
        String jsonStr = mapToJson(map);
        callback(jsonStr);
    }

    //=============================================================================================
    // 全局配置
    static private boolean isDebug = false;

    /**
     * Formats a numeric SDK or media error together with its text, e.g. log(5, "x") writes "code:
     * 5, msg: x", subject to the isDebug check below.
     */
    static private void log(int code, String msg) {
        log("code: " + code + ", msg: " + msg);
    }

    static private void log(String msg) {
        // isDebug comes from the app's BuildConfig.DEBUG, read by reflection in the static block,
        // so a release build prints nothing here.
        if (isDebug) {
            Log.d("TimSdkA", msg);
        }
    }

    // 音频文件
    static private final int maxAudioDuration = 60;
    /**
     * Maps a sound element's UUID to the received TIMSoundElem. messageToJsonStr adds an entry
     * only while the file <uuid>.mp3 is absent from the receive directory, and audioPlay uses the
     * entry to download the sound there.
     */
    static private Map<String, TIMSoundElem> audioDictionary = new HashMap<String, TIMSoundElem>();

    /**
     * Recordings are written here under timestamp names; the directory is created on first use
     * inside the app cache directory.
     */
    static private String getSendAudioDir() {
        String audioDir = getAppDataDir() + "/imsdk_audio_send";
        makeSureDirExist(audioDir);
        return audioDir;
    }

    /**
     * Downloaded sounds are stored here as <uuid>.mp3, the naming that haveAudioFile and audioPlay
     * both depend on.
     */
    static private String getRecvAudioDir() {
        String audioDir = getAppDataDir() + "/imsdk_audio_recv";
        makeSureDirExist(audioDir);
        return audioDir;
    }

    /**
     * mkdirs also creates missing parent directories; an existing directory is left as it is.
     */
    static private void makeSureDirExist(String emptyDir) {
        File dir = new File(emptyDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

     /**
      * Builds a flat JSON object from string values, embedding any value that starts with { or [
      * after trimming as a nested object or array. Example: {"k":"[1,2]","s":"hi"} becomes
      * {"k":[1,2],"s":"hi"}. A value that looks like JSON but fails to parse, or a null value
      * (trim throws), is caught and that key is left out of the output.
      */
     static private String mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            String value = map.get(key);
            try {
                String trimedValue = value.trim();
                if (trimedValue.startsWith("{")) {
                    JSONObject jsonObjTemp = new JSONObject(value);
                    jsonObject.put(key, jsonObjTemp);
                } else if (trimedValue.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(value);
                    jsonObject.put(key, jsonArray);
                } else {
                    jsonObject.put(key, value);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Parses sdkappid as an int, so a non-numeric value throws NumberFormatException to the
     * caller. Log level 4 is used in debug builds and 6 otherwise, with SDK logs written to the
     * app cache directory; returns the SDK's init result, the same setup the TIMInit command
     * performs.
     */
    static public boolean init(String sdkappid) {
        int logLevel = isDebug ? 4 : 6;
        TIMSdkConfig config = new TIMSdkConfig(Integer.parseInt(sdkappid))
                .enableLogPrint(true)
                .setLogLevel(logLevel)
                .setLogPath(getAppDataDir());
        return TIMManager.getInstance().init(GameActivity.Get().getApplicationContext(), config);
    }

    /**
     * Fetches a signature for userid from authURL, applies setConfig, re-registers the new-message
     * listener and then starts an asynchronous login whose outcome goes to nativeTimLoginResult.
     * Returns true as soon as the login is requested; false if any earlier step throws, in which
     * case no login result callback follows.
     */
    static public boolean login(String userid, String authURL) {
        boolean ret = false;
        try {
            // Blocks on the HTTP request; an I/O error, a non-zero code or malformed JSON throws
            // and skips everything below.
            String sig = getUserSig(userid, authURL);
            // Applied before login so the status, connection, group and message listeners and the
            // receipt settings are in place for the new session.
            setConfig();
            Map<String,String> map = new HashMap<String, String>();
            map.put("user_data", "");
            // Registers the new-message listener with an empty user_data before login, so messages
            // delivered right after login are forwarded. It replaces the listener that was added
            // last, so a second login does not forward each message twice.
            removeRecvNewMsgCallback.run(map);
            addRecvNewMsgCallback.run(map);
            TIMManager.getInstance().login(userid, sig, new TIMCallBack() {
                public void onError(int code, String desc) {
                    GameActivity.nativeTimLoginResult(false, desc);
                }
                public void onSuccess() {
                    GameActivity.nativeTimLoginResult(true, "");
                }
            });
            // True here means only that the login request was issued, not that it succeeded.
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    static public boolean logout() {
        // Always returns true; the outcome arrives through nativeTimLogoutResult.
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onSuccess() {
                GameActivity.nativeTimLogoutResult(true, "");
            }

            public void onError(int i, String s) {
                GameActivity.nativeTimLogoutResult(false, s);
            }
        });
        return true;
    }

    static public void setConfig() {
        // Builds a fresh user config with every listener from getUserConfig and
        // getUserConfigMsgExt, then turns off automatic read reports and read receipts. The
        // TIMSetConfig command installs the same listeners but takes these flags from JSON
        // instead.
        TIMUserConfig userConfig = getUserConfig();
        TIMUserConfigMsgExt ext = getUserConfigMsgExt(userConfig);
        ext.enableAutoReport(false);      // 接收消息时是否自动上报(上报已读回执)
        ext.enableReadReceipt(false);     // 是否开启已读回执
        TIMManager.getInstance().setUserConfig(ext);
    }

    static public String getVersion() {
        return TIMManager.getInstance().getVersion();
    }

    static public String getUserProfile() {
        // Converts the SDK's profile of the current user into Tag_Profile_* keys through
        // userProfileToJsonObject.
        return userProfileToJsonObject(TIMFriendshipManager.getInstance().querySelfProfile()).toString();
    }

    static public boolean setUserProfile(String jsonStrSetting) {
        // Copies only the recognised Tag_Profile_IM_* keys plus any Tag_Profile_Custom_* keys into
        // the update map. Example: {"Tag_Profile_IM_Nick":"a","Tag_Profile_Custom_Lv":3} sends
        // Nick "a" and Custom_Lv 3L. A value of the wrong type, such as a non-numeric
        // Tag_Profile_IM_Gender, throws, returns false and sends nothing; otherwise true means the
        // request was issued and the result arrives via nativeTimSetUserProfileResult.
        boolean ret = false;
        try {
            JSONObject obj = new JSONObject(jsonStrSetting);
            Map<String, Object> profileMap = new HashMap<String, Object>();
            if (obj.has("Tag_Profile_IM_Nick")) {
                profileMap.put("Tag_Profile_IM_Nick", obj.getString("Tag_Profile_IM_Nick"));
            }
            if (obj.has("Tag_Profile_IM_Image")) {
                profileMap.put("Tag_Profile_IM_Image", obj.getString("Tag_Profile_IM_Image"));
            }
            if (obj.has("Tag_Profile_IM_AllowType")) {
                profileMap.put("Tag_Profile_IM_AllowType", obj.getString("Tag_Profile_IM_AllowType"));
            }
            if (obj.has("Tag_Profile_IM_Gender")) {
                // org.json's getInt also accepts numeric strings, so "1" and 1 both give 1.
                profileMap.put("Tag_Profile_IM_Gender", obj.getInt("Tag_Profile_IM_Gender"));
            }
            if (obj.has("Tag_Profile_IM_BirthDay")) {
                profileMap.put("Tag_Profile_IM_BirthDay", obj.getInt("Tag_Profile_IM_BirthDay"));
            }
            if (obj.has("Tag_Profile_IM_Location")) {
                profileMap.put("Tag_Profile_IM_Location", obj.getString("Tag_Profile_IM_Location"));
            }
            if (obj.has("Tag_Profile_IM_Language")) {
                profileMap.put("Tag_Profile_IM_Language", obj.getInt("Tag_Profile_IM_Language"));
            }
            if (obj.has("Tag_Profile_IM_Level")) {
                profileMap.put("Tag_Profile_IM_Level", obj.getInt("Tag_Profile_IM_Level"));
            }
            if (obj.has("Tag_Profile_IM_Role")) {
                profileMap.put("Tag_Profile_IM_Role", obj.getInt("Tag_Profile_IM_Role"));
            }
            if (obj.has("Tag_Profile_IM_SelfSignature")) {
                profileMap.put("Tag_Profile_IM_SelfSignature", obj.getString("Tag_Profile_IM_SelfSignature"));
            }
            // A second pass over all keys picks up custom fields; keys that are neither known tags
            // nor carry the custom prefix are ignored.
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                if ( key.startsWith("Tag_Profile_Custom_") ) {
                    // Custom values are read as long, so a non-numeric string value aborts the
                    // whole update.
                    profileMap.put(key, obj.getLong(key));
                }
            }
            TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                public void onError(int i, String s) {
                    GameActivity.nativeTimSetUserProfileResult(false, s);
                }
                public void onSuccess() {
                    GameActivity.nativeTimSetUserProfileResult(true, "");
                }
            });
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    static public boolean uninit() {
        return TIMManager.getInstance().unInit();
    }

    static public String getUserSig(String userid, String authURL) throws IOException, IllegalAccessException, JSONException{
        // Produces authURL + "?uid=" + the form-encoded userid; for example userid "a b" gives
        // "?uid=a+b".
        String url = authURL + "?uid=" + URLEncoder.encode(String.valueOf(userid), "utf-8");
        URL myUrl = new URL(url);
        URLConnection connection = myUrl.openConnection();
        // Reads the response as UTF-8; the reader is closed in the finally block even when reading
        // fails.
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));

        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, which does not affect JSON parsing.
                sb.append(line);
            }
        } finally {
            in.close();
        }
        // The response must look like {"code":0,"data":{"sig":"..."}}; a missing code, data or sig
        // throws JSONException.
        JSONObject obj = new JSONObject(sb.toString());
        if (obj.getInt("code") != 0) {
            throw new IllegalAccessException("get user sign failed");
        }
        return obj.getJSONObject("data").getString("sig");
    }

    //=============================================================================================
    // 初始化变量
    private static boolean isRecording = false;
    /**
     * Non-null from the start of startAudioRecord until stopMR or a failed prepare or start
     * releases it.
     */
    private static MediaRecorder mediaRecorder;
    /**
     * Path of the recording in progress; stopMR, TIMAudioRecordingEnd and TIMAudioRecordingCancel
     * use it to read or delete the file.
     */
    private static String recordingPath;
    /**
     * UUID of the sound last passed to playAudio; reported in TIMAudioStopCB when playback ends or
     * is interrupted.
     */
    private static String playingAudioUUID;
    /**
     * One player shared by all playback; starting a new sound or a recording stops the current one
     * through interruptAudio.
     */
    private static MediaPlayer mp = new MediaPlayer();
    /**
     * Holds the listener most recently built by getMessageListener; removeRecvNewMsgCallback can
     * remove only this one.
     */
    private static TIMMessageListener messageListener;
    static {
        // The natural end of playback is reported with the same TIMAudioStopCB that interruptAudio
        // sends when playback is cut short.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                audioStopCB();
            }
        });
    }

    //=============================================================================================
    // 登录登出
    static private TimCommand init = new TimCommand() {
        public int run(Map<String,String> param) {
            // Requires sdk_app_id and json_sdk_config, but only sdk_app_id is read;
            // json_sdk_config must be present and its content is ignored. Returns 0 when the SDK
            // accepts the config and -1 otherwise.
            int res = -1;
            String[] keys = {"sdk_app_id", "json_sdk_config"};
            if (!TimSdk.validateArgs(param, keys)) {
                res = -999;
            } else {
                int logLevel = isDebug ? 4 : 6;
                TIMSdkConfig config = new TIMSdkConfig(Integer.parseInt(param.get(keys[0])))
                        .enableLogPrint(true)
                        .setLogLevel(logLevel)
                        .setLogPath(getAppDataDir());
                res = TIMManager.getInstance().init(GameActivity.Get().getApplicationContext(), config) ? 0 : -1;
            }
            return res;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand setConfig = new TimCommand() {
        public int run(Map<String,String> param) {
            // Applies options from json_config.set_config_user_config, each only when its key is
            // present; user_data must be present but is not read. Any JSON error stops reading
            // further options, yet the config with the listeners and whatever was already set is
            // still applied and 0 is returned.
            int res = 0;
            String[] keys = {"json_config", "user_data"};
            if (!TimSdk.validateArgs(param, keys)) {
                res = -999;
            } else {
                // Starts from a config carrying all listeners, so this command also installs them.
                TIMUserConfigMsgExt ext = getUserConfigMsgExt(getUserConfig());
                try {
                    JSONObject jsonObj = new JSONObject(param.get(keys[0]));
                    // A missing set_config_user_config throws here, leaving the SDK defaults for
                    // every option.
                    JSONObject jsonObj_config = jsonObj.getJSONObject("set_config_user_config");
                    if ( jsonObj_config.has("user_config_is_read_receipt") ) {
                        ext.enableReadReceipt(jsonObj_config.getBoolean("user_config_is_read_receipt"));
                    }
                    if ( jsonObj_config.has("user_config_is_sync_report") ) {
                        ext.enableAutoReport(jsonObj_config.getBoolean("user_config_is_sync_report"));
                    }
                    if ( jsonObj_config.has("user_config_group_getinfo_option")
                            || jsonObj_config.has("user_config_group_member_getinfo_option") ) { // get group info option
                        TIMGroupSettings settings = new TIMGroupSettings();

                        if ( jsonObj_config.has("user_config_group_getinfo_option") ) { // group
                            JSONObject jsonObj_g_get_info_option = jsonObj_config.getJSONObject("user_config_group_getinfo_option");
                            TIMGroupSettings.Options option = new TIMGroupSettings.Options();

                            if ( jsonObj_g_get_info_option.has("group_get_info_option_info_flag") ) {
                                // Flags are parsed from the string form, and getString turns a
                                // JSON number into its text, so both "3" and 3 give 3.
                                option.setFlags(Long.parseLong(jsonObj_g_get_info_option.getString("group_get_info_option_info_flag")));
                            }

                            if ( jsonObj_g_get_info_option.has("group_get_info_option_custom_array") ) {
                                JSONArray custom_array_g = jsonObj_g_get_info_option.getJSONArray("group_get_info_option_custom_array");
                                List<String> cusArray = new ArrayList<>();
                                for (int i = 0; i < custom_array_g.length(); i++) {
                                    // Array items are stored as their string form, so numbers
                                    // become their decimal text.
                                    cusArray.add(custom_array_g.get(i).toString());
                                }
                                option.setCustomTags(cusArray);
                            }
                            settings.setGroupInfoOptions(option);
                        }

                        if ( jsonObj_config.has("user_config_group_member_getinfo_option") ) { // group member
                            JSONObject jsonObj_gm_get_info_option = jsonObj_config.getJSONObject("user_config_group_member_getinfo_option");
                            TIMGroupSettings.Options optionMember = new TIMGroupSettings.Options();
                            // The info and role flags are combined into one mask; e.g. info "5"
                            // and role "2" give 5 | 2 = 7, and with neither key present the mask
                            // is 0.
                            long groupMemberOptionFlag = 0;

                            if ( jsonObj_gm_get_info_option.has("group_member_get_info_option_info_flag") ) { // group member_info Flag option
                                groupMemberOptionFlag |= Long.parseLong(jsonObj_gm_get_info_option.getString("group_member_get_info_option_info_flag"));
                            }

                            if ( jsonObj_gm_get_info_option.has("group_member_get_info_option_role_flag") ) {
                                groupMemberOptionFlag |= Long.parseLong(jsonObj_gm_get_info_option.getString("group_member_get_info_option_role_flag"));
                            }
                            optionMember.setFlags(groupMemberOptionFlag);
                            settings.setMemberInfoOptions(optionMember);

                            if ( jsonObj_gm_get_info_option.has("group_member_get_info_option_custom_array") ) { // group member custom option
                                JSONArray custom_array_gm = jsonObj_gm_get_info_option.getJSONArray("group_member_get_info_option_custom_array");
                                List<String> cusArray = new ArrayList<>();
                                for (int i = 0; i < custom_array_gm.length(); i++) {
                                    cusArray.add(custom_array_gm.get(i).toString());
                                }
                                optionMember.setCustomTags(cusArray);
                            }
                        }
                        ext.setGroupSettings(settings);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                TIMManager.getInstance().setUserConfig(ext);
            }
            return res;
        }
    };

    static private TimCommand uninit = new TimCommand() {
        public int run(Map<String,String> param) {
            int res = -1;
            // Returns 0 when the SDK reports a successful uninit, -1 otherwise.
            res = TIMManager.getInstance().unInit() ? 0 : -1;
            return res;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand login = new TimCommand() {
        public int run(Map<String,String> param) {
            // Unlike the static login method, takes user_sig directly and neither calls setConfig
            // nor registers the message listener, so those are separate commands. The result
            // arrives as TIMLoginCB with the caller's user_data echoed back; 0 here means only
            // that the request was issued.
            int res = 0;
            String[] keys = {"user_id", "user_sig", "user_data"};
            if (!TimSdk.validateArgs(param, keys)) {
                res = -999;
            } else {
                TIMManager.getInstance().login(param.get(keys[0]), param.get(keys[1]), new TIMCallBack() {
                    public void onError(int code, String desc) {
                        // param is captured by the callback; execute removed only "func", so
                        // user_data is still present when the SDK answers.
                        commCallback("TIMLoginCB", code, desc, "", param.get("user_data"));
                    }
                    public void onSuccess() {
                        TimSdk.log("login succ");
                        commCallback("TIMLoginCB", 0, "", "", param.get("user_data"));
                    }
                });
            }
            return res;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand logout = new TimCommand() {
        public int run(Map<String,String> param) {
            // Requires user_data only; the outcome arrives as TIMLogoutCB carrying that user_data.
            int res = 0;
            String[] keys = {"user_data"};
            if (!TimSdk.validateArgs(param, keys)) {
                res = -999;
            } else {
                TIMManager.getInstance().logout(new TIMCallBack() {
                    public void onError(int code, String desc) {
                        commCallback("TIMLogoutCB", code, desc, "", param.get("user_data"));
                    }
                    public void onSuccess() {
                        TimSdk.log("logout succ");
                        commCallback("TIMLogoutCB", 0, "", "", param.get("user_data"));
                    }
                });
            }
            return res;
        }
    };

    //=============================================================================================
    // 会话管理
    static private TimCommand convCreate = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand convDelete = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand convGetConvList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand convSetDraft = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand convCancelDraft = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现

    //=============================================================================================
    // 消息类
    static private TimCommand msgReportReaded = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgRevoke = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgFindByMsgLocatorList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgImportMsgList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgSaveMsg = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgGetMsgList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgDelete = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgDownloadElemToPath = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand msgBatchSend = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现

    static private void interruptAudio() {
        // Acts only while a sound is playing: it stops the player, returns it to idle and reports
        // TIMAudioStopCB for the interrupted sound before a new recording or playback begins.
        if (mp.isPlaying()) {
            mp.stop();
            mp.reset();
            audioStopCB();
        }
    }

    static private TimCommand msgSendNewMsg = new TimCommand() {
        // conv_type is used as an index into TIMConversationType.values(), e.g. "1" picks the
        // second constant; a non-numeric or out-of-range value throws out of execute. A
        // json_msg_param that cannot be parsed returns -3 without sending; otherwise 0 is returned
        // at once and TIMMsgSendNewMsgCB later carries either the SDK error or the sent message as
        // JSON.
        public int run(Map<String,String> param) {
            int ret = -1;
            String[] keys = {"conv_id", "conv_type", "json_msg_param", "user_data"};
            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                TIMConversationType t = TIMConversationType.values()[Integer.parseInt(param.get(keys[1]))];
                TIMConversation con = TIMManager.getInstance().getConversation(t, param.get(keys[0]));
                TIMMessage msg = null;
                try {
                    // jsonToMessage skips element types it cannot build, so the message may hold
                    // fewer elements than requested.
                    msg = jsonToMessage(param.get(keys[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -3;
                    return ret;
                }
                con.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code 和错误描述desc，
                        //可用于定位请求失败原因，
                        //错误码含义请参见错误码表
                        //发送消息失败
                        commCallback("TIMMsgSendNewMsgCB", code, desc, "", param.get("user_data"));
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        //发送消息成功
                        TimSdk.log("msgSendNewMsg succ");
                        String jsonStrMsg = messageToJsonStr(msg);
                        commCallback("TIMMsgSendNewMsgCB", 0, "", jsonStrMsg, param.get("user_data"));
                    }
                });
                ret = 0;
            }
            return ret;
        }
    };

    static private TimCommand customMsgSendNewMsg = new TimCommand() {
        // Sends the message one-to-one to every user id in audience_id_array; conv_id and
        // conv_type must be present but are not read. A parsing failure of either the id array or
        // the message returns -3 before anything is sent. With an empty id array nothing is sent,
        // 0 is still returned and no callback follows.
        @SuppressWarnings("Convert2Lambda")
        public int run(Map<String,String> param) {
            int ret = -1;
            String[] keys = {"conv_id", "conv_type", "json_msg_param", "user_data", "audience_id_array"};

            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                List<String> allUserIDs = new ArrayList<>();
                TIMMessage msg = null;

                try {
                    JSONArray jsonArray = new JSONArray(param.get(keys[4]));
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        allUserIDs.add(jsonArray.getString(i));
                    }

                    msg = jsonToMessage(param.get(keys[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -3;
                    return ret;
                }

                // 会话类型固定为 C2C，逐个发送给所有接收者
                TIMConversationType t = TIMConversationType.C2C;
                // Stays true until the first recipient has been given the reporting callback.
                boolean isSetCallback = true;
                TIMValueCallBack<TIMMessage> CB = new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code 和错误描述desc，
                        //可用于定位请求失败原因，
                        //错误码含义请参见错误码表
                        //发送消息失败
                        commCallback("TIMMsgSendNewMsgCB", code, desc, "", param.get("user_data"));
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        //发送消息成功
                        TimSdk.log("msgSendNewMsg succ");
                        String jsonStrMsg = messageToJsonStr(msg);
                        commCallback("TIMMsgSendNewMsgCB", 0, "", jsonStrMsg, param.get("user_data"));
                    }
                };

                // 只有第一个接收者的发送结果回调给上层
                TIMValueCallBack<TIMMessage> emptyCB = new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                    }
                };

                // Example: ids ["a","b","c"] send three messages; only the result for "a" reaches
                // TIMMsgSendNewMsgCB, and the results for "b" and "c" go to emptyCB.
                for (String id : allUserIDs) {
                    TIMValueCallBack<TIMMessage> callback;
                    if (isSetCallback) {
                        callback = CB;
                        isSetCallback = false;
                    }
                    else
                        callback = emptyCB;

                    TIMConversation con = TIMManager.getInstance().getConversation(t, id);
                    // A new TIMMessage per recipient, holding the same element objects as the
                    // parsed message, so each send has its own message object.
                    TIMMessage messageTemp = new TIMMessage();
                    for(int i = 0; i < msg.getElementCount(); ++i) {
                        messageTemp.addElement(msg.getElement(i));
                    }
                    con.sendMessage(messageTemp, callback);
                }
                ret = 0;
            }
            return ret;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand addRecvNewMsgCallback = new TimCommand() {
        public int run(Map<String,String> param) {
            // Adds a listener that forwards each batch of new messages as TIMRecvNewMsgCallback
            // with this user_data. Each call adds another listener and overwrites messageListener,
            // so only the latest one added can later be removed.
            int res = 0;
            String[] keys = {"user_data"};
            if (!validateArgs(param, keys)) {
                res = -999;
            } else {
                TIMManager.getInstance().addMessageListener(getMessageListener(param));
            }
            return res;
        }
    };

    static private TimCommand removeRecvNewMsgCallback = new TimCommand() {
        public int run(Map<String,String> param) {
            // Removes only the listener stored by the most recent getMessageListener call; earlier
            // ones stay registered.
            TIMManager.getInstance().removeMessageListener(messageListener);
            return 0;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand setMsgUpdateCallback = new TimCommand() {
        public int run(Map<String,String> param) {
            // Each call adds another update listener. Updated messages are serialised the same way
            // as new ones and sent together as TIMMsgUpdateCallback with the user_data given here.
            int res = 0;
            String[] keys = {"user_data"};
            if (!validateArgs(param, keys)) {
                res = -999;
            } else {
                TIMManager.getInstance().addMessageUpdateListener( new TIMMessageUpdateListener() {
                    @Override
                    public boolean onMessagesUpdate(List<TIMMessage> msgArray) {
                        List<JSONObject> jsonArray = new ArrayList<>();

                        for (TIMMessage msg : msgArray) {
                            try {
                                // The output of messageToJsonStr is parsed back into an object so
                                // the batch becomes a JSON array of objects rather than of
                                // strings; a message that fails this step is left out.
                                JSONObject temp = new JSONObject(messageToJsonStr(msg));
                                jsonArray.add(temp);
                            } catch ( Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String jsonStrMsgArray = (new JSONArray(jsonArray)).toString();
                        msgUpdateCallback(jsonStrMsgArray, param.get("user_data"));
                        return false;
                    }
                });
            }
            return res;
        }
    };

    //=============================================================================================
    // 群逻辑
    @SuppressWarnings("Convert2Lambda")
    static private TimCommand groupCreate = new TimCommand() {
        public int run(Map<String,String> param) {
            // The group name is required, and its absence gives -3; every other field is optional
            // and is skipped when missing or of the wrong type. The result arrives as
            // TIMGroupCreateCB, whose desc holds the new group id and whose json_params is
            // {"create_group_result_groupid": id}.
            int res = 0;
            String[] keys = {"json_group_create_param", "user_data"};
            if (!validateArgs(param, keys)) {
                res = -999;
            } else {
                String[] customInfo = new String[2];
                JSONObject jsonObj;
                String groupName;
                try {
                    jsonObj = new JSONObject(param.get(keys[0]));
                    groupName = jsonObj.getString("create_group_param_group_name");
                } catch (Exception e) {
                    e.printStackTrace();
                    res = -3;
                    return res;
                }
                // create_group_param_group_type indexes this list: 2 gives "ChatRoom", while a
                // missing value or an index such as 7 throws and falls back to "Public".
                String[] groupTypes = {"Public", "Private", "ChatRoom", "BChatRoom", "AVChatRoom"};
                String groupType;
                try {
                    groupType = groupTypes[jsonObj.getInt("create_group_param_group_type")];
                } catch ( Exception e1 ) { // 类型缺失或无效时使用 Public
                    groupType = groupTypes[0];
                }
                TIMGroupManager.CreateGroupParam createParam = new TIMGroupManager.CreateGroupParam(groupType,groupName);

                // 以下可选参数缺失时忽略
                try {
                    createParam.setGroupId(jsonObj.getString("create_group_param_group_id"));
                } catch ( Exception e1 ) {
                }

                try {
                    // The add option is an index into TIMGroupAddOpt.values(), not a named value.
                    TIMGroupAddOpt addOption = TIMGroupAddOpt.values()[jsonObj.getInt("create_group_param_add_option")];
                    createParam.setAddOption(addOption);
                } catch ( Exception e1 ) {
                }

                try {
                    createParam.setFaceUrl(jsonObj.getString("create_group_param_face_url"));
                } catch ( Exception e1 ) {
                }

                try {
                    createParam.setIntroduction(jsonObj.getString("create_group_param_introduction"));
                } catch ( Exception e1 ) {
                }

                try {
                    createParam.setMaxMemberNum(jsonObj.getLong("create_group_param_max_member_num"));
                } catch ( Exception e1 ) {
                }

                try {
                    createParam.setGroupId(jsonObj.getString("create_group_param_group_id"));
                } catch ( Exception e1 ) {
                }

                try {
                    createParam.setNotification(jsonObj.getString("create_group_param_notification"));
                } catch ( Exception e1 ) {
                }

                try {
                    // 只取自定义信息中的第一个键值对
                    if ( jsonObj.getJSONObject("create_group_param_custom_info").keys().hasNext() ) {
                        // Only the first key of create_group_param_custom_info is used, with its
                        // value sent as UTF-8 bytes; e.g. {"k":"v"} sets k to the bytes of "v". A
                        // missing or empty object raises an exception that is caught, so no custom
                        // info is set.
                        customInfo[0] = jsonObj.getJSONObject("create_group_param_custom_info").keys().next();
                        customInfo[1] = jsonObj.getJSONObject("create_group_param_custom_info").getString(customInfo[0]);
                    }

                    if (customInfo[0].length() > 0) { //custom info
                        createParam.setCustomInfo(customInfo[0], customInfo[1].getBytes(StandardCharsets.UTF_8));
                    }
                } catch ( Exception e1 ) {
                }

                TIMGroupManager.getInstance().createGroup(createParam, new TIMValueCallBack<String>() {//创建群组成功，回调参数为群组id
                    @Override
                    public void onError(int code, String desc) {
                        //creation failed
                        commCallback("TIMGroupCreateCB", code, desc, "", param.get("user_data"));
                    }

                    @Override
                    public void onSuccess(String groupId) {
                        // JSONObject.quote escapes the id, so quotes or backslashes in it still
                        // give valid JSON.
                        String jsonStrParam = "{\"create_group_result_groupid\" : " + JSONObject.quote(groupId) + "}";
                        commCallback("TIMGroupCreateCB", 0, groupId, jsonStrParam, param.get("user_data"));
                    }
                });
            }
            return res;
        }
    };

    static private TimCommand groupDelete = new TimCommand() {
        @SuppressWarnings("Convert2Lambda")
        public int run(Map<String,String> param) {
            int ret = -1;
            // Requires group_id and user_data; the result arrives as TIMGroupDeleteCB, and 0 here
            // means only that the request was issued.
            String[] keys = {"group_id", "user_data"};

            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                TIMGroupManager.getInstance().deleteGroup(param.get(keys[0]), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        commCallback("TIMGroupDeleteCB", code, desc, "", param.get("user_data"));
                    }
                    @Override
                    public void onSuccess() {
                        commCallback("TIMGroupDeleteCB", 0, "", "", param.get("user_data"));
                    }
                });
                ret = 0;
            }
            return ret;
        }
    };

    static private TimCommand groupInviteMember = new TimCommand() {
        @SuppressWarnings("Convert2Lambda")
        public int run(Map<String,String> param) {
            int ret = -1;
            // Reads the group id and an array of user ids from json_group_invite_param; malformed
            // input returns -3. On success only code 0 is reported, without the per-member results
            // the SDK returns.
            String[] keys = {"json_group_invite_param", "user_data"};

            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                String groupid = "";
                List<String> allUserIDs = new ArrayList<>();

                try {
                    JSONObject jsonObj = new JSONObject(param.get(keys[0]));
                    groupid = jsonObj.getString("group_invite_member_param_group_id");

                    JSONArray jsonArray;
                    jsonArray = jsonObj.getJSONArray("group_invite_member_param_identifier_array");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        allUserIDs.add(jsonArray.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -3;
                    return ret;
                }

                TIMGroupManagerExt.getInstance().inviteGroupMember(groupid, allUserIDs, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        commCallback("TIMGroupInviteMemberCB", code, desc, "", param.get("user_data"));
                    }
                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> result) {
                        commCallback("TIMGroupInviteMemberCB", 0, "", "", param.get("user_data"));
                    }
                });
                ret = 0;
            }
            return ret;
        }
    };

    static private TimCommand groupJoin = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupQuit = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupDeleteMember = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupGetJoinedGroupList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupModifyGroupInfo = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupGetMemberInfoList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupModifyMemberInfo = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupGetPendencyList = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupReportPendencyReaded = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现
    static private TimCommand groupHandlePendency = new TimCommand(); // just return TIM_OK, no implement. 默认返回0，但是不实现

    //=============================================================================================
    // UserProfileInfo 相关
    static private TimCommand getUserProfile = new TimCommand() {
        @SuppressWarnings("Convert2Lambda")
        public int run(Map<String,String> param) {
            int ret = -1;
            // json_uid_array must be a JSON array of user ids, otherwise -3. No user_data is read,
            // so both the error and the success TIMGetUserProfileCB carry an empty user_data.
            String[] keys = {"json_uid_array"};

            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                List<String> allUserIDs = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(param.get(keys[0]));
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        allUserIDs.add(jsonArray.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -3;
                    return ret;
                }

                TIMFriendshipManager.getInstance().getUsersProfile(allUserIDs, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        commCallback("TIMGetUserProfileCB", code, desc, "", "");
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> userArray) {
                        try {
                            // The success payload is {"json_user_profile_array":[...]}, each entry
                            // being userProfileToJsonObject's output plus user_profile_identifier;
                            // if building it throws, the callback reports -3 instead.
                            JSONObject result = new JSONObject();
                            JSONArray json_user_profile_array = new JSONArray();
                            for (TIMUserProfile user : userArray) {
                                JSONObject userProfile = userProfileToJsonObject(user);
                                userProfile.put("user_profile_identifier", user.getIdentifier());
                                json_user_profile_array.put(userProfile);
                            }
                            result.put("json_user_profile_array", json_user_profile_array);
                            commCallback("TIMGetUserProfileCB", 0, "", result.toString(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            commCallback("TIMGetUserProfileCB", -3, "user profile to json failed", "", "");
                        }
                    }
                });

                ret = 0;
            }
            return ret;
        }
    };

    //=============================================================================================
    // 语音
    static private TimCommand audioRecordingStart = new TimCommand() {
        public int run(Map<String,String> param) {
            int res = -1;
            // Returns -1 while a recording is already running, or when the recorder cannot be
            // prepared or started.
            if (!isRecording) {
                // Names the file by the current time down to the millisecond, with an .mp3 suffix,
                // inside the send directory.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String fileName = sdf.format(new Date()) + ".mp3";
                String filePath = getSendAudioDir() + "/" + fileName;
                if (startAudioRecord(filePath)) { //成功开始录制
                    res = 0;
                }
            }
            return res;
        }
    };

    static private TimCommand audioRecordingEnd = new TimCommand() {
        // Returns -1 when nothing is recording. Otherwise it stops the recorder and reads the
        // duration from the file: under 250 ms it deletes the file and returns -3, unreadable
        // metadata returns -2, and in all other cases it sends TIMAudioRecordingEndCB with the
        // path, the size in bytes and the duration in whole seconds.
        public int run(Map<String,String> param) {
            int res = -1;
            if (isRecording && mediaRecorder != null) {
                // The recorder is stopped and released first so the file is complete before its
                // metadata is read.
                stopMR();
                //检查所录制音频的大小
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();  //创建一个新的多媒体检索对象
                int duration = 0; //音频时长
                try {
                    retriever.setDataSource(recordingPath);
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);  //提取多媒体中的元数据信息
					// The duration metadata is a millisecond string; a missing value makes
					// parseInt throw, which leads to -2.
					duration = Integer.parseInt(d); //转为Int型，单位ms
                    retriever.release(); //释放MediaMetadataRetriever占用的资源
                    if (duration < 250) {
                        (new File(recordingPath)).delete();
                        res = -3; //录制语音太短
                        return res;
                    }
                    // Rounds up to whole seconds: 1200 ms gives (1200 + 999) / 1000 = 2, 1000 ms
                    // gives 1 and 250 ms gives 1.
                    duration = (duration + 999) / 1000; //向上取整，单位s
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // The retriever is released on this path as well; release can itself throw
                    // IOException, which is ignored.
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                    res = -2;
                    return res;
                }
                // The reported size is the file length in bytes; the callback sends both numbers
                // as strings, such as "4096" and "2".
                long size = (new File(recordingPath)).length();
                audioRecordingEndCB(recordingPath, size, duration);
                res = 0;
            }
            return res;
        }
    };

    static private TimCommand audioRecordingCancel = new TimCommand() {
        // Stops the current recording and deletes its file; returns -1 when nothing is recording.
        public int run(Map<String,String> param) {
            int res = -1;
            if (isRecording && mediaRecorder != null) {
                stopMR();
                (new File(recordingPath)).delete();
                res = 0;
            }
            return res;
        }
    };

    @SuppressWarnings("Convert2Lambda")
    static private TimCommand audioPlay = new TimCommand() {
        public int run(Map<String,String> param) {
            // Three paths: if <uuid>.mp3 is already in the receive directory it plays at once and
            // the result reflects playAudio; if not and the UUID was never seen in a serialised
            // message, -1; otherwise the sound is downloaded to that path and played when the
            // download finishes, with 0 returned at once. A failed download is only logged and
            // sends no stop callback.
            int ret = -1;
            String[] keys = {"sound_elem_file_id"};

            if (!validateArgs(param, keys)) {
                ret = -999;
            } else {
                String uuid = param.get(keys[0]);
                // The download target uses the same name that haveAudioFile checks, so later plays
                // of this UUID take the local path.
                String audio_path_file_name = uuid + ".mp3";
                String audio_path = getRecvAudioDir() + "/" + audio_path_file_name;
                if (haveAudioFile(uuid)) {
                    ret = playAudio(audio_path, uuid) ? 0 : -1;
                } else {
                    if (!audioDictionary.containsKey(uuid)) {
                        ret = -1; // sdk audio dir doesn't have the file, and audio dictionary doesn't have it either.
                    } else {
                        TIMSoundElem elem = audioDictionary.get(uuid);
                        elem.getSoundToFile(audio_path, new TIMValueCallBack<ProgressInfo>() {
                            @Override
                            public void onError(int code, String desc) {
                                TimSdk.log(code, desc);
                            }

                            @Override
                            public void onSuccess(ProgressInfo progressInfo) {

                            }
                        }, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                TimSdk.log(i, s);
                            }

                            @Override
                            public void onSuccess() {
                                playAudio(audio_path, uuid);
                            }
                        });
                        ret = 0;
                    }
                }

            }
            return ret;
        }
    };

    //=============================================================================================
    // 执行命令
    private static Map<String, TimCommand> funcMap = null;
    static {

        // 初始化所有功能
        Map<String, TimCommand> mapTemp = new HashMap<>();
        // 内置功能实现
        mapTemp.put("TIMInit",                              init);
        mapTemp.put("TIMSetConfig",                         setConfig);
        mapTemp.put("TIMUninit",                            uninit);
        mapTemp.put("TIMLogin",                             login);
        mapTemp.put("TIMLogout",                            logout);
        mapTemp.put("TIMAddRecvNewMsgCallback",             addRecvNewMsgCallback);
        mapTemp.put("TIMRemoveRecvNewMsgCallback",          removeRecvNewMsgCallback);
        mapTemp.put("TIMSetMsgUpdateCallback",              setMsgUpdateCallback);
        mapTemp.put("TIMGroupCreate",                       groupCreate);
        mapTemp.put("TIMGroupDelete",                       groupDelete);
        mapTemp.put("TIMGroupInviteMember",                 groupInviteMember);
        mapTemp.put("TIMMsgSendNewMsg",                     msgSendNewMsg);
        mapTemp.put("TIMAudioRecordingStart",               audioRecordingStart);
        mapTemp.put("TIMAudioRecordingEnd",                 audioRecordingEnd);
        mapTemp.put("TIMAudioRecordingCancel",              audioRecordingCancel);
        mapTemp.put("TIMAudioPlay",                         audioPlay);
        mapTemp.put("TIMCustomMsgSendNewMsg",               customMsgSendNewMsg);
        mapTemp.put("TIMGetUserProfile",                    getUserProfile);
        // Static initialisers run in textual order, so the command fields declared above are
        // already built when they are put here. The unmodifiable wrapper fixes the 18 dispatchable
        // names once the class has loaded.
        funcMap = Collections.unmodifiableMap(mapTemp);

        // 初始化全局变量
        try {
            // Reads BuildConfig.DEBUG from the app's own package by reflection; any exception,
            // including one from GameActivity.Get(), leaves isDebug false.
            String packageName = GameActivity.Get().getPackageName();
            Class<?> clazz = Class.forName(packageName + ".BuildConfig");
            Field field = clazz.getField("DEBUG");
            // getBoolean ignores its argument for a static field.
            isDebug = field.getBoolean(clazz);
        } catch (Exception e){
            isDebug = false;
        }
    }

    //=============================================================================================
    // C++ 与 Java 交互数据的回调
    static private void recvNewMsgCallback(String json_msg_array, String user_data) {
        // json_msg_array is array text, so mapToJson embeds it as a real JSON array in the
        // envelope.
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMRecvNewMsgCallback");
        mapTemp.put("json_msg_array", json_msg_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * size and time are turned into strings and do not start with { or [, so they arrive as JSON
     * strings such as "4096" and "2", not as numbers.
     */
    static private void audioRecordingEndCB(String file_path, long size, int time) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMAudioRecordingEndCB");
        mapTemp.put("sound_elem_file_path", file_path);
        mapTemp.put("sound_elem_file_size", String.valueOf(size));
        mapTemp.put("sound_elem_file_time", String.valueOf(time));
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    static private void audioStopCB() {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMAudioStopCB");
        mapTemp.put("sound_elem_file_id", playingAudioUUID);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Raised by the user status listener in getUserConfig, always with an empty user_data.
     */
    static private void userSigExpiredCallback(String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMUserSigExpiredCallback");
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Raised by the user status listener when the session is forced offline, always with an empty
     * user_data.
     */
    static private void kickedOfflineCallback(String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMKickedOfflineCallback");
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    static private void logCallback(String level, String log, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMLogCallback");
        mapTemp.put("level", level);
        mapTemp.put("log", log);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * conv_event stays a string, while json_conv_array is embedded as a JSON array.
     */
    static private void convEventCallback(String conv_event, String json_conv_array, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMConvEventCallback");
        mapTemp.put("conv_event", conv_event);
        mapTemp.put("json_conv_array", json_conv_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * All four values are strings, so status and code arrive as text, e.g. "1" together with the
     * disconnect code in decimal.
     */
    static private void networkStatusListenerCallback(String status, String code, String desc, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMNetworkStatusListenerCallback");
        mapTemp.put("status", status);
        mapTemp.put("code", code);
        mapTemp.put("desc", desc);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Called once per group tips event with a single JSON object, which mapToJson embeds as a
     * nested object.
     */
    static private void groupTipsEventCallback(String json_group_tip_array, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMGroupTipsEventCallback");
        mapTemp.put("json_group_tip_array", json_group_tip_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Fed by the listener that setMsgUpdateCallback installs; the message array is embedded as
     * JSON.
     */
    static private void msgUpdateCallback(String json_msg_array, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMMsgUpdateCallback");
        mapTemp.put("json_msg_array", json_msg_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }
    /**
     * Called once per revoked message with one locator object, embedded as a nested object.
     */
    static private void msgRevokeCallback(String json_msg_locator_array, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMMsgRevokeCallback");
        mapTemp.put("json_msg_locator_array", json_msg_locator_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Receives all receipts of one notification as a single array.
     */
    static private void msgReadedReceiptCallback(String json_msg_readed_receipt_array, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMMsgReadedReceiptCallback");
        mapTemp.put("json_msg_readed_receipt_array", json_msg_readed_receipt_array);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    static private void msgElemUploadProgressCallback(String json_msg_array, String index, String cur_size, String total_size, String user_data) {
        Map<String, String> mapTemp = new HashMap<>();
        mapTemp.put("func", "TIMMsgElemUploadProgressCallback");
        mapTemp.put("json_msg_array", json_msg_array);
        mapTemp.put("index", index);
        mapTemp.put("cur_size", cur_size);
        mapTemp.put("total_size", total_size);
        mapTemp.put("user_data", user_data);
        String jsonStr = mapToJson(mapTemp);
        callback(jsonStr);
    }

    /**
     * Single exit to the native side for every envelope; it runs on whichever thread the
     * triggering command or listener runs on.
     */
    static public void callback(String json) {
        GameActivity.nativeTimCallback(json);
    }

    // json -> TIMMessage
    static private TIMMessage jsonToMessage(String jsonStr) throws JSONException {
        // Expects {"message_elem_array":[...]}, where elem_type is an index into
        // TIMElemType.values(). A skipped element only shortens the message, which may end up
        // empty. Example: [{"elem_type":<index of Text>,"text_elem_content":"hi"}] yields one text
        // element. A missing array or field throws JSONException and an out-of-range elem_type
        // throws an index exception, both of which the callers turn into -3.
        TIMMessage msg = new TIMMessage();

        // iterate message elem array
        JSONObject jsonObj = new JSONObject(jsonStr);
        JSONArray array = jsonObj.getJSONArray("message_elem_array");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            TIMElemType type = TIMElemType.values()[item.getInt("elem_type")];
            TIMElem elem = null;
            // 只支持文本、语音和自定义元素，其余类型视为转换失败
            switch (type) {
                case Text:
                    TIMTextElem te = new TIMTextElem();
                    elem = te;
                    te.setText(item.getString("text_elem_content"));
                    break;
                case Image:
                    break;
                case Sound:
                    TIMSoundElem se = new TIMSoundElem();
                    elem = se;
                    // When a recording is sent, these are the path and the whole-second duration
                    // that TIMAudioRecordingEndCB reported.
                    se.setPath(item.getString("sound_elem_file_path"));
                    se.setDuration(item.getLong("sound_elem_file_time"));
                    break;
                case Custom:
                    TIMCustomElem ce = new TIMCustomElem();
                    elem = ce;
                    if (item.has("custom_elem_data")) {
                        // Custom data, ext and sound are optional strings stored as UTF-8 bytes;
                        // messageToJsonStr decodes them back the same way.
                        ce.setData(item.getString("custom_elem_data").getBytes(StandardCharsets.UTF_8));
                    }
                    if (item.has("custom_elem_desc")) {
                        ce.setDesc(item.getString("custom_elem_desc"));
                    }
                    if (item.has("custom_elem_ext")) {
                        ce.setExt(item.getString("custom_elem_ext").getBytes(StandardCharsets.UTF_8));
                    }
                    if (item.has("custom_elem_sound")) {
                        ce.setSound(item.getString("custom_elem_sound").getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case File:
                    break;
                case GroupSystem:
                    break;
                case Face:
                    break;
                case Location:
                    break;
                case GroupTips:
                    break;
                case Video:
                    break;
            }

            if (elem != null) {
                msg.addElement(elem);
            } else {
                log("to tim elem fail. json: " + item.toString());
            }
        }

        // Example: three input elements of which one is an Image give a two-element message and
        // the log line "1 json element(s) to message failed".
        if (msg.getElementCount() < array.length()) {
            log((array.length() - msg.getElementCount()) + " json element(s) to message failed");
        }

        return msg;
    }

    // TIMMessage -> json
    static private String messageToJsonStr(TIMMessage msg) {
        // Produces {"message_elem_array":[...]} plus conversation, sender, priority, time, self,
        // status, rand and seq fields. Each element becomes one object whose elem_type is
        // type.value(); a conversion error leaves that object with the fields written so far.
        // Serialising a sound element also records it in audioDictionary when its file is not yet
        // downloaded, so any message passed through here makes its sound playable through
        // TIMAudioPlay.
        TIMElem elem;
        JSONObject jsonMsg = new JSONObject();
        List<JSONObject> jsonArray = new ArrayList<>();
        JSONObject jsonElem;

        for (int i = 0; i < msg.getElementCount(); i++) {
            jsonElem = new JSONObject();
            try {
                TIMElemType type = msg.getElement(i).getType();
                jsonElem.put("elem_type", type.value());
                elem = msg.getElement(i);
                switch (type) {
                    case Text:
                        TIMTextElem te = (TIMTextElem)elem;
                        jsonElem.put("text_elem_content", te.getText());
                        break;
                    case Image:
                        break;
                    case Sound:
                        TIMSoundElem se = (TIMSoundElem)elem;
                        String uuid = se.getUuid();
                        jsonElem.put("sound_elem_file_id", uuid);
                        jsonElem.put("sound_elem_file_size", se.getDataSize());
                        jsonElem.put("sound_elem_file_time", se.getDuration());
                        jsonElem.put("sound_elem_task_id", se.getTaskId());

                        if (haveAudioFile(uuid)) {
                            // do nothing
                        } else {
                            audioDictionary.put(uuid, se);
                        }
                        break;
                    case Custom:
                        TIMCustomElem ce = (TIMCustomElem)elem;
                        // Custom byte fields are decoded as UTF-8, matching how jsonToMessage
                        // encodes them.
                        jsonElem.put("custom_elem_data", new String(ce.getData(), StandardCharsets.UTF_8));
                        jsonElem.put("custom_elem_desc", ce.getDesc());
                        jsonElem.put("custom_elem_ext", new String(ce.getExt(), StandardCharsets.UTF_8));
                        jsonElem.put("custom_elem_sound", new String(ce.getSound(), StandardCharsets.UTF_8));
                        break;
                    case File:
                        break;
                    case GroupSystem:
                        break;
                    case Face:
                        break;
                    case Location:
                        break;
                    case GroupTips:
                        break;
                    case Video:
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The element object is added even after an error, so the array has one entry per
            // element of the message.
            jsonArray.add(jsonElem);
        }

        // A failure on any header field stops the remaining ones but keeps those already set, and
        // the message is still returned.
        try {
            jsonMsg.put("message_elem_array", new JSONArray(jsonArray));
            jsonMsg.put("message_conv_id", msg.getConversation().getPeer());
            jsonMsg.put("message_conv_type", msg.getConversation().getType());
            jsonMsg.put("message_sender", msg.getSender());
            jsonMsg.put("message_priority", msg.getPriority());
            jsonMsg.put("message_server_time", msg.timestamp());
            jsonMsg.put("message_is_from_self", msg.isSelf());
            jsonMsg.put("message_status", msg.status().getStatus());
            jsonMsg.put("message_rand", msg.getRand());
            jsonMsg.put("message_seq", msg.getSeq());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStrMsg = jsonMsg.toString();
        log("messageToJsonStr: \n" + jsonStrMsg);
        return jsonStrMsg;
    }

    static private TIMMessageListener getMessageListener(final Map<String, String> param) {
        // Captures param so the user_data given at registration is echoed with every batch; also
        // stores the listener in messageListener, replacing any earlier reference.
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgArray) {
                List<JSONObject> jsonArray = new ArrayList<>();

                for (TIMMessage msg : msgArray) {
                    try {
                        JSONObject temp = new JSONObject(messageToJsonStr(msg));
                        jsonArray.add(temp);
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }

                // All messages of one SDK batch go out together in a single TIMRecvNewMsgCallback.
                String jsonStrMsgArray = (new JSONArray(jsonArray)).toString();
                recvNewMsgCallback(jsonStrMsgArray, param.get("user_data"));
                return false;
            }
        };
        return messageListener;
    }

    static private JSONObject userProfileToJsonObject(TIMUserProfile profile) {
        // Uses the same tag names that setUserProfile accepts, so this output can be fed back as
        // input. Numeric custom fields get the Tag_Profile_Custom_ prefix, e.g. custom key "Lv"
        // becomes "Tag_Profile_Custom_Lv". An exception stops adding fields, and the object built
        // so far is returned.
        JSONObject userProfile = new JSONObject();
        try {
            userProfile.put("Tag_Profile_IM_Nick", profile.getNickName());
            userProfile.put("Tag_Profile_IM_Image", profile.getFaceUrl());
            userProfile.put("Tag_Profile_IM_AllowType", profile.getAllowType());
            userProfile.put("Tag_Profile_IM_Gender", profile.getGender());
            userProfile.put("Tag_Profile_IM_BirthDay", profile.getBirthday());
            userProfile.put("Tag_Profile_IM_Location", profile.getLocation());
            userProfile.put("Tag_Profile_IM_Language", profile.getLanguage());
            userProfile.put("Tag_Profile_IM_Level", profile.getLevel());
            userProfile.put("Tag_Profile_IM_Role", profile.getRole());
            userProfile.put("Tag_Profile_IM_SelfSignature", profile.getSelfSignature());

            for(String customKey : profile.getCustomInfoUint().keySet()) {
                String key = "Tag_Profile_Custom_" + customKey;
                userProfile.put(key, profile.getCustomInfoUint().get(customKey));
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        if (isDebug) {
            log("userProfileToJsonStr" + userProfile.toString());
        }
        return userProfile;
    }

    // Audio
    @SuppressWarnings("Convert2Lambda")
    static private boolean startAudioRecord(String recordingPath) {
        // Deletes a leftover file at the path, then configures the recorder for microphone input,
        // an MPEG-4 container and AAC at 16000 bits per second. If prepare or start fails, the
        // recorder is released and false is returned.
        File file = new File(recordingPath);
        if (file.exists()) {
            file.delete();
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output file, then prepare before start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); //麦克风MIC
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); //输出格式MPEG-4
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //音频编码方式AAC
        mediaRecorder.setAudioEncodingBitRate(16000);
        mediaRecorder.setOutputFile(recordingPath);  //设置输出录音路径名称
        // An error during recording stops and releases the recorder and clears isRecording; the
        // native side receives no callback, and the error is only logged.
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder repr, int code, int errExtra) {
                // 错误默认停止录音
                stopMR();
                TimSdk.log(code, String.valueOf(errExtra));
            }
        });
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        // Playback is stopped only after prepare succeeds, so a recorder that cannot be prepared
        // leaves a playing sound untouched.
        interruptAudio();
        try {
            mediaRecorder.start(); //开始录音
        } catch (Exception e) {
            // start() throws when the microphone cannot be opened, for example while another app
            // holds it.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }

        // The path and the flag are set only after start() succeeds. If prepare() or start()
        // fails, isRecording stays false, so TIMAudioRecordingEnd and TIMAudioRecordingCancel
        // return -1.
        TimSdk.recordingPath = recordingPath;
        isRecording = true;
        return true;
    }

    static private void stopMR() {
        // stop throws when no valid audio was captured, for example when called right after start,
        // and the partial file is then deleted. Release and the state reset always follow, so
        // mediaRecorder must be non-null on entry.
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            File file = new File(recordingPath);
            if (file.exists()) {
                file.delete();
            }
        }
        mediaRecorder.release();
        mediaRecorder = null;
        isRecording = false;
    }

    // Play audio. return false if error occurs
    static private boolean playAudio(String audio_path, String uuid) {
        // Stops any current sound first, which reports TIMAudioStopCB for it. reset returns the
        // player to the idle state, the only state in which setDataSource is allowed, and prepare
        // loads the file synchronously. On failure false is returned and playingAudioUUID keeps
        // its old value; it is set before start so the completion callback reports the new sound.
        interruptAudio();
        try {
            mp.reset();
            mp.setDataSource(audio_path);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        playingAudioUUID = uuid;
        mp.start();
        return true;
    }

    static private boolean haveAudioFile(String uuid) {
        // Checks the same <uuid>.mp3 name in the receive directory that audioPlay downloads to.
        File f = new File(getRecvAudioDir() + "/" + uuid + ".mp3");
        return f.exists();
    }

    static private String getAppDataDir() {
        // All audio files and SDK log paths derive from the app cache directory, which the system
        // may clear when storage runs low.
        File cacheDir = GameActivity.Get().getApplicationContext().getCacheDir();
        return cacheDir.getAbsolutePath();
    }

    static private boolean isJson(String strjson) {
        boolean res = false;
        try {
            new JSONObject(strjson);
            res = true;
        } catch (Exception e){
        }
        return res;
    }

    static private Map<String, String> jsonToMap(String strJson) {
        // Flattens the top level to strings: nested objects and arrays become their JSON text,
        // numbers and booleans their string form, and JSON null the text "null". Example:
        // {"func":"TIMAudioPlay","n":1,"a":[1]} gives func "TIMAudioPlay", n "1" and a "[1]".
        // Malformed input returns null rather than an empty map.
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(strJson);
            for (Iterator<String> keysItr = jsonObject.keys(); keysItr.hasNext();) {
                String key = keysItr.next();
                String value = jsonObject.get(key).toString();
                map.put(key, value);
            }
        }
        catch (JSONException e) {
            map = null;
        }
        return map;
    }

    static private TIMUserConfig getUserConfig() {
        // Each call builds a new config with listeners for user status, connection, group tips and
        // conversation refresh; every one of them reports with an empty user_data.
        TIMUserConfig userConfig = new TIMUserConfig();
        // 设置用户状态监听器
        userConfig = userConfig.setUserStatusListener(new TIMUserStatusListener() {
            public void onForceOffline() {
                kickedOfflineCallback("");
            }

            public void onUserSigExpired() {
                userSigExpiredCallback("");
            }
        });
        // 设置连接状态监听器
        userConfig = userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                // network_status_connected                              = 0
                networkStatusListenerCallback("0", "0", "", "");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // network_status_disconnected                           = 1
                networkStatusListenerCallback("1", String.valueOf(code), desc, "");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                // network_status_wifi_need_auth                         = 3
                networkStatusListenerCallback("3", "6221", name, "");  // 6221: Wi-Fi需要认证
            }
        });
        // 设置群组监听器
        userConfig = userConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) { // TIMGroupTipsElem
                JSONObject temp = new JSONObject();
                try {
                    temp.put("group_tips_elem_tip_type", elem.getTipsType());             // 群提示消息类型
                    temp.put("group_tips_elem_op_user", elem.getOpUser());                // 操作人资料
                    temp.put("group_tips_elem_group_name", elem.getGroupName());          // 群名称
                    temp.put("group_tips_elem_group_id", elem.getGroupId());              // 群Id
                    temp.put("group_tips_elem_member_num", elem.getMemberNum());          // 群人数
                    temp.put("group_tips_elem_platform", elem.getPlatform());             // 操作平台
                } catch (Exception e) {
                    e.printStackTrace();
                }
                groupTipsEventCallback(temp.toString(), "");
            }
        });
        // 设置会话刷新监听器
        userConfig = userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                // 收到会话刷新通知
                JSONArray result = new JSONArray();
                // Each refreshed conversation becomes {conv_id, conv_type}, and all of them are
                // sent together in one TIMConvEventCallback.
                for (TIMConversation conv : conversations) {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("conv_id", conv.getPeer());
                        temp.put("conv_type", conv.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.put(temp);
                }
                convEventCallback("2", result.toString(), "");
            }
        });

        return userConfig;
    }

    static private TIMUserConfigMsgExt getUserConfigMsgExt(TIMUserConfig userConfig) {
        // Wraps the given config with revoke and read-receipt listeners, both set by chained calls
        // on the same extension.
        TIMUserConfigMsgExt configExt = new TIMUserConfigMsgExt(userConfig);
        // 设置消息撤回/已读回执监听器
        configExt = configExt.setMessageRevokedListener(new TIMMessageRevokedListener() {
            @Override
            public void onMessageRevoked(TIMMessageLocator locator) {
                //收到消息撤回的通知，可通过 locator 定位被撤回的消息
                JSONObject temp = new JSONObject();
                // Each revoke is forwarded on its own as one locator object.
                try {
                    temp.put("message_locator_conv_id", locator.getConversationId());
                    temp.put("message_locator_conv_type", locator.getConversationType());
                    temp.put("message_locator_is_revoked", locator.isRevokedMsg());
                    temp.put("message_locator_time", locator.getTimestamp());
                    temp.put("message_locator_seq", locator.getSeq());
                    temp.put("message_locator_is_self", locator.isSelf());
                    temp.put("message_locator_rand", locator.getRand());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msgRevokeCallback(temp.toString(), "");
            }
        }).setMessageReceiptListener(new TIMMessageReceiptListener() {
            @Override
            public void onRecvReceipt(List<TIMMessageReceipt> receipts) {
                //收到已读回执，参数List<TIMMessageReceipt>，属性包括，
                //conversation(会话)
                //timestamp(消息时间戳)
                JSONArray result = new JSONArray();
                // All receipts of one notification are sent together in one array.
                for (TIMMessageReceipt receipt : receipts) {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("msg_receipt_conv_id", receipt.getConversation().getPeer());
                        // Here the conversation type is sent as its numeric value(), whereas
                        // onRefreshConversation puts the type object itself.
                        temp.put("msg_receipt_conv_type", receipt.getConversation().getType().value());
                        temp.put("msg_receipt_time_stamp", receipt.getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.put(temp);
                }
                msgReadedReceiptCallback(result.toString(), "");
            }
        });

        return configExt;
    }
}
