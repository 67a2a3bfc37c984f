/*
 * Maps the plain Message columns to table Fix_Report_message without adding any fields.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Fix_Report_message")
public class FixReportMessage extends Message {
}
