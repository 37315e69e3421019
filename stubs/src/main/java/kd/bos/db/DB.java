// Stand-in for the platform's database access: one JDBC database for every route, its URL the
// system property kd.db.url, by default an H2 database in memory that lives as long as the JVM and
// holds the host's tables and entity views of schema.sql.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class DB {
    private static final String URL = System.getProperty("kd.db.url",
            "jdbc:h2:mem:kd;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:kd/bos/db/schema.sql'");

    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(URL);
    }

    public static void executeBatch(DBRoute route, String sql, List<Object[]> params) {
        if (params.isEmpty()) {
            return;
        }
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (Object[] row : params) {
                for (int i = 0; i < row.length; i++) {
                    statement.setObject(i + 1, row[i]);
                }
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
