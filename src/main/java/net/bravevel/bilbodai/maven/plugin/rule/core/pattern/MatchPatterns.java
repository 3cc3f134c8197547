/*
 * Turns one pattern string into a matching strategy chosen by where its last star sits, and a list
 * of strings into an OR group.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

import java.util.LinkedList;
import java.util.List;

public final class MatchPatterns {
    public static final IMatchPattern MATCH_ANY = new MatchAnyPattern("*");

    public static IMatchPattern create(final String pattern) {
        int indexOfStar = pattern.lastIndexOf("*");
        // A last star at index 0, as in "*" or "*foo", means match anything.
        if (indexOfStar == 0) {
            return MATCH_ANY;
        }
        // A later star keeps only the text before it, so "org.*" tests for "org." anywhere; no
        // star means exact equality.
        if (indexOfStar > 0) {
            //trim last star
            return new PatternMatchPattern(pattern.substring(0, indexOfStar));
        } else {
            return new FullMatchPattern(pattern);
        }
    }

    public static IMatchPattern createGroup(List<String> patterns) {
        List<IMatchPattern> matchPatterns = new LinkedList<>();
        for (String pattern : patterns) {
            matchPatterns.add(create(pattern));
        }
        return new MatchPatternGroup(matchPatterns);
    }


}
