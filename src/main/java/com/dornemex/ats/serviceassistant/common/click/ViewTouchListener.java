/*
 * Callback pair for press and release on a view at x, y coordinates.
 */
package com.dornemex.ats.serviceassistant.common.click;

import android.view.View;

public interface ViewTouchListener {

    void onItemDown(View view, int x, int y);

    void onItemUp(View view, int x, int y);
}
