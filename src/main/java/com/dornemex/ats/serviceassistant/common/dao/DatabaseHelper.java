/*
 * A process-wide singleton over ORMLite's SQLite open helper. init must receive a Context before
 * getInstance, which every BaseDao constructor calls. When the database is first created, each
 * entity table is made. On upgrade to a higher version the same tables are created if absent, and
 * each listed class is then scanned by reflection so that DatabaseField members missing from the
 * table are added with ALTER TABLE. Columns are never dropped or changed, so removing or retyping
 * a field leaves the old column in place.
 */
package com.dornemex.ats.serviceassistant.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.FollowBillCache;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.MsgBook;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.message.entity.ActionMessage;
import com.dornemex.ats.serviceassistant.message.entity.AddConfirm;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.BookMessage;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.CompleteMessage;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.DispatchMessage;
import com.dornemex.ats.serviceassistant.message.entity.DriveMessage;
import com.dornemex.ats.serviceassistant.message.entity.FixReportMessage;
import com.dornemex.ats.serviceassistant.message.entity.GateMessage;
import com.dornemex.ats.serviceassistant.message.entity.IntentCustomerAllot;
import com.dornemex.ats.serviceassistant.message.entity.NewAuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.PayMessage;
import com.dornemex.ats.serviceassistant.message.entity.PutStorage;
import com.dornemex.ats.serviceassistant.message.entity.ReceiptChangeMessage;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "service_assistant";
    private static DatabaseHelper instance;
    /**
     * Raising this number makes onUpgrade run on the next open, which is how new tables and fields
     * reach existing databases.
     */
    private static final int DATABASE_VERSION = 36;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("请先调用init方法");
        }
        return instance;
    }

    /**
     * Only the first Context is kept; later calls with a different Context leave the existing
     * instance unchanged.
     */
    public static void init(Context context) {
        if (context == null)
            throw new RuntimeException("Context不能为null");
        if (instance == null)
            instance = new DatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        createTables();
    }

    /**
     * 数据库升级方案
     * createTable会校验Table是否存在，存在不会重新创建
     * addMissingColumns：为已有表补上实体类中新增的DatabaseField字段
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // createTables runs first so that a table new in this version exists before its columns
        // are checked; such a table already has every column, so nothing is added to it.
        if (newVersion > oldVersion) {
            createTables();
            // A new entity class needs to appear both in createTables and in this list, or fields
            // added to it later will not be migrated.
            addMissingColumns(db, Company.class, User.class, MsgBook.class, Conversation.class, ChatMessage.class,
                    BookMessage.class, CompleteMessage.class, PayMessage.class, RescueMessage.class,
                    ReceiptChangeMessage.class, DispatchMessage.class, ActionMessage.class,
                    AuditMessage.class, NewAuditMessage.class, DriveMessage.class, CallInfo.class,
                    ConflictMessage.class, FixReportMessage.class, GateMessage.class, AddConfirm.class, PutStorage.class,
                    IntentCustomerAllot.class, Customer.class,WorkApp.class,FollowBillCache.class);
        }
    }

    /**
     * Each call creates a table only if it is absent, so rerunning this leaves existing tables and
     * data untouched.
     */
    private void createTables() {
        createTable(Company.class);
        createTable(User.class);
        createTable(MsgBook.class);

        createTable(ChatMessage.class);
        createTable(BookMessage.class);
        createTable(CompleteMessage.class);
        createTable(PayMessage.class);
        createTable(Conversation.class);
        createTable(RescueMessage.class);
        createTable(ReceiptChangeMessage.class);
        createTable(DispatchMessage.class);
        createTable(ActionMessage.class);
        createTable(AuditMessage.class);
        createTable(NewAuditMessage.class);
        createTable(DriveMessage.class);
        createTable(CallInfo.class);
        createTable(ConflictMessage.class);
        createTable(FixReportMessage.class);
        createTable(GateMessage.class);
        createTable(AddConfirm.class);
        createTable(PutStorage.class);
        createTable(IntentCustomerAllot.class);
        createTable(Customer.class);
        createTable(WorkApp.class);
        createTable(FollowBillCache.class);
    }

    @SuppressWarnings("rawtypes")
    public void createTable(Class cls) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("rawtypes")
    private void addMissingColumns(SQLiteDatabase db, Class... clss) {
        for (Class cls : clss) {
            String sql;
            Field[] fields = cls.getDeclaredFields();
            List<String> varList = new ArrayList<String>();
            List<Class> typeList = new ArrayList<Class>();
            for (int i = 0; i < fields.length; ++i) {
                Field f = fields[i];
                if (f.isAnnotationPresent(DatabaseField.class)) {
                    varList.add(f.getName());
                    typeList.add(f.getType());
                }
            }
            for (int i = 0; i < varList.size(); ++i) {
                try {
                    // Table info and column names are read again for each field, so a column added
                    // for one field is seen when the next field is checked. For a table without a
                    // String field phone, this builds "ALTER TABLE <table> add phone TEXT".
                    TableInfo tInfo = new TableInfo(connectionSource, null, getDao(cls).getDataClass());
                    String tableName = tInfo.getTableName();
                    List<String> columnNames = getColumnNames(db, tableName);
                    if (!columnNames.contains(varList.get(i))) {
                        // getSqlType throws for types it does not map, such as dates or enums; the
                        // catch skips that field and its column stays missing.
                        String colType = getSqlType(typeList.get(i));
                        sql = "ALTER TABLE " + tableName + " add " + varList.get(i) + " " + colType;
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The column names come from the cursor of a one-row SELECT, so an empty table still reports
     * its columns; on error an empty list is returned.
     */
    private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        List<String> ret = new ArrayList<String>();
        Cursor cursor = null;
        String sql = "SELECT * FROM " + tableName + " limit 1";
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                ret = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    @SuppressWarnings("rawtypes")
    private String getSqlType(Class cls) throws Exception {
        if (cls.equals(String.class)) {
            return "TEXT";
        } else if (cls.equals(Long.class) || cls.equals(Integer.class) || cls.equals(long.class)
                || cls.equals(int.class)) {
            return "INTEGER";
        } else if (cls.equals(Boolean.class) || cls.equals(boolean.class)) {
            return "BOOLEAN";
        } else if (cls.equals(Double.class) || cls.equals(double.class)) {
            return "FLOAT";
        }
        throw new Exception();
    }
}
