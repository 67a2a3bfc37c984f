/*
 * Retry-policy contract: retry receives a failure and may throw TemplateException;
 * TemplateDirect.setRetryCount forwards its count to setRetryCount.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.exception.TemplateException;

/**
 * 
 * ProjectName: template
 *
 * ClassName: IRetryPolicy
 * 
 * Description: 重试管理接口，请自定义重试策略时实现该接口。
 */
public interface IRetryPolicy {
    int getCurrentRetryCount();

    void retry(TemplateException error) throws TemplateException;

    void setRetryCount(int count);
}
