/*
 * Channel constants: the app id goes to vivo's game SDK and the channel name to Umeng's init.
 */
package com.sdk.utils;

/**
 * Ids for the vivo channel build. Placeholders: the real ones are set when the game is released.
 */
public class Parms {
	public static final String GAME_APP_ID = "vivo-app-id";
	public static final String UMENG_CHANNEL = "vivo";
}
