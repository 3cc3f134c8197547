package net.bravevel.bilbodai.maven.plugin.rule.core.pattern;

/**
 * Simple Pattern Match such like groupId part
 */
public interface IMatchPattern {
    /**
     * Tests a single part, such as a groupId or a dependency type.
     */
    boolean apply(String s);
}
