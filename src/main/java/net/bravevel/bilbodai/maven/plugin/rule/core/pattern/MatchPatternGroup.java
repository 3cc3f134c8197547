/*
 * OR-combines single-string patterns, accepting a value as soon as any member does.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

import java.util.List;

public class MatchPatternGroup implements IMatchPattern {
    private final List<IMatchPattern> matchPatterns;

    public MatchPatternGroup(List<IMatchPattern> matchPatterns) {
        this.matchPatterns = matchPatterns;
    }

    @Override
    public boolean apply(String s) {
        // An empty list accepts nothing.
        for (IMatchPattern matchPattern : matchPatterns) {
            if (matchPattern.apply(s)) {
                return true;
            }
        }
        return false;
    }
}
