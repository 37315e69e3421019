/*
 * Pins down LotCodeEntityParseHelper's two views of one bill. buildBillTreeNodes returns a root
 * with nested children, and buildFldTreeNodes returns the same nodes as a flat list linked by
 * parent ids; the tree and ids helpers turn each view into a string. Each case builds a fresh bill
 * and parameter, so no metadata or options are shared between tests. The bill covers the cases the
 * helper nests or skips: a header with a blank-alias remark and a basedata unit, an entry whose
 * material reaches unit again, a sub-entry, and a link entry.
 */
package kd.bd.sbd.business.helper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.tree.TreeNode;

import org.junit.Test;

public class LotCodeEntityParseHelperTest {
    /**
     * In the stub, the first property added becomes the primary key: id in the header and
     * billentry, lot in the sub-entry, and sbillid in the link entry.
     */
    private static MainEntityType bill(String name) {
        MainEntityType unit = new MainEntityType("bd_measureunits", "Unit");
        unit.addProperty(new DynamicProperty("name", "fname", "Name"));
        MainEntityType material = new MainEntityType("bd_material", "Material");
        material.addProperty(new DynamicProperty("name", "fname", "Name")).addProperty(new BasedataProp("unit", "funitid", "Unit", unit));
        MainEntityType bill = new MainEntityType(name, "Bill");
        // remark has a blank alias, so it has no column. That is the field onlyPhysicsField
        // removes.
        bill.addProperty(new DynamicProperty("id", "fid", null)).addProperty(new DynamicProperty("billno", "fbillno", "No"))
                .addProperty(new BasedataProp("unit", "funitid", "Unit", unit)).addProperty(new DynamicProperty("remark", "", "Remark"));
        bill.addEntry(new EntityType("billentry", "Entry").addProperty(new DynamicProperty("id", "fentryid", null))
                .addProperty(new DynamicProperty("seq", "fseq", null)).addProperty(new BasedataProp("material", "fmaterialid", "Material", material)));
        // An ordinary bill leaves this sub-entry out of its tree. Only the im_adjustbill case
        // offers it.
        bill.addEntry(new SubEntryType("subentryentity", "Sub").addProperty(new DynamicProperty("lot", "flot", "Lot")));
        bill.addEntry(new LinkEntryType("billentry_lk", "Link").addProperty(new DynamicProperty("sbillid", "fsbillid", null)));
        return bill;
    }

    private static BillTreeBuildParameter parameter(MainEntityType bill) {
        BillTreeBuildParameter parameter = new BillTreeBuildParameter();
        parameter.setMainType(bill);
        return parameter;
    }

    /** Flat nodes as "id" or, with their parent's id, "id<parentid". */
    private static List<String> ids(BillTreeBuildParameter parameter, boolean withParent) {
        // Node order is the builder's list order, which the tests compare exactly.
        List<String> ids = new ArrayList<>();
        for (TreeNode node : LotCodeEntityParseHelper.buildFldTreeNodes(parameter)) {
            ids.add(node.getId() + (withParent ? "<" + node.getParentid() : ""));
        }
        return ids;
    }

