// Stand-in for the platform's entity type: a named entity and its properties in the order added.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class EntityType {
    private final String name;
    private final String displayName;
    private final Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
    private IDataEntityProperty primaryKey;

    public EntityType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Map<String, IDataEntityProperty> getFields() {
        return fields;
    }

    public IDataEntityProperty getProperty(String name) {
        return fields.get(name);
    }

    public IDataEntityProperty getPrimaryKey() {
        return primaryKey;
    }

    /** Adds the property; the first one added is the primary key. */
    public EntityType addProperty(IDataEntityProperty property) {
        if (fields.isEmpty()) {
            primaryKey = property;
        }
        fields.put(property.getName(), property);
        return this;
    }
}
