/*
 * Holds the logged-in person's profile as returned by the login JSON, with a subset persisted in
 * the ORMLite User table. Only name, password, isAutoLogin, personName, personId and phone carry
 * @DatabaseField. The department, location, QR code, image and isolation fields therefore exist
 * only on the in-memory object and are absent from a user read back from the table. No field is
 * marked as the id.
 */
package com.dornemex.ats.serviceassistant.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "User")
public class User implements Serializable {

    /**
     * Fixes the serialized form. Changing it makes previously serialized User objects unreadable.
     */
    static final long serialVersionUID = 56535579532676163L;

    @DatabaseField
    public String name;

    @DatabaseField
    public String password;

    /**
     * True on every newly constructed User, including one built from JSON, until code clears it.
     */
    @DatabaseField
    public boolean isAutoLogin = true;

    @DatabaseField
    @JsonProperty("PERSONNAME")
    public String personName;

    @DatabaseField
    @JsonProperty("PERSONID")
    public String personId;

    @DatabaseField
    @JsonProperty("PHONE")
    public String phone;

    /**
     * Filled from USERNAME but not stored, unlike name.
     */
    @JsonProperty("USERNAME")
    public String userName;

    /**
     * 车牌字母颜色 1蓝 2白 3黄 4黑 5绿
     * 如有灰则隐藏车牌信息
     */
    @JsonProperty("VEHICLECLASS")
    public String vehicleClass;

    @JsonProperty("DEPARTMENTNAME")
    public String departmentName;

    @JsonProperty("FILEID")
    public String iconFileID;

    @JsonProperty("EASCOMPANYID")
    public String easCompanyId;

    /**
     * Home登录得到的数据
     * 公司所在城市ID
     */
    @JsonProperty("CITYID")
    public String defaultCityId;

    /**
     * Home登录得到的数据
     * 公司所在城市名字
     */
    @JsonProperty("CITYNAME")
    public String defaultCityName;

    /**
     * Home登录得到的数据
     * 公司所在省份ID
     */
    @JsonProperty("PROVINCEID")
    public String defaultProvinceId;

    /**
     * Home登录得到的数据
     * 公司所在省份名字
     */
    @JsonProperty("PROVINCENAME")
    public String defaultProvinceName;

    @JsonProperty("DEPARTMENTID")
    public String departmentId;

    /**
     * 登录时返回的用户二维码
     * 已改用{@linkplain #qrCodeUrl}，{@linkplain #qrCodeUrl}传递的是url
     */
    @Deprecated
    @JsonProperty("TWOCODE")
    public String qrCode;

    @JsonProperty("PLATECHINESE")
    public String plateChinese;

    /**
     * 登录时返回的个性签名
     * 用于在“我”的页面下面显示
     */
    @JsonProperty("PERSONALSIGN")
    public String personalSignature;

    @JsonProperty("WORKNUMBER")
    public String workNumber;

    /**
     * 库存成本控制是否隔离（0不隔离 1隔离）
     */
    @JsonProperty("AUTOINVENTORYCOSTMASKISOLATION")
    public int inventoryCostMaskIsolation;

    /**
     * 数据隔离（0不隔离、1隔离）
     * <p/>
     * 用于判断登录时，是否弹出公司选择窗口；
     */
    @JsonProperty("DATAISOLATION")
    public String dataIsolation;

    /**
     * The replacement for the deprecated qrCode. It holds a URL rather than the code itself.
     */
    @JsonProperty("QRCODEURL")
    public String qrCodeUrl;


    @JsonProperty("BINMSGURL")
    public String imageBigUri;

    @JsonProperty("COMPRESSBINMSGURL")
    public String imageCompressUri;

}