    /**
     * Uses List.toString for the children, so a node prints as "id[child, child]", and a leaf
     * prints as its bare id.
     */
    private static String tree(TreeNode node) {
        List<String> children = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            children.add(tree(child));
        }
        return node.getId() + (children.isEmpty() ? "" : children.toString());
    }

    @Test
    public void defaultTreeOffersFieldsAndBasedataPaths() {
        BillTreeBuildParameter parameter = parameter(bill("demo_bill"));
        TreeNode root = LotCodeEntityParseHelper.buildBillTreeNodes(parameter);
        assertEquals("Bill", root.getText());
        // By default the header sits under a billhead node, and the key fields id and seq are
        // absent, as are the sub-entry and the link entry. Basedata fields expand into their own
        // fields with dotted paths, for example material.unit.name.
        assertEquals("demo_bill[billhead[billno, unit[unit.name], remark], billentry[material[material.name, material.unit[material.unit.name]]]]", tree(root));
        // The flat list is the tree in preorder, and each parent id names the node above it.
        assertEquals(Arrays.asList("billhead<demo_bill", "billno<billhead", "unit<billhead", "unit.name<unit", "remark<billhead", "billentry<demo_bill",
                "material<billentry", "material.name<material", "material.unit<material", "material.unit.name<material.unit"), ids(parameter, true));
    }

    @Test
    public void optionsAddKeysAndNarrowFields() {
        BillTreeBuildParameter parameter = parameter(bill("demo_bill"));
        parameter.setIncludePKField(true);
        List<String> texts = new ArrayList<>();
        for (TreeNode node : LotCodeEntityParseHelper.buildFldTreeNodes(parameter)) {
            texts.add(node.getId() + "=" + node.getText());
        }
        // The header block has six nodes: billhead, id, billno, unit, unit.name and remark. So the
        // entry's nodes start at index 6. Key texts join the entity's display name with a fixed
        // label.
        assertEquals(Arrays.asList("billhead=单据头", "id=Bill.内码"), texts.subList(0, 2));
        assertEquals(Arrays.asList("billentry=Entry", "billentry.id=Entry.内码", "billentry.seq=Entry.序号"), texts.subList(6, 9));

        parameter = parameter(bill("demo_bill"));
        parameter.setDynamicText(true);
        parameter.setOnlyPhysicsField(true);
        parameter.setSelectedEntity(Collections.singletonList("demo_bill"));
        // Selecting the bill's own name keeps only the header. The braces go on field ids and
        // their parent ids but not on billhead. remark is gone because it has no column.
        assertEquals(Arrays.asList("billhead<demo_bill", "{billno}<billhead", "{unit}<billhead", "{unit.name}<{unit}"), ids(parameter, true));
    }

    @Test
    public void matchingKeepsOnlyMatchedFieldsAndTheirPaths() {
        BillTreeBuildParameter parameter = parameter(bill("demo_bill"));
        // The referenced type is named in upper case, yet both unit fields match, so the base
        // entity comparison ignores case.
        parameter.setMatchedProperty(new BasedataProp("unit", "", null, new MainEntityType("BD_MEASUREUNITS", null)));
        // Here the flat list puts material.unit before its parent material, unlike the tree, which
        // still nests it under material.
        assertEquals(Arrays.asList("billhead", "unit", "billentry", "material.unit", "material"), ids(parameter, false));
        assertEquals("demo_bill[billhead[unit], billentry[material[material.unit]]]", tree(LotCodeEntityParseHelper.buildBillTreeNodes(parameter)));

        parameter = parameter(bill("demo_bill"));
        parameter.setMatchedClassType(BasedataProp.class);
        // Matching by class keeps material but not unit.name or material.name, and the order
        // differs from the property match.
        assertEquals(Arrays.asList("billhead", "unit", "billentry", "material", "material.unit"), ids(parameter, false));

        parameter = parameter(bill("demo_bill"));
        parameter.setMatchedProperty(new EntryProp("billentry", "", null));
        // No field matches an entry property, so only the two entity nodes remain, with no
        // children.
        assertEquals(Arrays.asList("billhead", "billentry"), ids(parameter, false));
    }

    @Test
    public void adjustBillSkipsItsEntriesButOffersSubEntries() {
        // im_adjustbill is the bill name that changes which entities are offered.
        MainEntityType bill = bill("im_adjustbill").addEntry(new EntityType("snentity", "SN").addProperty(new DynamicProperty("sn", "fsn", null)));
        // For this bill, billentry and the added snentity are skipped, while subentryentity is
        // offered with its lot field. The link entry stays absent.
        assertEquals(Arrays.asList("billhead", "billno", "unit", "unit.name", "remark", "subentryentity", "lot"), ids(parameter(bill), false));
    }
}
