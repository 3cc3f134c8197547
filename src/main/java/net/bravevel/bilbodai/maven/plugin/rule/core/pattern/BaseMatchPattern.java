/*
 * Holds the raw pattern text shared by the single-string pattern types, exposing it through
 * getPattern.
 */
package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

public abstract class BaseMatchPattern implements IMatchPattern {
    private String pattern;

    public BaseMatchPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
