/*
 * Declares edit(), which returns an Editor whose synchronized write methods all do nothing;
 * BaseDBAccess.BaseEditor overrides every one of them.
 */
package com.dornemex.ats.serviceassistant.common.db;

import java.util.List;

public interface IDBAccess {
	Editor edit();
	

	public class Editor<T, ID> {

		public synchronized void addOrUpdate(T t) {

		}

		public synchronized void addOrUpdate(List<T> list) {

		}

		public synchronized void add(T t) {

		}

		public synchronized void add(List<T> list) {

		}

		public synchronized void delete(T t) {

		}

		public synchronized void delete(List<T> list) {

		}
		
		public synchronized void deleteAll() {

        }

		public synchronized void update(T t) {

		}
		/**
		 * Takes a single entity, not a list.
		 */
		public synchronized void updateList(T t) {

		}
	}
}
