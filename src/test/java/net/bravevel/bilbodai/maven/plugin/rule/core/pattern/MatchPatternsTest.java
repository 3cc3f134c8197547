/*
 * Tests MatchPatterns.create: a leading star matches any value, null included; otherwise the text
 * before the last star must appear somewhere in the value, and a pattern with no star needs an
 * exact, case-sensitive match.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MatchPatternsTest {

    @Test
    void leadingStarMatchesAnything() {
        assertTrue(MatchPatterns.create("*").apply(null));
        assertTrue(MatchPatterns.create("*abc").apply("xyz"));
    }

    @Test
    void textBeforeTheLastStarIsASubstringTest() {
        IMatchPattern pattern = MatchPatterns.create("com.foo*");
        assertTrue(pattern.apply("x.com.foo.y"));
        assertFalse(pattern.apply("com.bar"));
    }

    @Test
    void patternWithoutStarIsExact() {
        IMatchPattern pattern = MatchPatterns.create("jar");
        assertTrue(pattern.apply("jar"));
        assertFalse(pattern.apply("jar2"));
        assertFalse(pattern.apply("JAR"));
    }
}
