/*
 * Combines several Maven matchers with OR logic: a coordinate matches the group when any member
 * matches, checked in list order.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.matcher;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MatchPatternMavenMatcherGroup implements IMavenMatcher {
    private final List<IMavenMatcher> mavenMatchers;

    public MatchPatternMavenMatcherGroup(List<IMavenMatcher> mavenMatchers) {
        this.mavenMatchers = mavenMatchers;
    }

    /**
     * Builds its own list with first ahead of others, which lets a project-level group be chained
     * after a global one.
     */
    public MatchPatternMavenMatcherGroup(IMavenMatcher first, IMavenMatcher... others) {
        this.mavenMatchers = new LinkedList<>();
        mavenMatchers.add(first);
        mavenMatchers.addAll(Arrays.asList(others));
    }

    @Override
    public boolean match(String groupId, String artifactId, String version) {
        // An empty list falls through to false, so an empty group matches nothing.
        for (IMavenMatcher mavenMatcher : mavenMatchers) {
            if (mavenMatcher.match(groupId, artifactId, version)) {
                return true;
            }
        }
        return false;
    }
}
