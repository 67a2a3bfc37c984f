/*
 * Receives a frame's bytes along with its width and height.
 */
package com.dornemex.ats.serviceassistant.general.camera;

public interface PreviewFrameListener {
    void onPreviewFrame(final byte[] yuvData, int width, int height);
}
