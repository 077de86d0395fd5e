package MelnoVio;

/**
 * Settings of the game: the screen size detected by the splash screen and the
 * addresses of the ad service.
 */
public final class GameConfig {

	// Device screen size, set by the splash canvas
	public static int screenWidth, screenHeight;

	// Ad service; the stand-in in stubs/AdServer.java listens here
	public static String adsUrl = "http://localhost:8642/ads";

	// Sent with each ad request as the x-wap-profile header
	public static String userAgentUrl = "http://www.mobilegames.example/uaprof.xml";
}
