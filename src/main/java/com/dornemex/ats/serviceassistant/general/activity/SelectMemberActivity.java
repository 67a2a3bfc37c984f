package com.dornemex.ats.serviceassistant.general.activity;

/**
 * 选择客户：与客户搜索同一界面，"type" 3 或 4 时点击一行即把该客户（RepairMember）作为
 * "resultData" 返回。
 */
public class SelectMemberActivity extends SearchMemberActivity {
}
