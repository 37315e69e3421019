// Stand-in for the platform's basedata field: a property that references the basedata complexType,
// whose name is the base entity id.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;

public class BasedataProp extends DynamicProperty {
    private final MainEntityType complexType;

    public BasedataProp(String name, String alias, String displayName, MainEntityType complexType) {
        super(name, alias, displayName);
        this.complexType = complexType;
    }

    public String getBaseEntityId() {
        return complexType.getName();
    }

    public MainEntityType getComplexType() {
        return complexType;
    }
}
