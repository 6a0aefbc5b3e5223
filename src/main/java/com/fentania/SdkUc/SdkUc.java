/*
 * Adapter that drives the UC game SDK through UCGameSdk.defaultSdk() and passes
 * JBSPManager.getActivity() to every SDK call that takes an Activity. Initialization is lazy.
 * login() calls the SDK login, and when that throws AliNotInitException it runs ucInit, which
 * registers the event receiver and starts init; the init-success event then calls login() again.
 * SDK outcomes arrive as @Subscribe events on the receiver. Login, logout and exit events are
 * mapped onto SdkObject's result helpers, while order events are only logged. onDestroy
 * unregisters the receiver.
 */
package com.fentania.SdkUc;

import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.fentania.JBSPConstant;
import com.fentania.JBSPDebug;
import com.fentania.JBSPManager;
import com.fentania.SdkObject;

import java.util.HashMap;
import java.util.Map;

public class SdkUc extends SdkObject {

    SDKEventReceiver receiver = new SDKEventReceiver() {
        // 初始化SDK成功
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Repeats the login that hit AliNotInitException now that init has succeeded. The log
            // line is written only after that second login has been started.
            SdkUc.this.login();
            JBSPDebug.log("i", "SdkUc", "UCGameSdk UC init success! \n");
        }

        // 初始化SDK失败
        @Subscribe(event = 2)
        private void onInitFailed(String reason) {
            JBSPDebug.log("i", "SdkUc", "UCGameSdk UC init failed! \n");
            Toast.makeText(JBSPManager.getActivity(), "init failed", Toast.LENGTH_SHORT).show();
            // Only login() starts init, so a login is waiting for this answer.
            SdkUc.this.loginFail(reason);
        }

