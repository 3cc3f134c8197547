/*
 * Matches a Maven coordinate by testing each of its three parts against its own pattern; all three
 * must accept.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.matcher;

import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.IMatchPattern;

/**
 * Match Maven
 */
public class MatchPatternMavenMatcher implements IMavenMatcher {
    private final IMatchPattern groupPattern;
    private final IMatchPattern artifactIdPattern;
    private final IMatchPattern versionPattern;

    public MatchPatternMavenMatcher(IMatchPattern groupPattern, IMatchPattern artifactIdPattern, IMatchPattern versionPattern) {
        this.groupPattern = groupPattern;
        this.artifactIdPattern = artifactIdPattern;
        this.versionPattern = versionPattern;
    }

    @Override
    public boolean match(String groupId, String artifactId, String version) {
        // Evaluated left to right and short-circuits, so pattern a.b:*:1.0 accepts a.b:x:1.0 but
        // rejects a.b:x:2.0 only at the version test.
        return groupPattern.apply(groupId) && artifactIdPattern.apply(artifactId) && versionPattern.apply(version);
    }
}
