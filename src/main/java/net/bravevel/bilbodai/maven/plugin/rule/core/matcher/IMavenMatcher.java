/*
 * Contract for deciding whether a groupId, artifactId and version triple matches.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.matcher;

/**
 * Maven Pattern Matcher
 */
public interface IMavenMatcher {
    boolean match(String groupId, String artifactId, String version);
}
