// Stand-in for the platform's main entity type: a bill or basedata, the header with its entries.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainEntityType extends EntityType {
    private final Map<String, EntityType> allEntities = new LinkedHashMap<>();

    public MainEntityType(String name, String displayName) {
        super(name, displayName);
        allEntities.put(name, this);
    }

    /** Itself under its own name, then its entries in the order added. */
    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }

    public MainEntityType addEntry(EntityType entry) {
        allEntities.put(entry.getName(), entry);
        return this;
    }
}
