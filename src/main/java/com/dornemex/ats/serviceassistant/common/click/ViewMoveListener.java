/*
 * Callback reporting that a view moved to integer x, y coordinates.
 */
package com.dornemex.ats.serviceassistant.common.click;

import android.view.View;

public interface ViewMoveListener {

    void onItemMove(View view, int x, int y);
}
