package kd.bd.sbd.business.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.bec.model.EntityEvent;
import kd.bos.db.DB;

import org.junit.Before;
import org.junit.Test;

public class MaterialMFTInfoAuditSynBOMTest {
    /**
     * The in-memory database lives as long as the JVM, so both tables are emptied first. Without
     * that, rows written by an earlier test would carry over into the next one.
     */
    @Before
    public void loadData() throws SQLException {
        try (Connection connection = DB.getConnection(); Statement statement = connection.createStatement()) {
            // Values are positional: material rows are (id, attribute), and BOM entries are (entry
            // id, material id, attribute, jump-level flag), as the example's select names them.
            statement.execute("delete from t_bd_materialmftinfo; delete from t_pdm_mftbomentry;"
                    + "insert into t_bd_materialmftinfo values (1,'10040'),(2,'10030'),(3,'10020'),(4,'10050'),(5,null),(6,'10040');"
                    + "insert into t_pdm_mftbomentry values (11,1,'10030',true),(12,1,'10020',true),(21,2,'10020',true),"
                    + "(31,3,'10030',false),(41,4,'10030',true),(51,5,'10030',true),(61,6,'10030',true)");
        }
    }

    private static void handle(String operation, String... keys) {
        EntityEvent event = new EntityEvent();
        event.setOperation(operation);
        event.setBusinesskeys(Arrays.asList(keys));
        assertSame(event.getBusinesskeys(), new MaterialMFTInfoAuditSynBOM().handleEvent(event));
    }

    private static List<String> entries() throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DB.getConnection(); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("select * from t_pdm_mftbomentry order by fentryid")) {
            while (resultSet.next()) {
                // Skips column 2, the material id, so each string reads "entry attribute flag".
                rows.add(resultSet.getLong(1) + " " + resultSet.getString(3) + " " + resultSet.getBoolean(4));
            }
        }
        return rows;
    }

    @Test
    public void auditAppliesEachRule() throws SQLException {
        // Trace of the expected rows: entries 11 and 12 take material 1's 10040 and become false,
        // 21 takes 10030 and becomes false, 31 takes 10020 and becomes true, and 41 takes 10050
        // and becomes true. Entry 51 is unchanged because material 5 has a null attribute, and 61
        // is unchanged because key 6 is not sent. The non-numeric key "x" must not make the call
        // fail.
        handle("audit", "1", "2", "3", "4", "5", "x");
        assertEquals(Arrays.asList("11 10040 false", "12 10040 false", "21 10030 false", "31 10020 true",
                "41 10050 true", "51 10030 true", "61 10030 true"), entries());
    }

    @Test
    public void otherOperationWritesNothing() throws SQLException {
        List<String> before = entries();
        // Any operation other than "audit" must leave every entry as it was.
        handle("submit", "1", "2", "3");
        assertEquals(before, entries());
    }
}
