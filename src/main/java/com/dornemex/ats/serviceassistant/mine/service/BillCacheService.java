/*
 * Stores and reads cached follow-up bills through the ORMLite DAO from BaseDao, scoped to the
 * current company and person. queryPage returns one page of the current user's bills, most
 * recently updated first. saveFromJson creates or updates one bill from a JSON payload.
 */
package com.dornemex.ats.serviceassistant.mine.service;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.ats.serviceassistant.common.dao.BaseDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.FollowBillCache;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未完成的跟进单
 */

public class BillCacheService extends BaseDao<FollowBillCache, String> {

    /**
     * A weak reference, so this service does not keep the Context alive. Once it is collected,
     * getCompanyId yields an empty id.
     */
    private WeakReference<Context> contextRef;

    public BillCacheService(Context context, Class<FollowBillCache> clazz) {
        super(clazz);
        contextRef = new WeakReference<>(context);
    }

    public List<FollowBillCache> queryPage(int offset, int limit) {
        QueryBuilder<FollowBillCache, String> qb = getDao().queryBuilder();
        try {
            qb.where()
                    .eq("companyId", getCompanyId())
                    .and()
                    .eq("personId", AppPrefs.getPersonId());
            qb.orderByRaw("updateTime DESC");
            // Offset and limit are row counts; offset 20 with limit 10 returns rows 21 to 30.
            qb.offset((long) offset).limit((long) limit);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null, not an empty list, after a database error.
        return null;
    }

    public int saveFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String billType = object.getString("BILLTYPE");
            String billId = object.getString("OPPOID");
            String dataJson = object.getString("DATA");
            if (billId == null || billType == null) return 0;
            // The lookup uses OPPOID alone. An existing bill keeps its company, person and type,
            // and only its data is replaced.
            FollowBillCache bill = queryById(billId);
            if (bill == null) {
                bill = new FollowBillCache();
                bill.billType = billType;
                bill.oppoId = billId;
                bill.companyId = getCompanyId();
                bill.personId = AppPrefs.getPersonId();
            }
            bill.setDataJsonString(dataJson);
            // Returns whatever createOrUpdate returns. 0 is returned instead when the JSON cannot
            // be parsed or lacks one of the three keys, since getString throws then.
            return newBatch().createOrUpdate(bill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private String getCompanyId() {
        Context context = contextRef.get();
        // Empty id when the Context has been collected.
        return context == null ? "" : AppPrefs.getControlId(context);
    }

}
