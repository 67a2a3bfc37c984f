/*
 * Carries a server response whose RESULTDATA is a single image string.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

/**
 * The image is kept exactly as the string the server sent, and nothing here decodes it.
 */
public class DriveImage extends RE.Common
{
    /**
     * 图片
     */
    @JsonProperty(value = "RESULTDATA")
    public String img;
}
