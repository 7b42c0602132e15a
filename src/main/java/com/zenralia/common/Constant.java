/*
 * Process-wide static state shared across the app, plus fixed values. Three String-keyed HashMaps
 * cache photos, photo lists for pagers, and users, and a mutable slot holds one bitmap. The rest
 * are image-URL suffixes, web addresses, message codes, blur sizes and page indexes. Some fields
 * are not final; ZenraliaApp overwrites PULL_DIS at startup.
 */
package com.zenralia.common;

import android.graphics.Bitmap;

import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {

    /**
     * Plain HashMaps with no synchronization, kept for the life of the process, so entries stay
     * until removed and threads sharing them need outside locking.
     */
    public static final Map<String, MJPhoto>      photoMap     = new HashMap<String, MJPhoto>();
    public static final Map<String, List<MJPhoto>> photoPagerMap= new HashMap<String, List<MJPhoto>>();
    public static final Map<String, MJUser> userMap= new HashMap<String, MJUser>();

    public static final int FRESH_CARD_DURATION = 512;

    /**
     * A single shared slot, null until set; it holds whatever bitmap was last assigned.
     */
    public static Bitmap photoZoomBitmap=null;

    /**
     * Query suffixes appended to an image URL to ask for a resized JPEG at quality 92, bounded by
     * 128, 320 or 800 px a side.
     */
    public static final String IMAGE_TINY  ="?imageView/2/w/128/h/128/q/92/format/jpg";
    public static final String IMAGE_MIDDLE="?imageView/2/w/320/h/320/q/92/format/jpg";
    public static final String IMAGE_LARGE ="?imageView/2/w/800/h/800/q/92/format/jpg";

    public static String URL_FAQ    ="http://app.example/about/faq";
    public static String URL_PRIVACY="http://app.example/about/privacy";
    public static String URL_TERMS  ="http://app.example/about/terms";
    public static String URL_LICENSE="http://app.example/about/license_android";

    public static String URL_WEIBO=        "http://weibo.com/example_account";
    public static String URL_WEIBO_SCHEMES="sinaweibo://userinfo?uid=YOUR_WEIBO_UID";
    public static String URL_WEIXiN=       "http://app.example";

    /**
     * Only the default; ZenraliaApp.init replaces it with the padding128 dimension in pixels.
     */
    public static float  PULL_DIS= 256;//默认滑动距离
    /**
     * Message or request codes; 0x112 is 274 and 0x113 is 275 in decimal.
     */
    public static final int   PHOTO_CHOOSE= 0x112;//提交照片
    public static final int   CHECK_UPDATE= 0x113;//自动检查更新
    public static final int   GONE_LAUNCHER=0x114;//隐藏启动进度

    public static final String GRADE_STR="无";//"无"分值显示文字
    public static final int    GRADE_LIMIT=1;//分值门槛

    public static final String CHANNEL_NAME ="UMENG_CHANNEL";

    /**
     * Package names of other apps, for checking whether they are installed or for targeting them.
     */
    public static final String PKG_NAME_WECHAT="com.tencent.mm";
    public static final String PKG_NAME_WEIBO= "com.sina.weibo";
    public static final String PKG_NAME_QQ=    "com.tencent.mobileqq";

    public static final float    FASTBLUR_SCALE=0.1f;
    public static final int      PHOTO_FASTBLU =16;//小图
    public static final int      AVATAR_FASTBLU=64;//正常用户头像
    public static final int      PHOTO_WIDTH   =1024;//存储宽度

    public static final int TYPE_SHARE_PHOTO= 0;
    public static final int TYPE_SHARE_ZENRALIA=1;

    /**
     * Page indexes; PAGE_NOTICE and PAGE_CHAT both hold 2.
     */
    public static final int PAGE_PUPULAR=0;
    public static final int PAGE_FRESH= 1;
    public static final int PAGE_NOTICE=2;
    public static final int PAGE_CHAT=  2;

    public static final String  PUSH_ACTION="com.zenralia.push";

}
