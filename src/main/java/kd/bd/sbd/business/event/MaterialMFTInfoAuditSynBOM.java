/*
 * Responds to an audit business event on material manufacturing records by copying each audited
 * record's material attribute onto the BOM entry rows that use that material, and recomputing each
 * row's jump-level flag. The event keys are parsed into ids and two datasets are read: attributes
 * keyed by record id, and BOM entries filtered by entry material. The two are joined in memory
 * through a map, and the changed rows are written back in one JDBC batch.
 */
package kd.bd.sbd.business.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.EntityEvent;
import kd.bos.bec.model.KDBizEvent;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 物料生产页签单头属性变更之后更新BOM的跳级属性与生产属性
 */
public class MaterialMFTInfoAuditSynBOM implements IEventServicePlugin {
    /**
     * Returns the event's business keys unchanged for every operation; only the audit operation
     * triggers the BOM update.
     */
    @Override
    public Object handleEvent(KDBizEvent event) {
        EntityEvent entityEvent = (EntityEvent) event;
        List<String> businessKeys = entityEvent.getBusinesskeys();
        String op = entityEvent.getOperation();
        if ("audit".equals(op)) {
            // NumberUtils.toLong yields 0 for a key that is not a parseable number, so such a key
            // filters on id 0.
            List<Long> ids = businessKeys.stream().map(NumberUtils::toLong).collect(Collectors.toList());
            // Both datasets are opened in try-with-resources so they are closed even if iteration
            // or the batch update throws.
            try (DataSet materialDataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(),
                    "bd_materialmftinfo", "id,materialattr",
                    new QFilter[]{new QFilter("id", "in", ids)}, null);
                 DataSet bomDataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(), "pdm_mftbom",
                         "entry.id id,entry.entrymaterialattr entrymaterialattr,entry.entrymaterial entrymaterial,entry.entryisjumplevel entryisjumplevel",
                         new QFilter[]{new QFilter("entry.entrymaterial", "in", ids)}, null)) {
                Map<Long, String> map = new HashMap<>(8);
                for (Row row : materialDataSet) {
                    map.put(row.getLong("id"), row.getString("materialattr"));
                }
                List<Object[]> updateList = new ArrayList<>(ids.size());
                for (Row row : bomDataSet) {
                    Long entryId = row.getLong("id");
                    Long entrymaterial = row.getLong("entrymaterial");
                    String entryMaterialAttr = row.getString("entrymaterialattr");
                    Boolean entryisjumplevel = row.getBoolean("entryisjumplevel");
                    // Skips BOM entries whose material has no row among the queried attributes, or
                    // whose attribute is null, so those entries are not updated.
                    if(map.get(entrymaterial) == null){
                        continue;
                    }
                    String materialAttr = map.get(entrymaterial);
                    // 物料属性变为或离开 10040/10020 时重设跳级标识，否则保留原跳级标识
                    if (!"10040".equals(entryMaterialAttr) && "10040".equals(materialAttr)) {
                        updateList.add(new Object[]{materialAttr, false, entryId});
                    } else if ("10020".equals(entryMaterialAttr) && !"10020".equals(materialAttr)) {
                        updateList.add(new Object[]{materialAttr, false, entryId});
                    } else if (!"10020".equals(entryMaterialAttr) && "10020".equals(materialAttr)) {
                        updateList.add(new Object[]{materialAttr, true, entryId});
                    } else {
                        updateList.add(new Object[]{materialAttr, entryisjumplevel, entryId});
                    }
                }
                // Each parameter array is ordered as attribute, jump-level flag, entry id,
                // matching the three placeholders in order.
                String sql = "update t_pdm_mftbomentry set fmaterialattr = ?,fisjumplevel = ? where fentryid = ?";
                DB.executeBatch(DBRoute.of("scm"), sql, updateList);
            }

        }
        return businessKeys;
    }
}
