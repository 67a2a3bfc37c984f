/*
 * Reads SIM and line details from the telephony services and places calls through a chosen SIM
 * slot. Slot-indexed and hidden TelephonyManager, SubscriptionManager and TelecomManager methods
 * are reached through reflection. Their failures are printed and turned into null, false or -1
 * rather than thrown. getPhoneNumbers maps each slot to a subscription id through getSubId before
 * asking for that line's number. callPhone asks getCallPhoneAccountHandle for the phone account
 * whose id matches the slot's SIM, and otherwise lets the system pick one.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Class:   TelephonyUtils
 * Description:SIM卡与拨号相关工具类
 */

public class TelephonyUtils
{
    private static final String TAG = "z";
    /**
     * The permission set getSimInfo checks, in combination, before reading any SIM details.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[] { Manifest.permission.READ_SMS,
                                                                       Manifest.permission.READ_PHONE_NUMBERS,
                                                                       Manifest.permission.READ_PHONE_STATE };
    //获得本机号码
    @SuppressLint("MissingPermission")
    public static String[] getPhoneNumbers(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // Returns null without touching the manager when the service is missing or
        // READ_PHONE_STATE is not granted.
        if(tm == null || !PermissionUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE))
        {
            return null;
        }
        // Below 8.0, and for any slot count other than 1 or 2, the method falls through to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                int phoneCount = tm.getPhoneCount();
                if (phoneCount == 1)
                {
                    String line1Number = tm.getLine1Number();
                    Logger.logDebug("TelephoneUtils", "tm.getLine1Number()：" + line1Number);
                    return new String[] {line1Number};
                }

                else if (phoneCount == 2)
                {
                    // For two slots the int-taking getLine1Number is found reflectively and called
                    // with each slot's subscription id; getSubId returns -1 for a slot it cannot
                    // map, and that value is passed on unchanged.
                    Method getLine1NumberMethod = tm.getClass().getMethod("getLine1Number",
                                                                          int.class);
                    //卡1
                    String subId1 = (String)getLine1NumberMethod.invoke(tm, getSubId(context, 0));
                    //卡2
                    String subId2 = (String)getLine1NumberMethod.invoke(tm, getSubId(context, 1));
                    Logger.logDebug("TelephoneUtils", "tm.getLine1Number()：" + subId1);
                    Logger.logDebug("TelephoneUtils", "tm.getLine1Number()：" + subId2);
                    try
                    {
                    // The subscriber ids are only logged; a failure here is printed and does not
                    // stop the two numbers from being returned.
                    Method getSubscriberIdMethod = tm.getClass().getMethod("getSubscriberId",
                                                                           int.class);
                    //卡1
                    String subscriberId1 = (String)getSubscriberIdMethod.invoke(tm,
                                                                                getSubId(context, 0));
                    //卡2
                    String subscriberId2 = (String)getSubscriberIdMethod.invoke(tm,
                                                                                getSubId(context,
                                                                                         1));
                    Logger.logDebug("TelephoneUtils", "tm.getSubscriberId()：" + subscriberId1);
                    Logger.logDebug("TelephoneUtils", "tm.getSubscriberId()：" + subscriberId2);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Element 0 is slot 0 and element 1 is slot 1; either may be null if the
                    // platform has no number for that line.
                    return new String[] {subId1, subId2};
                }
            }

            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * description:根据卡槽判断SIM卡是否就绪
     */
    public static boolean isSimCardReady(Context context, int slot)
    {
        String method = "getSimState";
        Object invokeMethod = invokeTelephonyMethod(context, method, slot);
        if (invokeMethod != null) {
            // The reflective result is read as an int through its text; any state other than
            // ABSENT or UNKNOWN counts as ready, so a locked SIM also returns true.
            int simState = Integer.parseInt(invokeMethod.toString());
            if (simState != TelephonyManager.SIM_STATE_ABSENT
                    && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
                return true;
            }
        }
        // False also covers a failed reflective call, because invokeTelephonyMethod then returns
        // null.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static int getSubId(Context context, int slot)
    {
        SubscriptionManager sman = (SubscriptionManager) context
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (sman == null) {
            return -1;
        }

        try {
            // The hidden getSubId(int) returns an array of ids for the slot; only the first is
            // used. An empty array throws, which the catch turns into -1.
            Method method = sman.getClass().getMethod("getSubId", int.class);
            int[] subId = (int[]) method.invoke(sman, slot);
            Logger.logDebug(TAG, "slotId:" + slot + ";" + subId[0]);
            return subId[0];
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * description:通过反射调用TelephonyManager中以卡槽ID为参数的方法
     */
    public static Object invokeTelephonyMethod(Context context, String method, int slot)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName(tm.getClass().getName());
            // Only a public method taking exactly one int matches; a missing service makes tm
            // null, and the resulting exception is caught and returns null.
            Method medthod = clz.getMethod(method, int.class);
            Object obj = medthod.invoke(tm, slot);
            if (obj != null)
            {
                return obj;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取本机运营商
     * android 判断sim卡移动、联通、电信
     *
     * @return
     */
    public static String getOperatorName(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String NetworkOperator = telephonyManager.getNetworkOperator();
        String codeName = "N/A";

        // Compares the numeric operator code from the network with four fixed codes; an empty or
        // unmatched code keeps "N/A".
        if ((NetworkOperator.equals("46000")) || (NetworkOperator.equals("46002")))
        {
            codeName = "中国移动";
        }
        else if (NetworkOperator.equals("46001"))
        {
            codeName = "中国联通";
        }
        else if (NetworkOperator.equals("46003"))
        {
            codeName = "中国电信";
        }
        return codeName;
    }

    /**
     * 获得sim的基本信息
     *
     * @return
     */
    public static String getSimInfo(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        StringBuilder builder = new StringBuilder();
        // Returns null when READ_PHONE_STATE is denied, or READ_SMS and READ_PHONE_NUMBERS both
        // are; the getters run only with READ_PHONE_STATE and one of the other two granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) !=
                        PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED)
        {
            return null;
        }

        // Each field is prefixed with a newline, so the text starts with an empty line, and a
        // getter returning null shows as "null".
        return builder.append("\nLine1Number = " + tm.getLine1Number())
                      .append("\nNetworkOperator = " + tm.getNetworkOperator())
                      .append("\nNetworkOperatorName = " + tm.getNetworkOperatorName())
                      .append("\nSimCountryIso = " + tm.getSimCountryIso())
                      .append("\nSimOperator = " + tm.getSimOperator())
                      .append("\nSimOperatorName = " + tm.getSimOperatorName())
                      .append("\nSimSerialNumber = " + tm.getSimSerialNumber())
                      .append("\nSubscriberId(IMSI) = " + tm.getSubscriberId())
                      .toString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static void showSimCount(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount = tm.getPhoneCount();
        // The slot count is read before the permission check; only the active subscription count
        // needs READ_PHONE_STATE here.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        int activeCount = subscriptionManager.getActiveSubscriptionInfoCount();
        Toast.makeText(context, "卡槽数量：" + phoneCount, Toast.LENGTH_SHORT).show();
        Toast.makeText(context, "当前SIM卡数量：" + activeCount, Toast.LENGTH_SHORT).show();
    }

    /**
     * description:通过指定卡槽拨号
     */
    public static void callPhone(Context context, String phoneNumber, int slotId)
    {
        PhoneAccountHandle callPhoneAccountHandle = null;
        try
        {
            // A lookup failure leaves the handle null, so the call still goes out on whichever
            // account the system picks.
            callPhoneAccountHandle = getCallPhoneAccountHandle(context, slotId);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && callPhoneAccountHandle != null)
        {
            // The chosen SIM account is attached only on 6.0 and later, and only when one matched
            // the slot.
            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, callPhoneAccountHandle);
        }
        // NEW_TASK is required when the context is not an Activity, so the call screen can start
        // from a service or application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            // Without CALL_PHONE granted, the method returns silently and no call is placed.
            return;
        }
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static PhoneAccountHandle getCallPhoneAccountHandle(Context context, int slot)
            throws InvocationTargetException, IllegalAccessException
    {
        TelecomManager tm = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // The no-argument getCallCapablePhoneAccounts is found by name among the public
            // methods.
            Method[] methods = tm.getClass().getMethods();
            List<PhoneAccountHandle> phoneAccounts = null;
            // Every public method is scanned; if more than one matches the name with no
            // parameters, the last one's result is kept.
            for (Method method : methods)
            {
                if (TextUtils.equals("getCallCapablePhoneAccounts", method.getName())
                        && method.getParameterTypes().length == 0)
                {
                    phoneAccounts = (List<PhoneAccountHandle>)method.invoke(tm);
                }
            }
            SubscriptionManager sm = SubscriptionManager.from(context);
            if (phoneAccounts != null)
            {
                for (PhoneAccountHandle handle : phoneAccounts)
                {
                    // The permission is checked on each pass; losing READ_PHONE_STATE returns null
                    // before any account is compared.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                            PackageManager.PERMISSION_GRANTED)
                    {
                        return null;
                    }
                    // The same slot is looked up for every handle, so the loop returns the first
                    // account whose id matches that slot's SIM.
                    SubscriptionInfo info = sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
                    if (info != null)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            // On 6.0 and later an account id is compared with the SIM's ICCID;
                            // otherwise, which here means only 5.1, it is compared with the
                            // subscription id written as text.
                            if (TextUtils.equals(info.getIccId(), handle.getId()))
                            {
                                return handle;
                            }
                        }
                        else
                        {
                            if (TextUtils.equals(info.getSubscriptionId() + "", handle.getId()))
                            {
                                return handle;
                            }
                        }
                    }
                }
            }
        }
        // Null when no account list was found, none matched, or the version is below 5.1.
        return null;
    }
}
