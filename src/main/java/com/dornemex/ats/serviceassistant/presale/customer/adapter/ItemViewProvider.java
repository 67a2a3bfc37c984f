/*
 * Contract for fetching item views by position and a total count, plus a shared DEFAULT_LIMIT
 * constant.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.view.View;

interface ItemViewProvider {
    final int DEFAULT_LIMIT = 8;

    View getViewAt(int pos);

    int getCount();

}
