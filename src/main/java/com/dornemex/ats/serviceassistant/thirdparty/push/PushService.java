/*
 * Empty subclass of JPush's JCommonService; all behavior comes from the library base class.
 */
package com.dornemex.ats.serviceassistant.thirdparty.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
