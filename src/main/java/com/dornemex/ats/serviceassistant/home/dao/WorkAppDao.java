package com.dornemex.ats.serviceassistant.home.dao;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.dao.BaseDao;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作台应用表（Applets）的数据访问：按分组 belong 统计、写入，以及应用的未读（new）标记。
 * A row is identified by its number (_NUMBER) together with belong.
 */
public class WorkAppDao extends BaseDao<WorkApp, Long> {

    /**
     * The rows live in the shared database, so the context is not kept.
     */
    public WorkAppDao(Context context) {
        super(WorkApp.class);
    }

    /**
     * Number of rows stored for one group (1 EAS, 0 service assistant); 0 when the query fails.
     */
    public long countByBelong(int belong) {
        try {
            QueryBuilder<WorkApp, Long> qb = dao.queryBuilder();
            qb.where().eq("belong", belong);
            return qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes every app as a new row, as they are.
     */
    public void insertAll(List<WorkApp> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        newBatch().createAll(apps);
    }

    /**
     * Adds the apps that have no row yet for their number and group. The added ones came with a
     * newer app version, so they are stored as unread and show the "new" mark until opened.
     */
    public void insertIfAbsent(List<WorkApp> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        List<WorkApp> absent = new ArrayList<>();
        for (WorkApp app : apps) {
            if (app == null || app.number == null) {
                continue;
            }
            if (find(app.number, app.belong) == null) {
                app.unread = true;
                absent.add(app);
            }
        }
        if (!absent.isEmpty()) {
            newBatch().createAll(absent);
        }
    }

    /**
     * Unread apps of one group that were born in the given app version or earlier. The table keeps
     * no user column, so userKey does not narrow the result.
     */
    public List<WorkApp> queryUnreadByVersion(int belong, String userKey, String version) {
        List<WorkApp> result = new ArrayList<>();
        try {
            QueryBuilder<WorkApp, Long> qb = dao.queryBuilder();
            qb.where().eq("belong", belong).and().eq("unread", true);
            List<WorkApp> rows = qb.query();
            if (rows != null) {
                for (WorkApp row : rows) {
                    if (version == null || StringUtils.compareVersions(row.bornVersion, version) <= 0) {
                        result.add(row);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the unread flag of the row with the app's number and group.
     */
    public void updateUnread(WorkApp app, boolean unread) {
        if (app == null || app.number == null) {
            return;
        }
        try {
            UpdateBuilder<WorkApp, Long> ub = dao.updateBuilder();
            ub.updateColumnValue("unread", unread);
            ub.where().eq("_NUMBER", app.number).and().eq("belong", app.belong);
            ub.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private WorkApp find(String number, int belong) {
        try {
            QueryBuilder<WorkApp, Long> qb = dao.queryBuilder();
            qb.where().eq("_NUMBER", number).and().eq("belong", belong);
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
