/*
 * Adds a remote URL to FileInfo, accepting it under any of three JSON keys, plus a separate
 * compressed-image URL.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HttpFileInfo extends FileInfo {

    public String url;

    /**
     * URL, BINMSGURL and imgurl all write url, so when several are present the last one read wins.
     */
    @JsonProperty(value = "URL")
    public void setURL(String url) {
        this.url = url;
    }

    @JsonProperty(value = "BINMSGURL")
    public void setBigUrl(String url) {
        this.url = url;
    }

    @JsonProperty(value = "imgurl")
    public void setImgUrl(String url) {
        this.url = url;
    }

    @JsonProperty(value = "COMPRESSBINMSGURL")
    public String compressImageUrl;
}