        // 登录成功
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            JBSPDebug.log("i", "SdkUc", "UCGameSdk, Sid=" + sid);
            // 获取游戏服务器的sid判空处理
            if (sid.length() != 0) {
                HashMap<String, String> dict = new HashMap<String, String>();
                dict.put(JBSPConstant.LOGINRESULTKEYTOKEN, sid);
                SdkUc.this.loginResult(true, dict);
            }
        }

        // 登录失败
        @Subscribe(event = 5)
        private void onLoginFailed(String reason) {
            // The player sees the reason as a toast, and the same text reaches the delegate as
            // desc.
            Toast.makeText(JBSPManager.getActivity(), reason, Toast.LENGTH_SHORT).show();

            SdkUc.this.loginFail(reason);
        }

        // 登出成功
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            JBSPDebug.log("i", "SdkUc", "UCGameSdk UC logout succ! \n");
            SdkUc.this.logoutResult();
        }

        // 登出失败
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // A logout failure is shown only as a toast; the delegate receives no call.
            Toast.makeText(JBSPManager.getActivity(), "logout failed", Toast.LENGTH_SHORT).show();
        }

        // 退出SDK
        @Subscribe(event = 15)
        private void onExit(String msg) {
            Toast.makeText(JBSPManager.getActivity(), msg, Toast.LENGTH_SHORT).show();
            SdkUc.this.quitResult();
        }

        // 退出SDK被取消
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            // A cancelled exit only shows the message, so quitResult is never sent for it.
            Toast.makeText(JBSPManager.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        // 创建订单
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo param) {
            // Order events only log the order fields; nothing in this class calls payResult,
            // paySuccess or payFail.
            if (param != null) {
                String orderId = param.getOrderId();
                float orderAmount = param.getOrderAmount();
                int payWay = param.getPayWay();
                String payWayName = param.getPayWayName();
                JBSPDebug.log( "i", "SdkUc", "UCGameSdk pay" + orderId + "," + orderAmount + "," + payWay + "," + payWayName);

            }
        }

        // 用户中途退出
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo param) {
            if (param != null) {
                String verifyInfo = param.getOrderAmount() + "," + param.getOrderId() + "," + param.getPayWay();
                JBSPDebug.log( "i", "SdkUc", "UCGameSdk pay fail," + verifyInfo);
            }
        }
    };

    /**
     * Runs only from login() after AliNotInitException. The receiver is registered before initSdk
     * so that it is in place for the init result events.
     */
    private void ucInit() {
        JBSPDebug.log("i", "SdkUc", "UCGameSdk init...");

        //注册SDK回调
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        ParamInfo gpi = new ParamInfo();
        //设置游戏id
        gpi.setGameId(Integer.parseInt(JBSPConstant.SDKUC_GAMEID));
        //是否启用充值历史记录
        gpi.setEnablePayHistory(true);
        //是否启用账号切换
        gpi.setEnableUserChange(false);
        //设置登录界面横竖屏
        gpi.setOrientation(UCOrientation.LANDSCAPE);

        SDKParams sdkParams = new SDKParams();
        //是否调试模式
        sdkParams.put("debugMode", false);
        //将ParamInfo传入SDK
        sdkParams.put("gameParams", gpi);

        // AliLackActivityException is only printed, and loginFail is not called on this path.
        try {
            //调用SDK初始化接口
            UCGameSdk.defaultSdk().initSdk(JBSPManager.getActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

        JBSPDebug.log("i", "SdkUc", "UCGameSdk finished...");
    }

    @Override
    public void login() {
        JBSPDebug.log( "i", "SdkUc", "UCGameSdk login... \n");
        try {
            //调用SDK登录接口
            UCGameSdk.defaultSdk().login(JBSPManager.getActivity(), null);
        } catch (AliLackActivityException ae) {
            ae.printStackTrace();
        } catch (AliNotInitException ane) {
            //未初始化
            ucInit();
            ane.printStackTrace();
        }
    }

    @Override
    public void logout() {
        JBSPDebug.log( "i", "SdkUc", "UCGameSdk Logout...");
        try {
            // 调用SDK注销用户接口
            UCGameSdk.defaultSdk().logout(JBSPManager.getActivity(), null);
        } catch (AliLackActivityException ae) {
            ae.printStackTrace();
        } catch (AliNotInitException ane) {
            ane.printStackTrace();
        }
    }

    @Override
    public void sendPlayerInfo(String callType, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData) {
        // level must be a decimal string and extendData must be non-null. parseLong throws
        // NumberFormatException and containsKey on null throws NullPointerException, and neither
        // is caught here. For example, level "35" is sent as roleLevel 35L.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleID);
        sdkParams.put("roleName", roleName);
        sdkParams.put("roleLevel", Long.parseLong(level));
        if(extendData.containsKey("roleCreateTime"))
            sdkParams.put("roleCTime",Long.parseLong(extendData.get("roleCreateTime")));
        sdkParams.put("zoneId", String.valueOf(serverID));
        sdkParams.put("zoneName", serverName);
        try {
            // 回传角色信息
            UCGameSdk.defaultSdk().submitRoleData(JBSPManager.getActivity(), sdkParams);

            // Logged only when submitRoleData returned without throwing.
            JBSPDebug.log( "i", "SdkUc", "UCGameSdk, 提交游戏扩展数据功能调用成功");
        } catch (AliNotInitException ane) {
            // 未初始化 抛出异常
            ane.printStackTrace();
        } catch (AliLackActivityException ae) {
            ae.printStackTrace();
        }
    }

    @Override
    public void pay(String businessID, String fee, String productID, String productName, String productDesc, String spProductID, String callbackURL, String roleID, String roleName, String level, String vip, String power, String serverID, String serverName, Map<String,String> extendData) {
        JBSPDebug.log( "i", "SdkUc", "UCGameSdk pay.." + businessID + "_" + productID + "_" + fee + ". \n");

        SDKParams sdkParams = new SDKParams();
        // callbackInfo joins businessID and productID with an underscore: "order7" and "gem100"
        // give "order7_gem100". fee is passed unchanged as the amount string.
        sdkParams.put("callbackInfo", businessID+"_"+productID);
        sdkParams.put("amount", fee);
        // accountId is set only when uid is present, but sign is read either way, and get returns
        // null for a missing sign key.
        if(extendData.containsKey("uid")) sdkParams.put("accountId", extendData.get("uid"));
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", extendData.get("sign"));

        try {
            // Any exception, unchecked ones included, is only printed, so a payment that fails to
            // start produces no pay result for the delegate.
            UCGameSdk.defaultSdk().pay(JBSPManager.getActivity(), sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void customCommand(String command, Map<String,String> extendData) {
    }

    @Override
    public void quit() {
        JBSPDebug.log( "i", "SdkUc", "UCGameSdk quit... \n");
        try{
            // With no exception, the outcome arrives later as the exit event, which calls
            // quitResult, or as the cancel event, which does not.
            UCGameSdk.defaultSdk().exit(JBSPManager.getActivity(),null);
        }catch(Exception e){
            e.printStackTrace();
            // No exit dialog can be shown, so the game quits at once.
            quitResult();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions are swallowed. receiver is set to null only if unregistering did not
            // throw.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
            receiver = null;
        }catch(Exception e)
        {

        }
    }
}
