package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Adds a URL that URL, BINMSGURL and imgurl all write; whichever comes last wins.
 */
public class HttpFileInfo extends FileInfo {

    public String url;

    @JsonProperty(a = "URL")
    public void setURL(String url) {
        this.url = url;
    }

    @JsonProperty(a = "BINMSGURL")
    public void setBigUrl(String url) {
        this.url = url;
    }

    @JsonProperty(a = "imgurl")
    public void setImgUrl(String url) {
        this.url = url;
    }

    @JsonProperty(a = "COMPRESSBINMSGURL")
    public String compressImageUrl;
}
