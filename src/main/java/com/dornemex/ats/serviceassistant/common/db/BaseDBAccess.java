/*
 * Wraps an ORMLite Dao for one entity class, giving ordered and unordered reads, a lookup by id,
 * and an editor for writes. Reads print any SQLException and return null instead of throwing. Each
 * editor write, for one object or a list, goes through optObject: it opens a thread connection
 * with auto-commit off, applies the write to each non-null entity, commits, and on SQLException
 * rolls back and rethrows unchecked. The connection is ended in every case. deleteAll runs outside
 * that transaction.
 */
package com.dornemex.ats.serviceassistant.common.db;

import com.dornemex.ats.serviceassistant.common.dao.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.util.List;

public class BaseDBAccess<T, ID> implements IDBAccess {
	protected DatabaseHelper helper;
	protected Dao<T, ID> dao;
	
	/**
	 * Fails fast: any exception while getting the helper or the entity's Dao becomes a
	 * RuntimeException that carries only the original message.
	 */
	public BaseDBAccess(Class c){
		try {
			helper = DatabaseHelper.getInstance();
			dao = helper.getDao(c);
		} catch (Exception e) {
		    throw new RuntimeException(e.getMessage()) ;
		}
	}

	/**
	 * Each call builds a new editor, and its synchronized methods lock that editor object, so two
	 * editors do not exclude each other.
	 */
	@Override
	public BaseEditor edit() {
		return new BaseEditor();
	}

	public List<T> getAll(String orderByColumn, boolean desc) {
		QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();
		// The column text goes into the ORDER BY clause verbatim, so it must be a valid column
		// expression; ("createTime", true) gives "createTime DESC".
		queryBuilder.orderByRaw(orderByColumn + (desc ? " DESC" : " ASC"));

		List<T> result = null;

		try {
			result = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null rather than an empty list when the query throws.
		return result;
	}
	
	public List<T> getAll() {
		QueryBuilder<T, ID> queryBuilder = dao.queryBuilder();

		List<T> result = null;

		try {
			result = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Returns null both when no row has this id and when the query throws.
	 */
	public T get(ID id) {
		T result = null;
		try {
			result = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public class BaseEditor extends Editor<T, ID> {
		/**
		 * These codes only select which Dao call optEntity makes.
		 */
		private static final int TYPE_ADD = 1;
		private static final int TYPE_ADD_OR_UPDATE = 2;
		private static final int TYPE_UPDATE = 3;
		private static final int TYPE_DELETE = 4;

		@Override
		public synchronized void add(T t) {
			optObject(t, TYPE_ADD);
		}

		@Override
		public synchronized void add(List<T> list) {
			optObject(list, TYPE_ADD);
		}

		@Override
		public synchronized void addOrUpdate(T t) {
			optObject(t, TYPE_ADD_OR_UPDATE);
		}

		@Override
		public synchronized void addOrUpdate(List<T> list) {
			optObject(list, TYPE_ADD_OR_UPDATE);
		}

		@Override
		public synchronized void delete(T t) {
			optObject(t, TYPE_DELETE);
		}

		@Override
		public synchronized void delete(List<T> list) {
			optObject(list, TYPE_DELETE);
		}

		@Override
		public synchronized void deleteAll() {
		    try {
                // Removes every row in one statement, outside the optObject transaction; a failure
                // is printed and then rethrown unchecked.
                dao.deleteBuilder().delete() ;
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
		}

		@Override
		public synchronized void update(T t) {
			optObject(t, TYPE_UPDATE);
		}

		@Override
		public synchronized void updateList(T t) {
			// Takes a single entity despite its name and behaves exactly like update.
			optObject(t, TYPE_UPDATE);
		}

		/**
		 * A null argument is a no-op. Null list elements are skipped. A failure partway through a
		 * list rolls back earlier rows and is rethrown unchecked.
		 */
		private void optObject(Object object, int opt) {
			if (object != null) {
				// Null if the thread connection could not be started; the writes still go through
				// the dao, and commit, rollBack and endThreadConnection skip a null connection.
				DatabaseConnection connection = transaction();
				try {
					if (object instanceof List<?>) {
						// Unchecked cast: every element is assumed to be a T.
						List<T> list = (List<T>) object;
						for (T t : list) {
							optEntity(t, opt);
						}
					} else {
						T t = (T) object;
						optEntity(t, opt);
					}

					// Commits all writes made on this connection together.
					commit(connection);
				} catch (SQLException e) {
					rollBack(connection);
					e.printStackTrace();
					throw new RuntimeException(e);
				} finally {
					// 结束连接
					endThreadConnection(connection);
				}
			}
		}
		
		private void optEntity(T t, int opt) throws SQLException{
		    // Null entities are skipped, and an opt code not listed below does nothing.
		    if (t != null) {
                switch (opt) {
                case TYPE_ADD:
                    dao.create(t);
                    break;
                case TYPE_ADD_OR_UPDATE:
                    // Inserts or updates depending on whether a row with the entity's id exists.
                    dao.createOrUpdate(t);
                    break;
                case TYPE_UPDATE:
                    dao.update(t);
                    break;
                case TYPE_DELETE:
                    dao.delete(t);
                    break;
                }
            }
		}

		private synchronized DatabaseConnection transaction() {
			DatabaseConnection connection = null;
			try {
				connection = dao.startThreadConnection();
				// With auto-commit off, each write waits for commit or rollBack in optObject.
				dao.setAutoCommit(connection, false);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return connection;
		}

		private synchronized void rollBack(DatabaseConnection connection) {
			if (connection != null) {
				try {
					// A rollback failure is only printed, so the SQLException from the write is
					// still the one rethrown.
					dao.rollBack(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		private synchronized void endThreadConnection(
				DatabaseConnection connection) {
			if (connection != null) {
				try {
					dao.endThreadConnection(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		private synchronized void commit(DatabaseConnection connection) {
			if (connection != null) {
				try {
					// A commit failure is only printed, so optObject returns normally to its
					// caller.
					dao.commit(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
