// Stand-in for the platform's string utilities, handed on to commons-lang.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isBlank(String value) {
        return org.apache.commons.lang.StringUtils.isBlank(value);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return org.apache.commons.lang.StringUtils.equalsIgnoreCase(a, b);
    }
}
