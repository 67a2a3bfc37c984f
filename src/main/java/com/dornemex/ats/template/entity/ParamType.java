package com.dornemex.ats.template.entity;

/**
 * 服务地址或者各种参数的类型说明
 */
public enum ParamType {
	/**
	 * 普通参数，即普通Key-value
	 */
	PARAM,
	/**
	 * <pre>
	 * 多媒体参数，用于上传文件。
	 * 如果要上传文件则必须用此值定义
	 * </pre>
	 */
	MEDIA,
	/**
	 * 表单提交
	 */
	FORM, 
	/**
	 * 其内容会作为 http://api.example/@{url} 中的值
	 */
    URL,
    /**
     * <pre>
     * 功能说明：完整的服务地址
     * 格式如：http://service.example
     * </pre>
     */
    URI,
    /**
     * 在回调方法内使用
     */
    SESSION, 
    /**
     * 在回调方法内使用
     */
    OBJECT
}
