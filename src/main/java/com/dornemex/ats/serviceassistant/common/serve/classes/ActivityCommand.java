/*
 * Base for commands that drive an IUIOccasion through its setup steps; the constructor rejects a
 * null occasion with a RuntimeException, and subclasses supply start.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import com.dornemex.ats.serviceassistant.common.activity.IUIOccasion;

public abstract class ActivityCommand {

    public ActivityCommand(IUIOccasion uiOccasion) {
        if (uiOccasion == null) {
            throw new RuntimeException("IUIOccasion 不能为null");
        }
        this.uiOccasion = uiOccasion;
    }

    protected IUIOccasion uiOccasion;

    public abstract void start();

}
