/*
 * Result callbacks, registered through JBSPManager.setDelegate, through which SdkObject reports
 * login, logout, payment, custom-command and quit outcomes.
 */
package com.fentania;

import java.util.Map;

//与SDK交互的代理接口
public interface IJBSPDelegate  {
	public void loginResult(boolean isSuccess,Map<String,String> info);
	public void logoutResult();
	public void payResult(boolean isSuccess,Map<String,String> info);
	public void customResult(String result,Map<String,String> info);
	public void quitResult();
}
