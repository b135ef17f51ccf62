/*
 * Holds the app's shared string constants in one class. DOMAIN is the base address, and the values
 * ending in a slash read as path segments joined after it. COMMENTS ends in a query parameter, so
 * a message id goes right after it. The rest carry no slash and act as names rather than paths.
 */
package com.dalvero.caffeed.config;

public class Constant {

    public static final String DOMAIN = "http://www.feedserver.example/app/";
    public static final String MESSAGES = "messages/";
    public static final String DETAIL = "detail/";
    /**
     * DETAIL_RETURN is the DETAIL segment without its trailing slash.
     */
    public static final String DETAIL_RETURN = "detail";
    public static final String GET_CODE = "getcode/";
    /**
     * Unlike ALL_COMMENTS, this value needs the message id appended to form a complete request
     * path.
     */
    public static final String COMMENTS = "comments/?message=";
    public static final String NOTIFICATION = "notification/";
    public static final String PROFILE = "profiles/";
    public static final String LOGOUT = "logout/";
    public static final String DEVICE = "device/";
    public static final String TOTAL_NUMBER = "total/number/";
    /**
     * CODE and CODE_RETURN hold the same text, so either name gives the same key.
     */
    public static final String CODE = "code";
    public static final String CODE_AUDIO = "audio";
    public static final String CODE_TXT = "txt";
    public static final String USER = "user";
    public static final String NOTIFICATION_MESSAGE_ID = "notification_message_id";
    public static final String IS_NOTIFICATION = "is_notification";
    /**
     * FEED_MESSAGES, EMPTY_MESSAGE, MY_PUBLISHS and MY_TAKE_IN are two-segment paths, each ending
     * in the messages segment.
     */
    public static final String FEED_MESSAGES = "feed/messages/";
    public static final String EMPTY_MESSAGE = "empty/messages/";
    public static final String IMAGES = "images/";
    public static final String CODE_RETURN = "code";
    public static final String MOBILE_RETURN = "mobile";
    public static final String SIGN_UP = "signup/";
    public static final String MY_PUBLISHS = "my/messages/";
    public static final String MY_TAKE_IN = "commented/messages/";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String FIRST_LAUNCHER = "first_launcher";
    public static final String LOGIN = "login/";
    public static final String CARD = "card";
    public static final String RESET_PASSWORD = "reset/password/ ";
    public static final String COMMENT_COUNT = "comment_count";
    public static final String IMAGE_URL_LIST = "image_url_list";
    public static final String IMAGE_URL_POSITION = "image_url_position";
    public static final String IS_APP_RUNNING = "is_app_running";
    public static final String HAS_MESSAGE = "has_message";
    public static final String HAS_MESSAGE_IN_PROFILE = "has_message_in_profile";
    public static final String ALL_COMMENTS = "comments/";
    public static final String HISTORY_USER = "history_user";
    public static final String OPERATE = "operate/";
    /**
     * LIKE and DISLIKE are bare words, unlike OPERATE, which is a path segment.
     */
    public static final String LIKE = "like";
    public static final String DISLIKE = "dislike";
    public static final String IDS = "ids";
    public static final String LINK = "link";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String IS_FROM_GUIDE = "is_from_guide";

}
