package net.bravevel.bilbodai.maven.plugin.rule;

/**
 * Version Type Enum With high performance equals using char array contains test
 */
public enum VersionType {
    UNKNOWN, SNAPSHOT, RELEASE;
    /**
     * so we can avoid char arrays create each time
     */
    private final char[] charData = name().toCharArray();

    /**
     * The version must be non-null. This is a case-insensitive suffix test: "1.0-snapshot" matches
     * SNAPSHOT, "1.0" does not.
     */
    public boolean match(String version) {
        return contains(charData, version.toUpperCase().toCharArray());
    }

    /**
     * Walks both arrays from the end and returns true once every char of parts has matched.
     */
    private static boolean contains(char[] parts, char[] all) {
        int partLength = parts.length;
        int allLength = all.length;
        int j = partLength - 1;
        for (int i = allLength - 1; i >= 0; i--) {
            if (j < 0) {
                return true;
            }
            if (all[i] != parts[j]) {
                return false;
            }
            j--;
        }
        return j < 0;
    }
}
