/*
 * Holds the options that LotCodeEntityParseHelper's tree builders read, as a plain mutable bean
 * with no checks. It carries the bill's metadata, the entities to offer, and switches that add key
 * fields, keep only fields matching a property or class, or brace the ids. setSelectedEntity keeps
 * the caller's list object, so later changes to that list are seen by the builder.
 */
package kd.bd.sbd.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;

/**
 * 构建单据字段树的参数
 */
public class BillTreeBuildParameter {
    /**
     * Every shown caller sets this before building. Its getAllEntities supplies the header and the
     * entries that are walked.
     */
    private MainEntityType mainType;
    /**
     * Keys of the entities to offer; empty offers every entity of the bill.
     */
    private List<String> selectedEntity = new ArrayList<>();
    /**
     * In the helper tests, true adds key nodes with generated texts, for example "id=Bill.内码" and
     * "billentry.seq=Entry.序号".
     */
    private boolean includePKField;
    /**
     * In the tests, a basedata property that refers to BD_MEASUREUNITS keeps only the unit fields
     * and the nodes on their paths. An EntryProp leaves only the entity nodes.
     */
    private IDataEntityProperty matchedProperty;
    /**
     * In the tests, BasedataProp.class keeps the basedata fields themselves but not their
     * sub-fields, such as unit.name.
     */
    private Class<?> matchedClassType;
    /**
     * In the tests, true wraps field ids in braces, for example {billno} and {unit.name}<{unit},
     * while entity nodes keep plain ids.
     */
    private boolean dynamicText;
    /**
     * In the tests, true drops remark, whose alias is blank and so has no column.
     */
    private boolean onlyPhysicsField;

    public MainEntityType getMainType() {
        return mainType;
    }

    public void setMainType(MainEntityType mainType) {
        this.mainType = mainType;
    }

    public List<String> getSelectedEntity() {
        return selectedEntity;
    }

    public void setSelectedEntity(List<String> selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

    public boolean isIncludePKField() {
        return includePKField;
    }

    public void setIncludePKField(boolean includePKField) {
        this.includePKField = includePKField;
    }

    public IDataEntityProperty getMatchedProperty() {
        return matchedProperty;
    }

    public void setMatchedProperty(IDataEntityProperty matchedProperty) {
        this.matchedProperty = matchedProperty;
    }

    public Class<?> getMatchedClassType() {
        return matchedClassType;
    }

    public void setMatchedClassType(Class<?> matchedClassType) {
        this.matchedClassType = matchedClassType;
    }

    public boolean isDynamicText() {
        return dynamicText;
    }

    public void setDynamicText(boolean dynamicText) {
        this.dynamicText = dynamicText;
    }

    public boolean isOnlyPhysicsField() {
        return onlyPhysicsField;
    }

    public void setOnlyPhysicsField(boolean onlyPhysicsField) {
        this.onlyPhysicsField = onlyPhysicsField;
    }
}
