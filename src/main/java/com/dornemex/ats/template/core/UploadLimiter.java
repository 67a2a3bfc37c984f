/*
 * getData returns the held object unchanged when hasDispose is true, otherwise the subclass's
 * onDisposeObject result.
 */
package com.dornemex.ats.template.core;

/**
 * 
 * 上传限制器
 *
 */
public abstract class UploadLimiter {
	
	protected Object obj;
	
	public UploadLimiter(Object obj) {
		this.obj = obj;
	}
	
	protected abstract boolean hasDispose();
	/** 返回经过过滤器处理后的对象值 */
	protected abstract Object onDisposeObject();
	
	public Object getData(){
		return hasDispose()?this.obj:onDisposeObject();
	}
}
