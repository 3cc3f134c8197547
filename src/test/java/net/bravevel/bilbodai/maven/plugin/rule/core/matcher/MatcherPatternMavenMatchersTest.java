/*
 * Tests MatcherPatternMavenMatchers: create turns a group:artifact:version pattern into a matcher
 * that needs all three parts to match, with everything after the second colon kept as the version
 * pattern. Patterns with fewer than three parts or an empty part are rejected with
 * IllegalArgumentException. createGroup joins matchers so that any one match is enough; it accepts
 * pattern strings or built matchers, groups can be nested, and an empty group matches nothing.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.matcher;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MatcherPatternMavenMatchersTest {

    @Test
    void everyPartMustMatchAndTheVersionKeepsFurtherColons() {
        // The version pattern is 1.0:x, so the last case with version 1.0 fails even though group
        // and artifact match.
        IMavenMatcher matcher = MatcherPatternMavenMatchers.create("com.acme:core*:1.0:x");
        assertTrue(matcher.match("com.acme", "core-api", "1.0:x"));
        assertFalse(matcher.match("com.other", "core-api", "1.0:x"));
        assertFalse(matcher.match("com.acme", "tools", "1.0:x"));
        assertFalse(matcher.match("com.acme", "core-api", "1.0"));
    }

    @Test
    void patternWithFewerThanThreePartsIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> MatcherPatternMavenMatchers.create("com.acme:core"));
        // The empty artifact part between the two colons is rejected just like a missing part.
        assertThrows(IllegalArgumentException.class, () -> MatcherPatternMavenMatchers.create("com.acme::1.0"));
    }

    @Test
    void groupMatchesWhenAnyOfItsMatchersDoes() {
        IMavenMatcher group = MatcherPatternMavenMatchers.createGroup(Arrays.asList("a:*:*", "b:*:*"));
        assertTrue(group.match("b", "x", "1"));
        assertFalse(group.match("c", "x", "1"));
        assertFalse(MatcherPatternMavenMatchers.createGroup(Collections.<String>emptyList()).match("a", "x", "1"));

        IMavenMatcher combined = MatcherPatternMavenMatchers.createGroup(group,
                MatcherPatternMavenMatchers.create("c:*:*"));
        assertTrue(combined.match("a", "x", "1"));
        assertTrue(combined.match("c", "x", "1"));
        assertFalse(combined.match("d", "x", "1"));
    }
}
