/*
 * Tests MoreEnforceRule end to end: each test builds release or snapshot projects from in-memory
 * models, configures the rule from an XML fragment the way the enforcer plugin would, runs it, and
 * checks either the failure message or what was logged. The run helper returns the rule's
 * exception instead of throwing it, so null means the rule passed. All runs in one test share the
 * mocked log, which lets later verify calls see what the rule reported. Expected failures list
 * banned project and dependency pairs in the order the projects were checked.
 */
package net.bravevel.bilbodai.maven.plugin.rule;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Properties;

import org.apache.maven.enforcer.rule.api.EnforcerRuleException;
import org.apache.maven.enforcer.rule.api.EnforcerRuleHelper;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.classworlds.ClassWorld;
import org.codehaus.plexus.component.configurator.BasicComponentConfigurator;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class MoreEnforceRuleTest {
    /**
     * Includes every dependency whose group matches com.acme, with any artifact and any version.
     */
    private static final String INCLUDE_ACME = "<includeDependencies><i>com.acme*:*:*</i></includeDependencies>";

    /**
     * Kept as a field so the helper built in run and the verify calls in each test see the same
     * mock.
     */
    private final Log log = mock(Log.class);

    @Test
    void includedSnapshotOfReleaseProjectIsBanned() throws Exception {
        Dependency banned = dependency("com.acme:core:2.0-SNAPSHOT", "jar");
        // The org.other snapshot is outside the include list and com.acme:stable is a release, so
        // core is the only banned entry.
        MavenProject app = project("1.0", new Properties(), banned,
                dependency("com.acme:stable:1.0", "jar"), dependency("org.other:lib:1.0-SNAPSHOT", "jar"));

        assertBanned(run(INCLUDE_ACME, app), new BannedPair(app, banned));
    }

    @Test
    void ignoreDependenciesLetsAnIncludedSnapshotThrough() throws Exception {
        MavenProject app = project("1.0", new Properties(), dependency("com.acme:core:2.0-SNAPSHOT", "jar"));

        // An ignore match wins over an include match, so the rule passes and logs that it let the
        // dependency through.
        assertNull(run(INCLUDE_ACME + "<ignoreDependencies><i>com.acme:core:*</i></ignoreDependencies>", app));
        verify(log).info(startsWith("Ignore check Banned SNAPSHOT"));
    }

    @Test
    void projectPropertiesExtendTheGlobalListsForThatProjectOnly() throws Exception {
        Dependency core = dependency("com.acme:core:2.0-SNAPSHOT", "jar");
        Dependency other = dependency("org.other:lib:1.0-SNAPSHOT", "jar");
        Properties properties = new Properties();
        // Includes here are split on commas and ignores on semicolons; the x:y:z entries match
        // nothing. This project therefore bans org.other and ignores core, while the second
        // project, with no properties, still bans core.
        properties.setProperty("banned.snapshot.include", "x:y:z, org.other:*:*");
        properties.setProperty("banned.snapshot.ignore", "x:y:z;com.acme:core:*");
        MavenProject withProperties = project("1.0", properties, core, other);
        MavenProject without = project("1.1", new Properties(), core, other);

        assertBanned(run(INCLUDE_ACME, withProperties, without),
                new BannedPair(withProperties, other), new BannedPair(without, core));
    }

    @Test
    void checkPackageTypeLimitsTheCheckToTheListedTypes() throws Exception {
        Dependency pom = dependency("com.acme:parent:2.0-SNAPSHOT", "pom");
        MavenProject app = project("1.0", new Properties(), dependency("com.acme:core:2.0-SNAPSHOT", "jar"), pom);

        // Only war and pom dependencies are checked, so the included jar snapshot goes unreported.
        assertBanned(run(INCLUDE_ACME + "<checkPackageType>war; pom</checkPackageType>", app), new BannedPair(app, pom));
    }

    @Test
    void shouldIfailFalseOnlyLogsTheBannedDependency() throws Exception {
        MavenProject app = project("1.0", new Properties(), dependency("com.acme:core:2.0-SNAPSHOT", "jar"));

        // With failing turned off, the banned dependency is logged as an error and no exception is
        // thrown.
        assertNull(run(INCLUDE_ACME + "<shouldIfail>false</shouldIfail>", app));
        verify(log).error(startsWith("Found Banned SNAPSHOT"));
    }

    @Test
    void everyReleaseProjectIsCheckedAndSnapshotProjectsAreSkipped() throws Exception {
        Dependency core = dependency("com.acme:core:2.0-SNAPSHOT", "jar");
        // The snapshot project is skipped with an info log, the release project with a release
        // dependency passes, and checking still reaches the last project, whose core dependency is
        // banned.
        MavenProject snapshot = project("1.0-SNAPSHOT", new Properties(), core);
        MavenProject clean = project("1.0", new Properties(), dependency("com.acme:core:2.0", "jar"));
        MavenProject last = project("1.1", new Properties(), core);

        assertBanned(run(INCLUDE_ACME, snapshot, clean, last), new BannedPair(last, core));
        verify(log).info(startsWith("Skip SNAPSHOT Project Dependency Check:"));
    }

    @Test
    void patternWithFewerThanThreePartsFailsTheRule() throws Exception {
        MavenProject app = project("1.0", new Properties());

        // A two-part pattern ends the run with an EnforcerRuleException rather than an
        // IllegalArgumentException.
        EnforcerRuleException e = run("<includeDependencies><i>com.acme:core</i></includeDependencies>", app);
        assertTrue(e.getMessage().contains("Invalid Pattern"), e.getMessage());
    }

    /**
     * The expected text ends with the list form of the pairs, so both their order and their string
     * form must match what the rule builds.
     */
    private static void assertBanned(EnforcerRuleException e, BannedPair... pairs) {
        assertEquals("MoreEnforce Rules check Failed with: Found Banned SNAPSHOTS When Deploying Release Projects:"
                + Arrays.asList(pairs), e.getMessage());
    }

    /**
     * Configures the rule from XML as maven-enforcer-plugin does and runs it over the projects;
     * returns the exception it throws, or null.
     */
    private EnforcerRuleException run(String xml, MavenProject... projects) throws Exception {
        MoreEnforceRule rule = new MoreEnforceRule();
        // The class realm gives the configurator a class loader for converting XML values into the
        // rule's field types.
        ClassWorld world = new ClassWorld("test", getClass().getClassLoader());
        new BasicComponentConfigurator().configureComponent(rule,
                new XmlPlexusConfiguration(Xpp3DomBuilder.build(new StringReader("<rule>" + xml + "</rule>"))),
                world.getClassRealm("test"));
        EnforcerRuleHelper helper = mock(EnforcerRuleHelper.class);
        MavenSession session = mock(MavenSession.class);
        when(helper.getLog()).thenReturn(log);
        // Only this exact expression is stubbed; the mock returns null for any other expression.
        when(helper.evaluate("${session}")).thenReturn(session);
        when(session.getProjects()).thenReturn(Arrays.asList(projects));
        try {
            rule.execute(helper);
            return null;
        } catch (EnforcerRuleException e) {
            return e;
        }
    }

    /**
     * The artifact id is built from the version, e.g. app-1.0, so every project in one run is
     * distinct.
     */
    private static MavenProject project(String version, Properties properties, Dependency... dependencies) {
        Model model = new Model();
        model.setGroupId("com.acme");
        model.setArtifactId("app-" + version);
        model.setVersion(version);
        model.setProperties(properties);
        model.setDependencies(Arrays.asList(dependencies));
        return new MavenProject(model);
    }

    private static Dependency dependency(String coordinates, String type) {
        // Coordinates must be group:artifact:version; any fourth part is dropped.
        String[] parts = coordinates.split(":");
        Dependency dependency = new Dependency();
        dependency.setGroupId(parts[0]);
        dependency.setArtifactId(parts[1]);
        dependency.setVersion(parts[2]);
        dependency.setType(type);
        return dependency;
    }
}
