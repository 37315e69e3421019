// Stand-in for the platform's entry property, the property under which an entity holds an entry.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {
    public EntryProp(String name, String alias, String displayName) {
        super(name, alias, displayName);
    }
}
