/*
 * Accepts every string, including null; apply ignores the stored pattern text.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

public class MatchAnyPattern extends BaseMatchPattern {
    public MatchAnyPattern(String pattern) {
        super(pattern);
    }

    @Override
    public boolean apply(String s) {
        return true;
    }
}
