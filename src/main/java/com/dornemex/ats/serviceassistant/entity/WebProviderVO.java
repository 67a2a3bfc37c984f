package com.dornemex.ats.serviceassistant.entity;

public class WebProviderVO {

    /**
     * The constant's value equals its name; compared against tagGoBackToUndo.
     */
    public static final String TAG_GOBACK_TO_UNDO = "TAG_GOBACK_TO_UNDO";

    public WebTitleMenu menu;
    /**
     * 传递用来分辨跳转类型的标志
     * 例如： goback 返回页面时值可以设置为 {@value #TAG_GOBACK_TO_UNDO},
     * goback 需要跳转到待办
     * menu 的menu消失时会把属性设置为空
     */
    public String tagGoBackToUndo;

    /**
     * 1 刷新 0 不刷新
     */
    public int isRefresh;
    /**
     * - 1 不需要
     * 0 = 页面冻结
     * 1 - 上一页刷新
     * 2 - 上上页
     * 3 - 上上上页
     */
    public int prepareGoBackNum = -1;
}
