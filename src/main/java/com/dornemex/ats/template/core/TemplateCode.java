/*
 * Integer result codes set on responses beside the HTTP status; all are nonzero, with OK at 100
 * and the error codes above it.
 */
package com.dornemex.ats.template.core;

/**
 * Template code definition
 */
public final class TemplateCode {

    public static final int OK                      = 100;//返回码定义值，也可以是其他值，但不要定义0.
    public static final int UNKNOWN_ERROR           = 101;
    public static final int HTTP_CONNECT_TIMEOUT    = 111;
    public static final int HTTP_SERVER_ERROR       = 121;
    public static final int DATA_CONVERT_ERROR      = 131;
}
