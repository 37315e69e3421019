// Stand-in for the platform's query service: one parameterised SELECT on the entity's view in DB.
package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /**
     * Each select item is "path alias" or "path"; each filter adds "path" cp ?, and "in" takes one
     * parameter per element of its collection. The order is left to the database.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
        List<String> columns = new ArrayList<>();
        for (String item : selectFields.split(",")) {
            String[] parts = item.trim().split("\\s+");
            columns.add('"' + parts[0] + '"' + (parts.length > 1 ? " " + parts[1] : ""));
        }
        // The orderBys argument never reaches this SQL, so rows come back in the database's own
        // order, unlike the platform's query service, which sorts the data set by it.
        StringBuilder sql = new StringBuilder("select " + String.join(",", columns) + " from \"" + entityName + "\" where 1=1");
        List<Object> params = new ArrayList<>();
        for (QFilter filter : filters) {
            boolean in = "in".equalsIgnoreCase(filter.getCP());
            Collection<?> values = in ? (Collection<?>) filter.getValue() : Collections.singletonList(filter.getValue());
            String marks = String.join(",", Collections.nCopies(values.size(), "?"));
            sql.append(values.isEmpty() ? " and 1=0"
                    : " and \"" + filter.getProperty() + "\" " + filter.getCP() + (in ? " (" + marks + ")" : " ?"));
            params.addAll(values);
        }
        try (Connection connection = DB.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            List<Row> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData meta = resultSet.getMetaData();
                while (resultSet.next()) {
                    Map<String, Object> values = new HashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        values.put(meta.getColumnLabel(i), resultSet.getObject(i));
                    }
                    rows.add(new Row(values));
                }
            }
            return new DataSet(rows);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
