package net.bravevel.bilbodai.maven.plugin.rule;

import com.google.common.base.Splitter;

import java.util.LinkedList;
import java.util.List;

import net.bravevel.bilbodai.maven.plugin.rule.core.matcher.IMavenMatcher;
import net.bravevel.bilbodai.maven.plugin.rule.core.matcher.MatcherPatternMavenMatchers;
import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.IMatchPattern;
import net.bravevel.bilbodai.maven.plugin.rule.core.pattern.MatchPatterns;

import org.apache.maven.enforcer.rule.api.EnforcerRule;
import org.apache.maven.enforcer.rule.api.EnforcerRuleException;
import org.apache.maven.enforcer.rule.api.EnforcerRuleHelper;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Dependency;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;

/**
 * Enforcer rule that fails when a non-SNAPSHOT project in the session declares a SNAPSHOT
 * dependency that is included and not ignored.
 */
public class MoreEnforceRule implements EnforcerRule {

    /**
     * Project property whose patterns are added to the global ignore list for that project only.
     * Values are split on ',' or ';'.
     */
    private static final String userMoreIgnoresParaName = "banned.snapshot.ignore";
    /**
     * Project property whose patterns are added to the global include list for that project only.
     */
    private static final String userMoreIncludesParaName = "banned.snapshot.include";
    /**
     * For example, "jar, pom;;war" becomes jar, pom and war. Empty items are dropped and items are
     * trimmed.
     */
    private static final Splitter USER_MORE_PARAM_SPLITTER = Splitter.onPattern("[,;]").omitEmptyStrings().trimResults();
    private boolean shouldIfail = true;
    /**
     * Dependency types to check. The default "*" checks every type. An empty value yields no
     * patterns, so every dependency is skipped.
     */
    private String checkPackageType = "*";
    private List<String> ignoreDependencies = null;
    /**
     * Patterns take the form group:artifactId:version. With no includes, nothing is ever banned,
     * because an empty matcher group matches nothing.
     */
    private List<String> includeDependencies = null;
    private IMavenMatcher ignoreMatcher;
    private IMavenMatcher includeMatcher;
    private IMatchPattern typeMatcher;

    @Override
    public void execute(EnforcerRuleHelper enforcerRuleHelper) throws EnforcerRuleException {
        // Null lists are replaced before the matchers are built from them.
        check();
        Log log = enforcerRuleHelper.getLog();
        try {
            // Every project in the session is checked in one run, not only the current project.
            MavenSession session = (MavenSession) enforcerRuleHelper.evaluate("${session}");
            // The matchers are rebuilt on each run, so changes made through the setters take
            // effect.
            findGlobalMatchers();
            List<MavenProject> all = session.getProjects();
            List<BannedPair> bannedPairs = new LinkedList<>();
            if (all != null && !all.isEmpty()) {
                for (MavenProject currentProject : all) {
                    checkProject(log, currentProject, bannedPairs);
                }
            }
            // When shouldIfail is false, banned dependencies are only logged.
            if (!bannedPairs.isEmpty() && shouldIfail) {
                throw new EnforcerRuleException("Found Banned SNAPSHOTS When Deploying Release Projects:" + bannedPairs);
            }
        } catch (Exception e) {
            // This also catches the exception thrown above. The banned list therefore reaches the
            // build wrapped, with this prefix added to its message.
            throw new EnforcerRuleException("MoreEnforce Rules check Failed with: " + e.getLocalizedMessage(), e);
        }
    }

    private void findGlobalMatchers() {
        if (ignoreDependencies == null) {
            ignoreDependencies = new LinkedList<>();
        }
        ignoreMatcher = MatcherPatternMavenMatchers.createGroup(ignoreDependencies);

        if (includeDependencies == null) {
            includeDependencies = new LinkedList<>();
        }
        includeMatcher = MatcherPatternMavenMatchers.createGroup(includeDependencies);

        typeMatcher = MatchPatterns.createGroup(USER_MORE_PARAM_SPLITTER.splitToList(checkPackageType));
    }


