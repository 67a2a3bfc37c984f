/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng), because the share SDK can't be had here.
 * Only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
