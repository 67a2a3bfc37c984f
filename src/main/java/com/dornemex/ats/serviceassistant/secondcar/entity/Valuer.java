package com.dornemex.ats.serviceassistant.secondcar.entity;

import com.dornemex.ats.serviceassistant.entity.general.BaseBean;

/**
 * 估价人（人员 F7 中的一项），按 id 判断相等。
 */
public class Valuer extends BaseBean {
}
