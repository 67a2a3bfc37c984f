/*
 * Checks, requests and dispatches Android runtime permissions for an Activity or a support
 * Fragment. When every permission is already held, the request methods call onPermissionsGranted
 * at once, but only if the host implements PermissionCallback. Otherwise the system request is
 * made, and the host must pass its onRequestPermissionsResult arguments to handlePermissionResult.
 * That method splits the results into granted and denied lists and reports them to the callback.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0权限请求工具类，一般情况调用申请权限方法，当权限允许的时候，onPermissionsGranted()方法会被回调
 */

public class PermissionUtils {

	/**
	 * Implemented by the requesting Activity or Fragment; the two methods receive the request code
	 * together with the granted or the denied permissions.
	 */
	public interface PermissionCallback {

		void onPermissionsGranted(int requestCode, String[] permissions);

		void onPermissionsDenied(int requestCode, String[] permissions);
	}

	/**
	 * 判断是否有权限
	 */
	public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
		// Always return true for SDK < M, let the system deal with the permissions
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}

		// Returns false at the first permission not granted; an empty list returns true.
		for (String perm : perms) {
			boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
					PackageManager.PERMISSION_GRANTED);
			if (!hasPerm) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 申请权限
	 *
	 * @param requestCode 请求码，注意是大于0的
	 * @param perms 申请的权限
	 */
	public static void requestPermissions(@NonNull Activity activity, int requestCode, @NonNull String... perms) {
		if(hasPermissions(activity, perms)){
			// A host that does not implement PermissionCallback gets no notification in this case.
			if (activity instanceof PermissionCallback) {
				((PermissionCallback) activity).onPermissionsGranted(requestCode, perms);
			}
		}else{
			// The result arrives in the activity's onRequestPermissionsResult with the same
			// requestCode.
			ActivityCompat.requestPermissions(activity, perms, requestCode);
		}
	}

	/**
	 * 申请权限
	 *
	 * @param requestCode 请求码，注意是大于0的
	 * @param perms 申请的权限
	 */
	public static void requestPermissions(@NonNull Fragment fragment, int requestCode, @NonNull String... perms) {
		// A detached fragment has no activity; this is only logged, with no request and no
		// callback.
		android.support.v4.app.FragmentActivity fa = fragment.getActivity();
		if(fa != null){
			if(hasPermissions(fa, perms)){
				if (fragment instanceof PermissionCallback) {
					((PermissionCallback) fragment).onPermissionsGranted(requestCode, perms);
				}
			}else{
				// The fragment's own requestPermissions sends the result to the fragment's
				// onRequestPermissionsResult, not the activity's.
				fragment.requestPermissions(perms, requestCode);
			}
		}else{
			Log.e("PermissionUtils", "Activity 已经和 Fragment解除绑定，无法申请权限");
		}
	}

	/**
	 * 处理权限申请的回调
	 *
	 * @param requestCode 申请权限时传入的请求吗
	 * @param permissions onRequestPermissionResult返回的权限数组
	 * @param grantResults onRequestPermissionResult返回的请求结果数组， 和permissions数组是对应的
	 * @param callback 回调，Activity或Fragment需要实现该接口
	 */
	public static void handlePermissionResult(int requestCode, @NonNull String[] permissions,
											  @NonNull int[] grantResults, @NonNull PermissionCallback callback){
		List<String> gp = new ArrayList<>();
		List<String> dp = new ArrayList<>();
		// grantResults must be at least as long as permissions and in the same order; a shorter
		// array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				gp.add(permission);
			} else {
				dp.add(permission);
			}
		}
		//全部授予
		if(!gp.isEmpty() && gp.size() == permissions.length){
			callback.onPermissionsGranted(requestCode, gp.toArray(new String[gp.size()]));
		}
		//部分未授予
		if(!dp.isEmpty()){
			callback.onPermissionsDenied(requestCode, dp.toArray(new String[dp.size()]));
		}
	}
}
