/*
 * Callback that both filter blocks invoke from setVisibility, passing themselves and the requested
 * visibility.
 */
package com.dornemex.ats.serviceassistant.carsale.report.view;

import android.view.View;

public interface OnVisibilityChangeListener {

    void onVisibilityChanged(View changedView, int visibility);

}
