/*
 * Checks that VersionType.SNAPSHOT.match tests whether a version ends with SNAPSHOT, ignoring
 * case, and rejects text after the suffix or a bare partial suffix.
 */
package net.bravevel.bilbodai.maven.plugin.rule;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VersionTypeTest {

    @Test
    void matchIsACaseInsensitiveSuffixTest() {
        assertTrue(VersionType.SNAPSHOT.match("1.0-snapshot"));
        assertTrue(VersionType.SNAPSHOT.match("SNAPSHOT"));
        assertFalse(VersionType.SNAPSHOT.match("1.0"));
        assertFalse(VersionType.SNAPSHOT.match("1.0-SNAPSHOT-1"));
        assertFalse(VersionType.SNAPSHOT.match("HOT"));
    }
}
