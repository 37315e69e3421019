// Does the business event center's part for MaterialMFTInfoAuditSynBOM: loads a SQL data file into the
// stand-in database, delivers an entity event and prints the keys returned and the BOM entries after.
// Arguments: <data file> <operation> <business key>...
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import kd.bd.sbd.business.event.MaterialMFTInfoAuditSynBOM;
import kd.bos.bec.model.EntityEvent;
import kd.bos.db.DB;

public class AuditEventExample {
    public static void main(String[] args) throws Exception {
        try (Connection connection = DB.getConnection(); Statement statement = connection.createStatement()) {
            statement.execute(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        }
        EntityEvent event = new EntityEvent();
        event.setOperation(args[1]);
        event.setBusinesskeys(Arrays.asList(args).subList(2, args.length));
        System.out.println("keys returned: " + new MaterialMFTInfoAuditSynBOM().handleEvent(event));
        System.out.println("fentryid fmaterialid fmaterialattr fisjumplevel");
        try (Connection connection = DB.getConnection(); Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery("select fentryid, fmaterialid, fmaterialattr, fisjumplevel"
                     + " from t_pdm_mftbomentry order by fentryid")) {
            while (rows.next()) {
                System.out.println(rows.getLong(1) + " " + rows.getLong(2) + " " + rows.getString(3) + " " + rows.getBoolean(4));
            }
        }
    }
}
