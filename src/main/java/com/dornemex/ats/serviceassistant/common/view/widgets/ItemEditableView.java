/*
 * A RelativeLayout subclass with no behaviour of its own; its three constructors only pass their
 * arguments to RelativeLayout, so it can be inflated from XML or created in code.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ItemEditableView extends RelativeLayout {

    public ItemEditableView(Context context) {
        super(context);
    }

    public ItemEditableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemEditableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
