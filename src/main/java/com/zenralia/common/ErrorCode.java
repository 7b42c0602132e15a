/*
 * Integer error codes grouped by range. Above the custom-error divider are 1xxxx for system,
 * request and token errors, 2xxxx for account and phone, 3xxxx for posts and photos, 5xxxx for
 * relations and messages, and 6xxxx for country and city. The 8xxxx codes below the divider are
 * raised on the client side. ErrorMessage.doError maps some of these to localized text and sends
 * any other to its unknown-error message.
 */
package com.zenralia.common;

public class ErrorCode {
    /**
     * Zero means success, and every error is non-zero.
     */
    public static final int    SUCCESS=                  0;
    public static final int    SYSTEM_ERROR=             10000;//系统错误
    public static final int    PARAMETER_ERROR=          10001;//参数错误
    public static final int    TIMEOUT_ERROR=            10002;//请求超时
    /**
     * An access token has separate codes for invalid (10003 and 10012) and for expired (10004).
     */
    public static final int    ACCESS_INVALID_ERROR=     10003;//AccessToken 失效
    public static final int    ACCESS_OVERDUE_ERROR=     10004;//AccessToken 过期
    public static final int    LOCATION_ERROR=           10005;//系统用户定位错误
    public static final int    LOGED_OUT=                10006;//用户已登出
    public static final int    DIVICE_TOKEN_INVALID_ERROR=   10011;// DeviceToken 无效
    public static final int    ACCESS_TOKEN_INVALID_ERROR=   10012;// AccessToken 无效
    public static final int    VER_INVALID_ERROR=        10013;//版本号无效
    
    public static final int    LOG_ERROR=                10015;//日志错误
    public static final int    UPLOAD_TYPE_INVALID_ERROR=10016;//日志类型不存在
    public static final int    FEEDBACK_NULL_ERROR=      10017;//反馈信息为空，创建失败
    public static final int    HAS_NO_REPORT_USER_ERROR= 10018;//无举报用户
    public static final int    REPORT_NULL_ERROR=        10019;//报告内容为空
    
    /**
     * Within the 2xxxx block the values run out of order; VERIFY_TOO_OFFEN_ERROR is 20001 and is
     * declared last.
     */
    public static final int    PHONE_INVALID_ERROR=      20002;//手机号无效
    public static final int    VERIFY_INVALID_ERROR=     20003;//校验码无效
    public static final int    NAME_IS_EXIST_ERROR=      20004;//用户名已存在
    public static final int    NAME_INVALID_ERROR=       20005;//用户名存在非法字符
    public static final int    ACCOUNT_NOT_EXIST_ERROR=  20006;//账号不存在
    public static final int    WRONG_PASS_ERROR=         20007;//输入密码不对
    public static final int    WRONG_OLD_PASS_ERROR=     20008;//输入的旧密码不对
    public static final int    USER_NOT_EXIST_ERROR=     20009;//用户不存在
    public static final int    USER_ATTR_NOT_EXIST_ERROR=20010;//用户属性名不存在
    public static final int    USER_PHONE_EXIST_ERROR=   20011;//注册过的手机号码
    public static final int    VERIFY_TOO_OFFEN_ERROR=   20001;//相同手机号码频繁要验证码
    
    /**
     * In the 3xxxx block the status code is 30004, after the 30001 to 30003 photo and permission
     * codes.
     */
    public static final int    STATUS_NOT_EXIST_ERROR=   30004;//发表信息不存在
    public static final int    PHOTO_HOST_NOT_FOUND_ERROR=30001;//照片找不到主人
    public static final int    HAS_NO_PERMISSION_DELETE_ERROR=30002;//无删除权限
    public static final int    HAS_NO_PERMISSION_COMMENT_ERROR=30003;//无权访问评论
    
    
    public static final int    COUNTRY_NOT_EXIST_ERROR=  60001;//国家不存在
    public static final int    CITY_NOT_EXIST_ERROR=     60002;//城市不存在
    
    /**
     * Relation and private-message codes; 50005 means only followers may start a chat.
     */
    public static final int    RELATION_NOT_EXIST_ERROR= 50001;
    public static final int    NO_MSG_CONTENT_ERROR=     50002;
    public static final int    MSG_PARSE_ERROR=          50003;
    public static final int    MSG_NOT_FOUND_ERROR=      50004;
    public static final int    REFUSE_STRANGER_ERROR=    50005;//非粉丝不能私聊

    //==============================以下为自定义错误============
    public static final int    MY_SYSTEM_ERROR=          80003;
    /**
     * All three custom codes share 80003, so a switch can hold only one case for them and cannot
     * tell which one was raised.
     */
    public static final int    MY_OPERATION_FAIL_ERROR=  80003;//操作未成功
    public static final int    MY_UNKNOWN_ERROR=         80003;//客户端未知错误

    /**
     * doError shows the system-error text for 80004; for 80005 it also sends the user back to the
     * login screen.
     */
    public static final int    CAN_NOT_GET_ACCESS_TOKEN_ERROR=80004;//无法获得accesstoken
    public static final int    DEVICE_TOKEN_NOT_FOUND_ERROR=80005;//设备号未找到，需重新登录
    public static final int    PARSE_JSON_ERROR=		 80002;//解析json错误
    /**
     * 80001 is for an empty JSON response and 80002 is for one that cannot be parsed.
     */
    public static final int    JSON_IS_NULL=             80001;//json为空
    public static final int    NETWORK_INVALID_ERROR=    80006;//网络连接不存在

}//class ErrorCode
