/*
 * Accepts a string when it contains the stored text anywhere, not only as a prefix.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

public class PatternMatchPattern extends BaseMatchPattern {

    public PatternMatchPattern(String pattern) {
        super(pattern);
    }

    @Override
    public boolean apply(String s) {
        return s.contains(getPattern());
    }
}
