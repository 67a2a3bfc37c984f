package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 后台线程池，同 {@link AppFileUtils#threadPool}
 */
public class ThreadPoolUtil extends AppFileUtils {
}
