/*
 * Owns the app's SQLite database through ORMLite as a process-wide singleton, which init must
 * create before getInstance is used. On first creation it makes one table per listed entity class.
 * On an upgrade to a higher version it reruns table creation, which skips tables that already
 * exist, then adds missing columns. Column addition compares each entity's declared Java fields
 * with the column names read from the live table and issues an ALTER TABLE for each absent one,
 * typed by getTypeByClass. A failure to create a table or add a column is printed and skipped, so
 * the remaining entities and fields are still processed.
 */
package com.dornemex.ats.serviceassistant.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.MsgBook;
import com.dornemex.ats.serviceassistant.message.entity.ActionMessage;
import com.dornemex.ats.serviceassistant.message.entity.AuditMessage;
import com.dornemex.ats.serviceassistant.message.entity.BookMessage;
import com.dornemex.ats.serviceassistant.message.entity.CallInfo;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.CompleteMessage;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.DispatchMessage;
import com.dornemex.ats.serviceassistant.message.entity.DriveMessage;
import com.dornemex.ats.serviceassistant.message.entity.PayMessage;
import com.dornemex.ats.serviceassistant.message.entity.ReceiptChangeMessage;
import com.dornemex.ats.serviceassistant.message.entity.RescueMessage;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "service_assistant";
    /**
     * Raising this number makes the platform call onUpgrade on databases created with a lower
     * version.
     */
    private static final int VERSION_CODE = 15;
    
    private Context context;
    
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION_CODE);
        this.context = context;
    }
    
    private static DatabaseHelper instance;
    
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            // getInstance cannot be used before init has run.
            throw new RuntimeException("请先调用init方法");
        }
        return instance;
    }
    
    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("Context不能为null");
        }
        // Later calls keep the first helper and ignore the context passed to them.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        createTable();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An equal or lower new version changes nothing.
        if (newVersion > oldVersion) {
            createTable();
            // Every created table is listed here, so new fields get columns on upgrade.
            addColumn(db, Company.class, User.class,MsgBook.class,ChatMessage.class, BookMessage.class, CompleteMessage.class,
                    PayMessage.class, Conversation.class, RescueMessage.class, ReceiptChangeMessage.class,
                    DispatchMessage.class, ActionMessage.class, AuditMessage.class, DriveMessage.class,
                    CallInfo.class, ConflictMessage.class);
        }
    }

    private void createTable() {
        // Each table is created independently, so one failure does not stop the rest.
        createTableNotException(Company.class);
        createTableNotException(User.class);
        createTableNotException(MsgBook.class);
        createTableNotException(ChatMessage.class);
        createTableNotException(BookMessage.class);
        createTableNotException(CompleteMessage.class);
        createTableNotException(PayMessage.class);
        createTableNotException(Conversation.class);
        createTableNotException(RescueMessage.class);
        createTableNotException(ReceiptChangeMessage.class);
        createTableNotException(DispatchMessage.class);
        createTableNotException(ActionMessage.class);
        createTableNotException(AuditMessage.class);
        createTableNotException(DriveMessage.class);
        createTableNotException(CallInfo.class);
        createTableNotException(ConflictMessage.class);
    }
    
    public void createTableNotException(Class<?> clazz) {
        try {
            // Because existing tables are left alone, onUpgrade can rerun this safely.
            TableUtils.createTableIfNotExists(connectionSource, clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    // Adds a column for every declared entity field that the existing table lacks
    private void addColumn(SQLiteDatabase db,Class<?>... clazz) {
        for (Class<?> c : clazz) {
            // Only fields declared directly on the class count, including any static or
            // non-persisted ones, and each field name is taken as its column name.
            Field[] fields = c.getDeclaredFields();
            List<String> fieldNames = new ArrayList<String>();
            List<Class<?>> fieldTypes = new ArrayList<Class<?>>();
            for (Field field : fields) {
                fieldNames.add(field.getName());
                fieldTypes.add(field.getType());
            }
            for (int index = 0;index < fieldNames.size();index++) {
                try {
                    // Table info and columns are read again for every field, so a column added
                    // earlier in the loop is seen on later passes.
                    TableInfo<?, ?> tableInfo = new TableInfo(connectionSource, null, getDao(c).getDataClass());
                    String tableName = tableInfo.getTableName();
                    
                    List<String> columnName = getColumns(db, tableName);
                    
                    // The match is an exact, case-sensitive string comparison. For example, a
                    // String field "remark" that is not among the columns yields "ALTER TABLE
                    // <table> add remark TEXT".
                    if (!columnName.contains(fieldNames.get(index))) {
                        // An unsupported type throws here; the catch below skips that field only.
                        String typeByClass = getTypeByClass(fieldTypes.get(index));
                        String sql = "ALTER TABLE " + tableName + " add " + fieldNames.get(index) + " " + typeByClass;
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private static List<String> getColumns(SQLiteDatabase db, String tableName) {
        List<String> columns = new ArrayList<String>();
        // limit 1 keeps the query cheap; the column names come from the cursor even when the table
        // has no rows.
        String cmd = "SELECT * FROM " + tableName + " limit 1";
        Cursor c = null;
        try {
            c = db.rawQuery(cmd, null);
            if (c != null) {
                columns = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        // On failure this is an empty list, so every field of that class would be treated as
        // missing.
        return columns;
    }
    
    /**
     * Only String, int/long, boolean, float/double and Date map to a type. Other types throw.
     */
    private String getTypeByClass(Class<?> cls) throws Exception {
        if(cls.equals(String.class)){
            return "TEXT" ;
        }else if(cls.equals(Long.class) || cls.equals(Integer.class) || 
                cls.equals(long.class) || cls.equals(int.class)){
            return "INTEGER" ;
        }
        else if(cls.equals(Boolean.class) || cls.equals(boolean.class)) {
            // SQLite gives BOOLEAN numeric affinity and FLOAT real affinity.
            return "BOOLEAN" ;
        }
        else if(cls.equals(Double.class) || cls.equals(double.class) ||
                cls.equals(Float.class) || cls.equals(float.class)) {
            return "FLOAT" ;
        }
        else if(cls.equals(java.util.Date.class)) {
            // Dates are given a TEXT column.
            return "TEXT" ;
        }
        // Any other type, such as an enum or a byte array, throws here.
        throw new Exception();
    }

}
