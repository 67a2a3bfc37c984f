package com.dornemex.ats.template.entity;

/**
 * 请求的类型 Get or Post
 */
public enum RequestMethod {
    /**
     * Only these two methods can be expressed; anything else needs a new constant.
     */
    GET,
    POST
}
