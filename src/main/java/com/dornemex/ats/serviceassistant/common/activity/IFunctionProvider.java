/*
 * Gives callers an activity's title, dialog and view operators, its activity delegate and its
 * Context through one interface, so they need not depend on the concrete activity class that
 * implements it.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.serve.classes.ActivityDelegate;
import com.dornemex.ats.serviceassistant.common.serve.classes.DialogOperator;
import com.dornemex.ats.serviceassistant.common.serve.classes.TitleOperator;
import com.dornemex.ats.serviceassistant.common.serve.classes.ViewOperator;

public interface IFunctionProvider {

    public TitleOperator getTitleOperator();

    public DialogOperator getDialogOperator();

    public ViewOperator getViewOperator();

    public ActivityDelegate getActivityDelegate();

    public Context getActivityContext();
}