    private void checkProject(Log log, MavenProject currentProject, List<BannedPair> bannedPairs) throws EnforcerRuleException {
        String version = currentProject.getVersion();
        // Only release projects are checked. A SNAPSHOT project may depend on snapshots.
        if (VersionType.SNAPSHOT.match(version)) {
            log.info("Skip SNAPSHOT Project Dependency Check:" + currentProject);
            return;
        }
        List<Dependency> dependencies = currentProject.getDependencies();
        // project properties extend the globally configured matchers
        IMavenMatcher currentIgnoreMatcher = getMoreMatcher(currentProject, userMoreIgnoresParaName, ignoreMatcher);
        IMavenMatcher currentIncludeMatcher = getMoreMatcher(currentProject, userMoreIncludesParaName, includeMatcher);
        for (Dependency dependency : dependencies) {
            String type = dependency.getType();
            // The type filter runs before any version or coordinate test.
            if (!typeMatcher.apply(type)) {
                continue;
            }

            String dependencyVersion = dependency.getVersion();
            if (VersionType.SNAPSHOT.match(dependencyVersion)) {
                String groupId = dependency.getGroupId();
                String artifactId = dependency.getArtifactId();
                // Include picks the candidates, and ignore overrides include. A snapshot matching
                // neither is allowed.
                if (currentIncludeMatcher.match(groupId, artifactId, dependencyVersion)) {//need fail
                    if (currentIgnoreMatcher.match(groupId, artifactId, dependencyVersion)) {
                        log.info("Ignore check Banned SNAPSHOT " + dependency + " When Deploying Release " + currentProject);
                    } else {
                        log.error("Found Banned SNAPSHOT " + dependency + " When Deploying Release " + currentProject);
                        bannedPairs.add(new BannedPair(currentProject, dependency));
                    }
                }
            }
        }
    }

    private IMavenMatcher getMoreMatcher(MavenProject currentProject, String propertyName, IMavenMatcher defaultMatcher) {
        // A missing property becomes "", which splits to an empty list and keeps the global
        // matcher unchanged.
        String morePatterns = currentProject.getProperties().getProperty(propertyName, "");
        List<String> list = USER_MORE_PARAM_SPLITTER.splitToList(morePatterns);
        if (list.isEmpty()) {
            return defaultMatcher;
        }
        // Combined with OR, so a dependency matching either the global patterns or the project's
        // own patterns counts.
        return MatcherPatternMavenMatchers.createGroup(defaultMatcher, MatcherPatternMavenMatchers.createGroup(list));
    }

    private void check() {
        if (ignoreDependencies == null) {
            ignoreDependencies = new LinkedList<>();
        }
        if (includeDependencies == null) {
            includeDependencies = new LinkedList<>();
        }
    }


    /**
     * This method can be invoked by the caching mechanism of maven-enforcer-plugin in order to
     * check if the results of this rule would be equal for (the current) multiple projects
     *
     * @return if the return value is non <code>null</code>, this particular instance of the rule will only be executed
     * once for all executions with the same key
     */
    @Override
    public String getCacheId() {
        // The cache key reflects only the fail flag. It has no effect while isCacheable returns
        // false.
        return shouldIfail + "";
    }

    /**
     * This method determines if the maven-enforcer-plugin should trigger message digest calculation. if your rule
     * silently changes state values between multiple projects, or has any other properties that is "volatile"
     * in nature this should return false
     *
     * @return true to calculate message digest and pass to {@link #getCacheId()}, false otherwise
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    /**
     * This method is invoked when the maven-enforcer-plugin wants to determine a rules cache entry should be discarded
     * or re-evaluated.
     *
     * @param cachedRule the rule that has been found in the cache, based on the key from {@link #getCacheId()}
     * @return true if this rule should be run again for this project, false otherwise
     */
    @Override
    public boolean isResultValid(EnforcerRule cachedRule) {
        return false;
    }

    public boolean isShouldIfail() {
        return shouldIfail;
    }

    public void setShouldIfail(boolean shouldIfail) {
        this.shouldIfail = shouldIfail;
    }

    public List<String> getIgnoreDependencies() {
        return ignoreDependencies;
    }

    public void setIgnoreDependencies(List<String> ignoreDependencies) {
        this.ignoreDependencies = ignoreDependencies;
    }

    public String getCheckPackageType() {
        return checkPackageType;
    }

    public void setCheckPackageType(String checkPackageType) {
        this.checkPackageType = checkPackageType;
    }
}
