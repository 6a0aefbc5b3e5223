/*
 * Result-map keys, the tag that getSPTag returns, and SDK IDs. Each is a new String object, so
 * compare them with equals, never ==.
 */
package com.fentania;

// 登录信息常量
public final class JBSPConstant {
	public static final String JBSPTAG = new String("uc");
	public static final String LOGINRESULTKEYUID = new String("uid");
	public static final String LOGINRESULTKEYTOKEN = new String("token");
	public static final String FAILERESULTKEYDESC = new String("desc");

	/**
	 * SdkUc parses this with Integer.parseInt, so it must stay a decimal integer string.
	 */
	public static final String SDKUC_GAMEID = new String("0");
	public static final String SDKBUGLY_ID = new String("YOUR_BUGLY_APP_ID");

};
