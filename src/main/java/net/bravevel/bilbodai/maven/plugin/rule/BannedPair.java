/*
 * Pairs a Maven project with one of its dependencies so the pair can be collected and printed as
 * {project,dependency} in an enforcer failure message.
 */
package net.bravevel.bilbodai.maven.plugin.rule;

import org.apache.maven.model.Dependency;
import org.apache.maven.project.MavenProject;

public class BannedPair {
    private MavenProject project;
    private Dependency dependency;

    public BannedPair(MavenProject project, Dependency dependency) {
        this.project = project;
        this.dependency = dependency;
    }

    @Override
    public String toString() {
        return "{" +
                project +
                "," + dependency +
                '}';
    }
}
