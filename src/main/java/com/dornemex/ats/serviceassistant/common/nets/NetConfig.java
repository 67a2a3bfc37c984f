/*
 * Holds app-wide network settings in static fields and copies them into each new Template.Builder.
 * These settings are the application context, an SSL socket factory built from a certificate in
 * the app assets, a shared parameter map, a data converter and a base URL. init should run first:
 * a builder made before it, or after a failed certificate load, gets a null socket factory. The
 * builder methods read the globalURL field directly, so the fallback in getGlobalURL never reaches
 * them.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import android.content.Context;

import com.dornemex.ats.template.Template;
import com.dornemex.ats.template.core.IDataConvert;
import com.dornemex.ats.template.core.INetwork;
import com.dornemex.ats.template.util.SSLUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class NetConfig {

	private static SSLSocketFactory sslFactory;
	private static Context appContext;
	/**
	 * Shared by every builder from newTemplateBuilder and changed through addGlobalParams and
	 * removeGlobalParams; it is a plain HashMap with no locking.
	 */
	private static Map<String, Object> globalParams = new HashMap<String, Object>();
	private static IDataConvert dataConvert = new JacksonDataConvert();
	private static INetwork network = null;
	private static String globalURL;

	/**
	 * 文件上传目录域名
	 */
	private static String fileServiceDomain = "";

	public static void init(Context context) {
		if (context != null) {
			// Keeps the application context when one exists, so the static field does not hold a
			// shorter-lived context such as an Activity.
			Context tempContext = context.getApplicationContext();
			if (tempContext != null) {
				appContext = tempContext;
			} else {
				appContext = context;
			}
		} else {
			throw new RuntimeException("Context 不能为null");
		}
		try {
			// A missing or unreadable ca.cer is only printed, and sslFactory keeps its earlier
			// value, which is null on the first call.
			InputStream inputStream = context.getAssets().open("ca.cer");
			sslFactory = SSLUtil.getSSLSocketFactory(inputStream, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成一个builder，带有基础参数
	 */
	public static Template.Builder newTemplateBuilder() {
		Template.Builder builder = new Template.Builder()
				.setBaseURL(globalURL).setNetwork(network)
				.setDataConvert(dataConvert).setSSLSocketFactory(sslFactory)
				.setBaseParams(globalParams);
		return builder;
	}

	/**
	 * 生成一个不带有全局参数的builder
	 */
	public static Template.Builder newTemplateBuilderNotGlobalParams() {
		Template.Builder builder = new Template.Builder()
				.setBaseURL(globalURL).setNetwork(network)
				.setDataConvert(dataConvert).setSSLSocketFactory(sslFactory);
		return builder;
	}

	/**
	 * 生成一个同步builder，带有基础参数
	 */
	public static Template.Builder newSyncTemplateBuilder() {
		// Same base settings and global parameters as newTemplateBuilder, with the sync flag set
		// on the builder.
		return newTemplateBuilder().setSync(true);
	}

	public static void addGlobalParams(String key, Object value) {
		globalParams.put(key, value);
	}

	public static void removeGlobalParams(String key) {
		globalParams.remove(key);
	}

	public static <T> T getGlobalParams(String key) {
		// Unchecked cast: a caller expecting the wrong type gets a ClassCastException where it
		// assigns the result, not here.
		return (T) globalParams.get(key);
	}

	public static void setGlobalURL(String url) {
		globalURL = url;
	}

	public static String getGlobalURL() {
		// The fallback applies only while no URL has been set, or after setGlobalURL(null).
		if (globalURL == null) {
			return "https://api.example/autorep/"
					+ "serviceassistant/";
		}
		return globalURL;
	}

	/**
	 * 获取文件服务器域名
	 */
	public static String getFileServiceDomainFill() {
		return "https://" + fileServiceDomain + "/";
	}

	/**
	 * 设置文件服务器域名 没有https前缀
	 * 
	 * @param fileServiceDomain
	 */
	public static void setFileServiceDomain(String fileServiceDomain) {
		NetConfig.fileServiceDomain = fileServiceDomain;
	}

}
