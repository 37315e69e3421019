// Stand-in for the platform's link entry, which records the bills a bill was made from.
package kd.bos.entity;

public class LinkEntryType extends EntityType {
    public LinkEntryType(String name, String displayName) {
        super(name, displayName);
    }
}
