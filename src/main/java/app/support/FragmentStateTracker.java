package app.support;

import android.app.FragmentManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentStateTracker {
    /**
     * Holds the names seen in the last dump. Each non-null trackChanges call replaces it, and
     * reset empties it.
     */
    private Set knownFragments = new HashSet();

    public class FragmentChanges {
        public Set added = new HashSet();
        public Set removed = new HashSet();

        FragmentChanges() {}
    }

    /**
     * Dumps the state of the fragment manager and returns the fragments that were added and
     * removed since the previous call. The fragments found now are remembered for the next call.
     *
     * @param fragmentManager the fragment manager to inspect; may be null
     * @return the `added` and `removed` sets of fragment names since the previous call.
     */
    public FragmentStateTracker.FragmentChanges trackChanges(FragmentManager fragmentManager) {
        FragmentStateTracker.FragmentChanges changes = new FragmentStateTracker.FragmentChanges();

        // With a null manager, both sets stay empty and the known fragments are kept.
        if (null != fragmentManager) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Only dump lines matching the pattern in parseFragmentTag yield names, so a different
            // dump format yields none.
            fragmentManager.dump("", null, pw, null);
            String dump = sw.getBuffer().toString();
            String[] lines = dump.split("\n");
            knownFragments = updateChanges(lines, changes);
        }
        return changes;
    }

    /**
     * After a reset, the next call reports every current fragment as added.
     */
    public void reset() {
       knownFragments.clear();
    }

    /**
     * Collects the fragment names found in the dump lines (lines like `#{index}: {name}`, the
     * name ending before any `{`) and fills the given changes with the fragments added and
     * removed compared to the known fragments.
     *
     * @param lines the lines of the fragment manager dump
     * @param set the changes to fill
     * @return the fragment names found in the lines.
     */
    private Set updateChanges(String[] lines, FragmentChanges set) {
        String parse;
        Set fragments = new HashSet();
        for (String line : lines) {
            parse = parseFragmentTag(line);
            if (parse != null) {
                // A set, so fragments listed under the same name count once.
                fragments.add(parse);
            }
        }

        // fragments added since the last call...
        set.added.addAll(fragments);
        set.added.removeAll(knownFragments);

        // and the ones removed since then
        set.removed.addAll(knownFragments);
        set.removed.removeAll(fragments);
        // Example: known {A, B} and found {B, C} give added {C} and removed {A}, and {B, C}
        // becomes the known set.
        return fragments;
    }


    private String parseFragmentTag(String line) {
        // find() matches anywhere in the line. Group 2 keeps everything up to the first '{',
        // including any trailing space.
        Pattern fragmentTagPattern = Pattern.compile("#(\\d+): ([^{]*)");
        Matcher matcher = fragmentTagPattern.matcher(line);
        if (matcher.find() && matcher.groupCount() >= 2) {
            return matcher.group(2);
        } else {
            return null;
        }
    }

}
