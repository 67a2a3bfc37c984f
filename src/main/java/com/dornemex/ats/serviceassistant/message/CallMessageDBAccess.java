/*
 * Database access for CallInfo with Integer keys, whose getCallInfo always returns 0.
 */
package com.dornemex.ats.serviceassistant.message;

import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.CallInfo;

/**
 * 呼叫消息的 数据库访问
 */

public class CallMessageDBAccess extends AssistantDBAccess<CallInfo, Integer> {

    /**
     * The clazz argument is ignored, and CallInfo.class is always passed up.
     */
    public CallMessageDBAccess(Class clazz) {
        super(CallInfo.class);
    }
    /**
     * 固定返回 0
     */
    public int getCallInfo(String phoneNum){

        return 0;
    }
}
