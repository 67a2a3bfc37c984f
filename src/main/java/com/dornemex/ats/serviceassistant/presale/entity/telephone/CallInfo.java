package com.dornemex.ats.serviceassistant.presale.entity.telephone;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local call log row stored with ORMLite in the call_info table; id is the primary key, so reusing
 * an id targets the same row.
 */
@DatabaseTable(tableName = "call_info")
public class CallInfo {//通话
    //通话方式
    public static final int CALL_WAY_PRIVACY = 1;//隐私号码通话
    public static final int CALL_WAY_PERSON = 0;//个人号码通话

    //通话记录点击向详情跳转标志
    public static final int BUSINESS_OPPO = 1;//商机
    public static final int INTENT_MANAGE = 2;//意向管理
    public static final int ACTION_PLAN = 3;//行动计划
    public static final int VISIT_RECORD = 4;//到店
    public static final int LOST_AUDIT = 5;//流失
    public static final int LOST_VISIT = 6;//流失回访
    public static final int FIX_BOOK = 7;//维修预约

    @DatabaseField(id = true)
    public String id;//唯一id
    @DatabaseField
    public String callId;//隐私通话 id
    @DatabaseField
    public String name;//姓名
    @DatabaseField
    public long date;//本地时间，毫秒
    @DatabaseField
    public int duration;//通话时长
    @DatabaseField
    public int type;//1来电；2呼出；3未接
    @DatabaseField
    public int callWay;//通话方式，见 CALL_WAY_*
    @DatabaseField
    public int isNormal;//是否正常结束通话 0-异常, 1-正常
    @DatabaseField
    public int isFollow;//是否来源于跟进
    @DatabaseField
    public int orderType;//点击通话记录向详情跳转的 type
    @DatabaseField
    public String orderId;//跳转详情页面需要的id


    public CallInfo() {
    }

    /**
     * orderType is the target used when a record is tapped, not the call type.
     */
    public CallInfo(String name, String id, long date, int duration, int type, int isFollow, int orderType, String orderId) {
        this.name = name;
        this.id = id;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.isFollow = isFollow;
        this.orderType = orderType;
        this.orderId = orderId;
    }

    /**
     * Plain call record with no jump target: orderType 0 and orderId null.
     */
    public CallInfo(String name, String id, long date, int duration, int type, int isFollow) {
        this(name, id, date, duration, type, isFollow, 0, null);
    }

    /**
     * Outgoing call (type 2) with name and duration left empty; isNormal is set after
     * delegation.
     */
    public CallInfo(String id, long date, String orderId, int orderType, int isNormal) {
        this(null, id, date, 0, 2, 0, orderType, orderId);
        this.isNormal = isNormal;
    }
}
