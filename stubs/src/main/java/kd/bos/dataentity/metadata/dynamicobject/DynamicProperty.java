// Stand-in for the platform's dynamic entity property: a name, a column alias (blank when the field
// has no column) and a display name that may be null.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
    private final String name;
    private final String alias;
    private final String displayName;

    public DynamicProperty(String name, String alias, String displayName) {
        this.name = name;
        this.alias = alias;
        this.displayName = displayName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public String getDisplayName() {
        return displayName;
    }
}
