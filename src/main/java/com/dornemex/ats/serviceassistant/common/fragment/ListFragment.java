/*
 * Adds a list view slot and a PageLoader holding paging state to AssistantFragment subclasses.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

import android.widget.ListView;

import com.dornemex.ats.serviceassistant.common.plate.PageLoader;

public abstract class ListFragment extends AssistantFragment {

    protected ListView listView;
    protected PageLoader paging = new PageLoader();

}
