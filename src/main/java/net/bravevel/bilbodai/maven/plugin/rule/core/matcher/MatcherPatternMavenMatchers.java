/*
 * Builds Maven matchers from text patterns of the form group:artifactId:version, turning each part
 * into a single-field pattern and joining several coordinates into an OR group.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.matcher;

import com.google.common.base.Splitter;

import java.util.LinkedList;
import java.util.List;

import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.IMatchPattern;
import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.MatchAnyPattern;
import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.MatchPatterns;

/**
 * Match Pattern Maven Matcher Utils
 */
public final class MatcherPatternMavenMatchers {
    public static final IMatchPattern MATCH_ANY = new MatchAnyPattern("*");
    /**
     * Splits on colons into at most three pieces and drops empty ones; the third piece keeps any
     * further colons, so a:b:c:d yields version c:d.
     */
    private static final Splitter SPLITTER = Splitter.on(":").limit(3).omitEmptyStrings();

    public static IMavenMatcher create(String pattern) {
        List<String> parts = SPLITTER.splitToList(pattern);
        // Empty pieces are omitted before counting, so both a:b and a::c have only two parts and
        // are rejected.
        if (parts.size() < 3) {
            throw new IllegalArgumentException("Invalid Pattern, Maven Pattern need to be like group:artifactId:version, to ignore any part put '*' instead");
        }
        String groupId = parts.get(0);
        String artifactId = parts.get(1);
        String version = parts.get(2);
        return new MatchPatternMavenMatcher(MatchPatterns.create(groupId), MatchPatterns.create(artifactId), MatchPatterns.create(version));
    }

    public static IMavenMatcher createGroup(List<String> patterns) {
        List<IMavenMatcher> mavenMatchers = new LinkedList<>();
        for (String pattern : patterns) {
            mavenMatchers.add(create(pattern));
        }
        return new MatchPatternMavenMatcherGroup(mavenMatchers);
    }

    /**
     * Joins already built matchers into one OR group without parsing any text.
     */
    public static IMavenMatcher createGroup(IMavenMatcher first, IMavenMatcher... more) {
        return new MatchPatternMavenMatcherGroup(first, more);
    }
}
