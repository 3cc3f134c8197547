/*
 * Accepts a string only when it equals the stored pattern exactly, case-sensitively.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

public class FullMatchPattern extends BaseMatchPattern {

    public FullMatchPattern(String pattern) {
        super(pattern);
    }

    @Override
    public boolean apply(String s) {
        return getPattern().equals(s);
    }
}
