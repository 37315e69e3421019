// Stand-in for the platform's sub-entry, an entry under an entry.
package kd.bos.entity;

public class SubEntryType extends EntityType {
    public SubEntryType(String name, String displayName) {
        super(name, displayName);
    }
}
