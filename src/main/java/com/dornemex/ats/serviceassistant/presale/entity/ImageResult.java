/*
 * Carries the image id that Jackson reads from the IMAGEID key of a response.
 */
package com.dornemex.ats.serviceassistant.presale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ImageResult {
    @JsonProperty(value = "IMAGEID")
    public String imageId;
}
