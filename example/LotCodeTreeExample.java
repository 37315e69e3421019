// Builds a small bill's metadata with the platform stand-ins and prints the field tree that
// LotCodeEntityParseHelper offers to a lot code rule, primary-key nodes on.
// Arguments: the entity keys to offer (none: all), e.g. billentry.
import java.util.Arrays;

import kd.bd.sbd.business.helper.BillTreeBuildParameter;
import kd.bd.sbd.business.helper.LotCodeEntityParseHelper;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.tree.TreeNode;

/**
 * Prints what a rule author would see for a bill with a header, an entry, a sub-entry and a link
 * entry.
 */
public class LotCodeTreeExample {
    public static void main(String[] args) {
        // Unit sits under material's unit field, so the entry's material expands two basedata
        // levels, down to material.unit.name.
        MainEntityType unit = new MainEntityType("bd_measureunits", "计量单位");
        unit.addProperty(new DynamicProperty("name", "fname", "名称"));
        MainEntityType material = new MainEntityType("bd_material", "物料");
        material.addProperty(new DynamicProperty("name", "fname", "名称"))
                .addProperty(new BasedataProp("unit", "funitid", "计量单位", unit));
        MainEntityType org = new MainEntityType("bos_org", "组织");
        org.addProperty(new DynamicProperty("name", "fname", "名称"));
        MainEntityType bill = new MainEntityType("demo_lotbill", "批号示例单");
        // The stub EntityType makes the first property added the primary key, so "id" here becomes
        // the key node that setIncludePKField(true) brings in.
        bill.addProperty(new DynamicProperty("id", "fid", null)).addProperty(new DynamicProperty("billno", "fbillno", "单据编号"))
                .addProperty(new BasedataProp("org", "forgid", "组织", org));
        bill.addEntry(new EntityType("billentry", "物料明细").addProperty(new DynamicProperty("id", "fentryid", null))
                .addProperty(new DynamicProperty("seq", "fseq", null)).addProperty(new BasedataProp("material", "fmaterialid", "物料", material))
                .addProperty(new DynamicProperty("lotnumber", "", "批号")));
        // In LotCodeEntityParseHelperTest, an ordinary bill's tree shows neither its sub-entry nor
        // its link entry.
        bill.addEntry(new SubEntryType("subentryentity", "序列号").addProperty(new DynamicProperty("id", "fdetailid", null))
                .addProperty(new DynamicProperty("seq", "fseq", null)).addProperty(new DynamicProperty("snnumber", "fsnnumber", "序列号")));
        bill.addEntry(new LinkEntryType("billentry_lk", "关联").addProperty(new DynamicProperty("id", "fid", null))
                .addProperty(new DynamicProperty("sbillid", "fsbillid", "源单内码")));
        BillTreeBuildParameter parameter = new BillTreeBuildParameter();
        parameter.setMainType(bill);
        // With no arguments the list is empty. Passing demo_lotbill keeps only the header, as the
        // test's singleton "demo_bill" does.
        parameter.setSelectedEntity(Arrays.asList(args));
        parameter.setIncludePKField(true);
        // The root's id is the bill's name and its text is the bill's display name, as the helper
        // test checks with "Bill".
        print(LotCodeEntityParseHelper.buildBillTreeNodes(parameter), "");
    }

    /**
     * Prints depth-first in preorder, with four more spaces for each level, so a node's children
     * follow it directly.
     */
    private static void print(TreeNode node, String indent) {
        System.out.println(indent + node.getId() + "  " + node.getText());
        for (TreeNode child : node.getChildren()) {
            print(child, indent + "    ");
        }
    }
}
