/*
 * Customer details for a sale, read from upper-case JSON keys: type, standard group, ID paper,
 * addresses, invoicing name, phone, and the customer id and name. All fields are plain strings
 * with no checks. The class is Serializable, so an instance can be serialized whole.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys not mapped here are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerBean implements Serializable{

	/**
	 * 客户类型
	 */
	@JsonProperty("CUSTTYPE")
	public String customerType;

	/**
	 * 标准客户组织ID
	 */
	@JsonProperty("STDCUSTOMERGROUP")
	public String stdCustomerGroupId;

	/**
	 * 标准客户组织名称
	 */
	@JsonProperty("STDCUSTOMERGROUPNAME")
	public String stdCustomerGroupName;

	/**
	 * 证件类型
	 */
	@JsonProperty("PAPERSTYPE")
	public String papersType;

	/**
	 * 证件号码
	 */
	@JsonProperty("PAPERSNUM")
	public String papersNum;

	/**
	 * 组织机构代码
	 */
	@JsonProperty("ORGNUM")
	public String orgNum;

	/**
	 * 通讯地址
	 */
	@JsonProperty("ADDRESS")
	public String address;

	/**
	 * 企业注册地址
	 */
	@JsonProperty("COMPREGADDRESS")
	public String compRegAddress;

	/**
	 * 邮编
	 */
	@JsonProperty("ZIPCODE")
	public String zipCode;

	/**
	 * 开票企业名称
	 */
	@JsonProperty("COMPBILLNAME")
	public String compBillName;

	/**
	 * 联系电话
	 */
	@JsonProperty("PHONE")
	public String phone;

	/**
	 * 客户
	 */
	@JsonProperty("CUSTOMER")
	public String customerId;

	/**
	 * 客户名称
	 */
	@JsonProperty("CUSTOMERNAME")
	public String customerName;
}
