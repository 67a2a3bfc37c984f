/*
 * Wraps an ORMLite Dao for one entity class, taken from the DatabaseHelper singleton, with simple
 * queries and a DaoBatch for writes. Queries only print a SQLException, so they return null
 * instead of throwing. DaoBatch sends every write through execute. A list is written on one thread
 * connection with auto-commit off, so it commits or rolls back as a whole, while a single object
 * is written directly. DatabaseHelper.init must have run before any BaseDao is built, or the
 * constructor throws.
 */
package com.dornemex.ats.serviceassistant.common.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.util.List;

/**
 * Implementing BatchProvider lets code that holds only the interface get a DaoBatch through
 * getBatch.
 */
public class BaseDao<T, ID> implements BatchProvider {
    protected Dao<T, ID> dao;
    protected DatabaseHelper helper;


    @Override
    public BatchOperator getBatch() {
        return newBatch();
    }

    /**
     * getInstance throws unless DatabaseHelper.init ran first; any failure, including a
     * SQLException from getDao, is rethrown as a RuntimeException that keeps only the message, not
     * the original exception.
     */
    public BaseDao(Class cls) {
        try {
            helper = DatabaseHelper.getInstance();
            dao = helper.getDao(cls);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    /**
     * Each call builds a new inner DaoBatch bound to this dao; its synchronized methods lock on
     * that batch instance, so two batches from one BaseDao do not exclude each other.
     */
    public DaoBatch newBatch() {
        return new DaoBatch();
    }

    public List<T> queryAllOrdered(String columnName, boolean isAsc) {
        QueryBuilder<T, ID> qb = dao.queryBuilder();
        // The column text is used as-is in ORDER BY, so it must be a valid column expression;
        // ("createTime", false) gives "createTime DESC".
        qb.orderByRaw(columnName + (isAsc ? " ASC" : " DESC"));
        List<T> result = null;
        try {
            result = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<T> queryAll() {
        QueryBuilder<T, ID> qb = dao.queryBuilder();
        List<T> result = null;
        try {
            result = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * queryForId yields null when no row has this id, and a SQLException also yields null, so
     * callers cannot tell the two cases apart.
     */
    public T queryById(ID id) {
        T result = null;
        try {
            result = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every method returns a count of rows changed as reported by ORMLite, and 0 when the input is
     * null or the operation fails.
     */
    public class DaoBatch extends BatchOperator<T, ID> {

        /**
         * These codes only pick the Dao call in executeOne; an unknown code writes nothing and
         * counts 0.
         */
        private static final int ACTION_CREATE = 1;
        private static final int ACTION_CREATE_OR_UPDATE = 2;
        private static final int ACTION_UPDATE = 3;
        private static final int ACTION_DELETE = 4;

        @Override
        public synchronized int create(T t) {
            return execute(t, ACTION_CREATE);
        }

        @Override
        public synchronized int createAll(List<T> tList) {
            return execute(tList, ACTION_CREATE);
        }

        @Override
        public synchronized int createOrUpdate(T t) {
            return execute(t, ACTION_CREATE_OR_UPDATE);
        }

        @Override
        public synchronized int createOrUpdateAll(List<T> tList) {
            return execute(tList, ACTION_CREATE_OR_UPDATE);
        }

        @Override
        public synchronized int delete(T t) {
            return execute(t, ACTION_DELETE);
        }

        @Override
        public synchronized int deleteAll(List<T> tList) {
            return execute(tList, ACTION_DELETE);
        }

        /**
         * The DeleteBuilder has no where clause, so every row of the table is removed; this runs
         * outside execute's transaction handling.
         */
        @Override
        public synchronized int clearAll() {
            int ret = 0;
            try {
                DeleteBuilder<T, ID> deleteBuilder = dao.deleteBuilder();
                ret = deleteBuilder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public synchronized int update(T t) {
            return execute(t, ACTION_UPDATE);
        }

        /**
         * Same as createOrUpdate: a new row is inserted, an existing one updated.
         */
        @Override
        public synchronized int save(T t) {
            return execute(t, ACTION_CREATE_OR_UPDATE);
        }

        @SuppressWarnings("unchecked")
        private int execute(Object o, int action) {
            int ret = 0;
            if (o == null)
                return ret;
            // 列表操作在事务连接中执行，失败时整体回滚；单个对象不开启事务，连接为null时提交、回滚和结束都不执行
            DatabaseConnection connection = null;
            try {
                if (o instanceof List) {
                    List<T> tList = (List<T>) o;
                    connection = beginTransaction();
                    for (T t : tList) {
                        ret += executeOne(t, action);
                    }
                    commit(connection);
                } else {
                    ret = executeOne((T) o, action);
                }
            } catch (SQLException e) {
                rollback(connection);
                // Reset after rollback so the caller sees 0 even when some calls in the list had
                // already succeeded.
                ret = 0;
                e.printStackTrace();
            } finally {
                // Runs after either commit or rollback so the thread connection is released in
                // both cases.
                endTransaction(connection);
            }
            return ret;
        }

        private int executeOne(T t, int action) throws SQLException {
            if (t == null)
                return 0;
            int ret = 0;
            switch (action) {
                case ACTION_CREATE:
                    ret = dao.create(t);
                    break;
                case ACTION_CREATE_OR_UPDATE:
                    // createOrUpdate inserts or updates depending on whether the id exists, and
                    // the status reports lines changed for either path.
                    CreateOrUpdateStatus status = dao.createOrUpdate(t);
                    ret = status.getNumLinesChanged();
                    break;
                case ACTION_UPDATE:
                    ret = dao.update(t);
                    break;
                case ACTION_DELETE:
                    ret = dao.delete(t);
                    break;
                default:
                    break;
            }
            return ret;
        }

        /**
         * startThreadConnection binds a connection to the current thread and auto-commit is then
         * turned off. On failure it returns null, which commit, rollback and endTransaction treat
         * as no transaction.
         */
        private synchronized DatabaseConnection beginTransaction() {
            DatabaseConnection connection = null;
            try {
                connection = dao.startThreadConnection();
                dao.setAutoCommit(connection, false);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return connection;
        }

        /**
         * Like commit and endTransaction, this skips a null connection and prints exceptions
         * instead of passing them to execute's caller.
         */
        private synchronized void rollback(DatabaseConnection connection) {
            if (connection == null)
                return;
            try {
                dao.rollBack(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private synchronized void endTransaction(DatabaseConnection connection) {
            if (connection == null)
                return;
            try {
                dao.endThreadConnection(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private synchronized void commit(DatabaseConnection connection) {
            if (connection == null)
                return;
            try {
                dao.commit(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
