package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 服务端信息，同 {@link AppPrefs}
 */
public class ServerInfo extends AppPrefs {
}
