/*
 * Intent action strings that open the app's screens by implicit intent; ErrorMessage, for one,
 * builds new Intent(LOGIN) to send the user back to sign in. An action only reaches a screen whose
 * manifest intent-filter declares the exact same string, so the value counts, not the constant's
 * name. Several values differ from their names, for example PHOTO_GRADER is "photo_looker" and
 * PHOTO_POST is "photo_send". The constants are grouped by area: entry and login, photos, other
 * users, profile editing, and settings.
 */
package com.zenralia.common;

public class ActivityActions {

    /**
     * Action of the main screen.
     */
    public static final String MAIN=   		"com.zenralia.main";

    /**
     * Login, the three registration steps and the two password-recovery steps, each with its own
     * action.
     */
    public static final String LOGIN=  		"com.zenralia.login";
    public static final String REGISTER1=  	"com.zenralia.register1";
    public static final String REGISTER2=  	"com.zenralia.register2";
    public static final String REGISTER3=  	"com.zenralia.register3";
    public static final String FIND_PASS1=  "com.zenralia.findpass1";
    public static final String FIND_PASS2=  "com.zenralia.findpass2";

    public static final String PHOTO_GRADER="com.zenralia.photo_looker";
    public static final String PHOTO_ZOOM=  "com.zenralia.photo_zoom";
    public static final String PHOTO_POST=  "com.zenralia.photo_send";
    public static final String PHOTO_PAGER= "com.zenralia.photo_pager";
    public static final String PHOTO_CHOOSE="com.zenralia.photo_choose";
    /**
     * Uses a dot before "crop" where its neighbours use an underscore; the filter must match it
     * character for character.
     */
    public static final String PHOTO_CROP=  "com.zenralia.photo.crop";
    public static final String ACT_SCORE=   "com.zenralia.score";

    /**
     * Screens that show a user's profile, follower and followee lists, and user search.
     */
    public static final String USER_PROFILE="com.zenralia.user_info";
    public static final String FOLLOWER=    "com.zenralia.follower";
    public static final String FOLLOWEE=    "com.zenralia.followee";
    public static final String SEARCH_USER= "com.zenralia.search_user";

    /**
     * The profile editor and one action per editable field.
     */
    public static final String EDIT_PROFILE="com.zenralia.edit_profile";
    public static final String EDIT_NAME=   "com.zenralia.edit_name";
    public static final String EDIT_SEX=    "com.zenralia.edit_sex";
    public static final String EDIT_BIRTH=  "com.zenralia.edit_birth";
    public static final String EDIT_INTRODUCE= "com.zenralia.edit_introduce";

    public static final String CHANGE_PASS=  "com.zenralia.changepass";

    public static final String LIKED=      "com.zenralia.liked";
    public static final String WEBVIEW=    "com.zenralia.webview";
    public static final String SETTING_NOTIFY="com.zenralia.setting_notify";

    /**
     * Settings, information pages and update checking.
     */
    public static final String SETTING=    "com.zenralia.setting";
    public static final String ABOUT=      "com.zenralia.about";
    public static final String AUTH_PROTOCOL="com.zenralia.auth_protocol";
    public static final String CHECK_UPDATE= "com.zenralia.check_update";
    public static final String FEEDBACK=     "com.zenralia.feedback";

    /**
     * Full-size view of an image from a chat.
     */
    public static final String CHAT_BIG_IMAGE="com.zenralia.chat.big_image";

}
