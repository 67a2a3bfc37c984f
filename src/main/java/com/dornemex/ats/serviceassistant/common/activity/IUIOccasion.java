/*
 * Screen setup steps, from title and views to local and network data, each returning a boolean.
 */
package com.dornemex.ats.serviceassistant.common.activity;

public interface IUIOccasion {

    public boolean setViewTitle();

    public boolean findViews();

    public boolean initView();

    public boolean setInitData();

    public boolean requestLocalData();

    public boolean requestNetData();
}
