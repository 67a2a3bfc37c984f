/*
 * Conflict notice stored in table conflict_message, holding the customer, intent level, bill type,
 * conflict description and party, plus the adjudication department, date, person and remark as
 * strings. It implements Serializable, and Java serialization saves the inherited Message fields
 * only if Message is itself Serializable.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "conflict_message")
public class ConflictMessage extends Message implements Serializable {

    @DatabaseField
    public String custName;
    @DatabaseField
    public String phone;

    //意向级别
    @DatabaseField
    public String intentLevelName;

    //单据类型
    @DatabaseField
    public String billType;
    //冲突说明
    @DatabaseField
    public String conflictParam;
    //冲突对象名称
    @DatabaseField
    public String conflictCompany;
    //裁决部门
    @DatabaseField
    public String adjudicationDepartment;
    //裁决日期
    @DatabaseField
    public String adjudicationDate;
    //裁决人
    @DatabaseField
    public String adjudicationPerson;
    //裁决备注
    @DatabaseField
    public String adjudicationRemark;
}
