// Stand-in for the platform's resource manager; there are no resource files here, so a string's
// text is its own default text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
