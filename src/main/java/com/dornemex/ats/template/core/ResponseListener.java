package com.dornemex.ats.template.core;

/**
 * 功能：请求返回的信息回调，包含成功失败
 *
 */
public interface ResponseListener<T> {
    /**
     * 功能：请求返回内容回调
     *
     * @param response 数据内容
     * @param isCache  是返回从缓存读取的数据
     * @param isFinish 是最终的数据结果回调，如果isFinish为false，随后还会有回调
     * @param session  从{@link com.dornemex.ats.template.entity.Request#setSession(Object)} 对应传递过来的参数
     */
    boolean onResponseSucceed(T response, boolean isCache, boolean isFinish, Object session);


    /**
     * 功能：网络请求异常、解析异常、服务异常等请求处理异常的回调
     *
     * @param code    对应框架定义的错误码
     * @param error   错误描述
     * @param isCache 是否已返回从缓存读取的数据
     * @param session  从{@link com.dornemex.ats.template.entity.Request#setSession(Object)} 对应传递过来的参数
     */
    boolean onResponseFailure(int code, String error, boolean isCache, Object session);
}
