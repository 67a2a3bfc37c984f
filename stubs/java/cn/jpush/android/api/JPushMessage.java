/*
 * Stand-in for JPush's JPushMessage (cn.jpush), because the push SDK can't be had here. Only the
 * members the app calls; nothing creates one, since no alias/tag operation reports back.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
