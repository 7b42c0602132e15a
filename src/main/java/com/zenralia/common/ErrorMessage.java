/*
 * Turns an ErrorCode into a localized message from the string resources and shows it as a toast on
 * the given activity. One code also sends the user to login and closes the current screen.
 */
package com.zenralia.common;

import android.app.Activity;
import android.content.Intent;

import com.zenralia.R;
import com.zenralia.tools.ToastTool;

public class ErrorMessage {
    /**
     * Does nothing when the activity is null, since the resources and the toast both need it.
     */
    public static void doError(Activity activity, int code) {
        if( null!=activity ){
            // The fallback text, kept for any code without a case, for example 10001 or 20002.
            String strError= activity.getResources().getString(R.string.UNKNOWN_ERROR);// "未知错误";
            // A worked case: code 20007 picks R.string.WRONG_PASS_ERROR, while 10001 falls to
            // default and keeps the unknown-error text.
            switch(code){
                case ErrorCode.SYSTEM_ERROR:
                    strError= activity.getResources().getString(R.string.SYSTEM_ERROR);// "系统错误";
                    break;
                case ErrorCode.TIMEOUT_ERROR:
                    strError= activity.getResources().getString(R.string.TIMEOUT_ERROR);// "请求超时";
                    break;

                case ErrorCode.VERIFY_TOO_OFFEN_ERROR:
                    strError= activity.getResources().getString(R.string.VERIFY_TOO_OFFEN_ERROR);
                    break;
                case ErrorCode.VERIFY_INVALID_ERROR:
                    strError= activity.getResources().getString(R.string.VERIFY_INVALID_ERROR);
                    break;
                case ErrorCode.NAME_IS_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.NAME_IS_EXIST_ERROR);
                    break;
                case ErrorCode.NAME_INVALID_ERROR:
                    strError= activity.getResources().getString(R.string.NAME_INVALID_ERROR);
                    break;
                case ErrorCode.ACCOUNT_NOT_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.ACCOUNT_NOT_EXIST_ERROR);
                    break;
                case ErrorCode.WRONG_PASS_ERROR:
                    strError= activity.getResources().getString(R.string.WRONG_PASS_ERROR);
                    break;
                case ErrorCode.WRONG_OLD_PASS_ERROR:
                    strError= activity.getResources().getString(R.string.WRONG_OLD_PASS_ERROR);
                    break;
                case ErrorCode.USER_NOT_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.USER_NOT_EXIST_ERROR);
                    break;
                case ErrorCode.USER_PHONE_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.USER_PHONE_EXIST_ERROR);
                    break;

                case ErrorCode.HAS_NO_PERMISSION_COMMENT_ERROR:
                    strError= activity.getResources().getString(R.string.HAS_NO_PERMISSION_COMMENT_ERROR);
                    break;
                case ErrorCode.STATUS_NOT_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.STATUS_NOT_EXIST_ERROR);
                    break;


                case ErrorCode.RELATION_NOT_EXIST_ERROR:
                    strError= activity.getResources().getString(R.string.RELATION_NOT_EXIST_ERROR);
                    break;
                case ErrorCode.REFUSE_STRANGER_ERROR:
                    strError= activity.getResources().getString(R.string.REFUSE_STRANGER_ERROR);
                    break;
                case ErrorCode.HAS_NO_REPORT_USER_ERROR:
                    strError= activity.getResources().getString(R.string.HAS_NO_REPORT_USER_ERROR);
                    break;

                case ErrorCode.NETWORK_INVALID_ERROR:
                    strError= activity.getResources().getString(R.string.NETWORK_INVALID_ERROR);
                    break;

                // No dedicated string exists for this case, so it reuses the system-error text.
                case ErrorCode.CAN_NOT_GET_ACCESS_TOKEN_ERROR:
                    strError= activity.getResources().getString(R.string.SYSTEM_ERROR);
                    break;
                case ErrorCode.DEVICE_TOKEN_NOT_FOUND_ERROR:
                    // The login screen opens by its implicit action, so a matching intent-filter
                    // must exist.
                    Intent intent = new Intent(ActivityActions.LOGIN);
                    activity.startActivity(intent);
                    strError= activity.getResources().getString(R.string.SYSTEM_ERROR);
                    // The login screen is started before this activity is finished; finish only
                    // schedules the close, so the toast below still runs with this activity.
                    activity.finish();
                    break;
                // The shared 80003 codes and every unlisted server code end up here.
                default:
                    break;
            }
            // One toast is shown for every code, including those that also navigate.
            ToastTool.normalToast(activity, strError);

        }//..activity != null
    }//..doError
}//class ErrorMessage
