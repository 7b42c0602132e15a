/*
 * Integer request codes; PHOTO and PHOTO_FROM_NOTICE share 273, so a result cannot be told apart
 * by code alone.
 */
package com.zenralia.common;

public class RequestCode {
    public static final int PHOTO=                273;
    public static final int PHOTO_FROM_NOTICE=    273;
    public static final int POST_PHOTO= 274;
    public static final int USER_PROFILE =275;
    public static final int EDIT_PROFILE =276;
}
