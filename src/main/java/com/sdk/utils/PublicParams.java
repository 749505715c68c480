package com.sdk.utils;

/**
 * Settings shared by every channel build. The keys are placeholders, not real ones.
 */
public class PublicParams {
	public static final String GameName = "warplane";
	public static final String UMENG_KEY = "umeng-app-key";
	public static final String TG_KEY = "talkingdata-app-id";
	public static final String Email = "support@example.com";
	public static final String Copyright = "著作权人：游戏开发者 版权所有";
}
