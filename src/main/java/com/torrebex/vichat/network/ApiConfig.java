/*
 * Holds the base URLs and request paths used by the ApiInterface annotations, plus fixed strings
 * and int codes. The paths are relative, and Retrofit joins them to BASE_URL or BASE_URL_AGORA
 * depending on which service ApiClient built.
 */
package com.torrebex.vichat.network;

public class ApiConfig {

    /**
     * Read once when the class loads, from the JVM system property vichat.base_url, with the
     * built-in default used when the property is unset.
     */
    public static final String BASE_URL = System.getProperty("vichat.base_url", "https://server.exampleco.example");
    public static final String REGISTER = "/users/register";
    public static final String PHOTO = "/users/photo";
    public static final String CONTACTS = "/users/contacts";
    public static final String GENERATE_TOKEN = "/chat/token/generate";
    public static final String CHAT_SEND = "/chat";
    public static String BUY_PACKAGE = "https://shop.exampleco.example/belipaket?utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";

    public static final String USER = "/users";

    public static final String BASE_URL_AGORA = "https://api.agora.io";
    public static final String CHANNEL_INFO = "/dev/v1/channel/user/{app_id}/{channel_name}";

    public static String ACTIVE_VIDEO_CALL = "Mengaktifkan video";
    public static String INACTIVE_VIDEO_CALL = "Mematikan video";
    public static String ACTIVE_VOICE_CALL = "Mengaktifkan suara";
    public static String INACTIVE_VOICE_CALL = "Mematikan suara";

    public static String PING_CALL = "HEY!";

    /**
     * Nine distinct int codes; unlike the paths they are not final, so any code can reassign them.
     */
    public static int SELF = 100;
    public static int SEND = 101;
    public static int RECEIVED = 201;
    public static int OTHER = 200;
    public static int DATE = 300;
    public static int READ = 301;
    public static int VIDEO = 400;
    public static int VOICE = 500;
    public static int PING = 600;

}
