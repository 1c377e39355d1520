/*
 * Gathers string keys, server URLs and integer codes shared across the app; the values mean
 * something only through the code that reads them.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

public class Constants {
    public static final String RESULT = "Result";
    public static final String URL_BASE = "http://www.status-api.example";
    /**
     * Built from URL_BASE, so it points at the images folder under socialstatus on the www host
     * rather than at ApiManager's endpoint.
     */
    public static final String URL_IMAGES = URL_BASE + "/socialstatus/images/" ;
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_ID = "deviceId";
    public static final String REGISTER = "register";
    public static final String POSITION = "position";
    public static final String QUOTE = "quote";
    public static final String QUOTE_BG = "quote_bg";

    public static final int CATEGORY = 1;

    /**
     * The CURRENT_REQUEST codes cover 0 through 11 with each value used once, so each code names a
     * single request kind and a new kind needs an unused number.
     */
    public static final String CURRENT_REQUEST = "current_request";

    public static final int CURRENT_REQUEST_Bg = 0;
    public static final int CURRENT_REQUEST_ = 2;
    public static final int CURRENT_REQUEST_ATHR = 1;
    public final static int CURRENT_REQUEST_CAT = 3;
    public final static int CURRENT_REQUEST_TEMPLATE = 4;
    public final static int CURRENT_REQUEST_POPULAR_CAT = 5;
    public final static int CURRENT_REQUEST_POPULAR = 6;
    public final static int CURRENT_REQUEST_ATHR_QUOTES = 8;
    public final static int CURRENT_REQUEST_CAT_QUOTES = 9;
    public final static int CURRENT_REQUEST_POPULAR_ATHR = 10;
    public final static int CURRENT_REQUEST_QUOTE_OF_DAY = 11;
    public final static int CURRENT_REQUEST_FAV = 7;


    public static boolean isSandBox = false;
    public static boolean isDebug = true;

    public static final String IS_NOTIFICATION_SCHEDULED = "device_type";
	public static int PAY_BY_CARD = 1;
	public static int PAY_BY_CASH = 0;
	public static String flag = "flag";
	
	public static final String QUOTE_OF_DAY = "quote_of_day";
    /**
     * Preference key under which Const stores its running ad-check counter.
     */
    public static final String ADSCOUNT = "ADSCOUNT";

}
