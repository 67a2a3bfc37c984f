/*
 * Wraps an ORMLite DAO for Customer rows keyed by a String id and turns each SQL failure into a
 * printed stack trace plus a fallback value instead of an exception. Reads return null or 0 when
 * they fail. Writes are synchronized on the CustomerDao instance, so two separate instances do not
 * exclude each other.
 */
package com.dornemex.ats.serviceassistant.presale.customer.store;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.table.TableUtils;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomerDao extends DefaultDao<Customer, String> {
    
    public CustomerDao() {
        super(Customer.class);
    }
    
    /**
     * Returns null rather than an empty list when the query fails, so callers must check for both.
     */
    public List<Customer> findAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public List<Customer> findByCategory(String category) {
        try {
            return dao.queryForEq("category", category);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public Map<String, String> countByCategory() {
        try {

            // The query text contains only the table name and no caller-supplied values.
            String query = "select category, count(customerId) from " + dao.getTableName() + " group by category";
            GenericRawResults<String[]> rawResults = dao.queryRaw(query);
            List<String[]> results = rawResults.getResults();
            // For rows (A, 3) and (B, 5) the map becomes A→3, B→5 and ALL→8. An empty table, or
            // any exception, including a count that fails to parse, yields null.
            if (results != null && !results.isEmpty()) {
                Map<String, String> map = new HashMap<String, String>();
                Iterator<String[]> iterator = results.iterator();
                int total = 0;
                String[] resultArray = null; // 数组第一位是分类，第二位是数量。
                while (iterator.hasNext()) {
                    resultArray = iterator.next();
                    String count = resultArray[1];
                    map.put(resultArray[0], count);
                    total += Integer.parseInt(count);
                }
                // Written after the loop, so it replaces any category literally stored as "ALL".
                map.put("ALL", String.valueOf(total));
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public long countAll() {
        try {
            // A failed count also returns 0, the same as an empty table.
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * save or update all
     */
    public synchronized void saveAll(List<Customer> customers) {
        try {
            // An SQLException ends the loop, so customers after the failing one are not attempted.
            for (Customer customer : customers) {
                dao.createOrUpdate(customer).getNumLinesChanged();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public synchronized int save(Customer customer) {
        try {
            // createOrUpdate inserts when no row has this id and updates the row otherwise; the
            // method returns 0 on failure.
            return dao.createOrUpdate(customer).getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public synchronized int update(Customer customer) {
        try {
            return dao.update(customer);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public synchronized int delete(Customer customer) {
        try {
            return dao.delete(customer);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public synchronized int deleteById(String customerId) {
        try {
            // CustomerDetailActivity calls this to drop a customer locally; it returns the number
            // of rows deleted, which is 0 when none match or on failure.
            return dao.deleteById(customerId);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * clear all data
     */
    public synchronized int clearAll() {
        try {
            // Removes every row but keeps the table itself.
            return TableUtils.clearTable(dao.getConnectionSource(), Customer.class);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    
}
