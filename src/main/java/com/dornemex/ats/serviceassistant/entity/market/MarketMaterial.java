/*
 * Holds one item with a digest, title, link, share link, creation time and click and share counts,
 * read by Jackson from upper-case JSON keys. The URL setter makes the stored link absolute by
 * prefixing the server address to any value that does not start with "http".
 */
package com.dornemex.ats.serviceassistant.entity.market;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;

import java.io.Serializable;

public class MarketMaterial implements Serializable {

    @JsonProperty(value = "DIGEST")
    public String digest;

    @JsonProperty(value = "URL")
    public String url;

    @JsonProperty(value = "CREATETIME")
    public String createTime;

    @JsonProperty(value = "NEWSID")
    public String newsId;

    @JsonProperty(value = "TITLE")
    public String title;

    @JsonProperty(value = "SHAREURL")
    public String shareUrl;

    @JsonProperty(value = "CLICKCOUNT")
    public int clickCount;

    @JsonProperty(value = "SHARECOUNT")
    public int shareCount;

    /**
     * Jackson prefers this annotated setter over the field for the URL key. Null or empty input
     * leaves url as it was, so "/a.html" becomes the server URL followed by "/a.html".
     */
    @JsonProperty(value = "URL")
    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Both "http" and "https" values pass this prefix test and are kept unchanged.
            if (url.startsWith("http")) {
                this.url = url;
            } else {
                this.url = ApiConfig.getServerUrl() + url;
            }
        }
    }
}
