/*
 * Persists a payment notice in pay_message, adding amounts, payer and vehicle columns to Message.
 * None of these fields has a JSON key.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pay_message")
public class PayMessage extends Message {
    @DatabaseField
    public double amount;

    @DatabaseField
    public String payTime;

    @DatabaseField
    public String payment;

    @DatabaseField
    public String memberName;

    @DatabaseField
    public String memberPhone;

    @DatabaseField
    public double favorableAmount;

    @DatabaseField
    public String maintainTypeNumber;

    @DatabaseField
    public String plateNumberFill;

    @DatabaseField
    public String vin;

}
