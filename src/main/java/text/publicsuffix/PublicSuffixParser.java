package text.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

/**
 * Parses a compact rule string into a map from reversed-label domain keys to suffix types, walking
 * the string as a tree of nested labels.
 */
@GwtCompatible
public final class PublicSuffixParser {

    public final static Joiner joiner = Joiner.on("");

    /**
     * This function will recurse to the end of the rule and then construct the
     * domain hierarchy.
     */
    public static int parseRules(Deque<CharSequence> labels, CharSequence rules, int index, ImmutableMap.Builder<String, PublicSuffixType> builder) {
        // Each call consumes one label plus whatever nested labels follow it, and returns how many
        // characters it consumed so the caller can advance its cursor.
        int start = index;
        // Parse the labels until delimiter reached
        char first = '\0';
        for (int length = rules.length(); index < length; ++index) {
            first = rules.charAt(index);
            // Found a delimiter, general or !
            if (first == '&' || first == '?' || first == '!' || first == ':' || first == ',') {
                break;
            }
        }
        // If we found a valid label push it as a result to the labels stack
        labels.push(new StringBuilder(rules.subSequence(start, index)).reverse());
        // Only '&' continues a path without recording it; the other delimiters record the current
        // joined key.
        if (first == '!' || first == '?' || first == ':' || first == ',') {
            // !, ?, : and , end a rule, so the joined labels are recorded
            String label = joiner.join(labels);
            // An empty join is never put into the map, so empty input adds no entry.
            if (label.length() > 0) {
                builder.put(label, PublicSuffixType.a(first));
            }
        }
        // skip the delimiter we found
        ++index;
        // This was a break rule, so only this rule is valid
        if (first == '?' || first == ',') {
            labels.pop();
            return index - start;
        }
        // Otherwise try to go deeper down the rabbit hole
        while (index < rules.length()) {
            // Decide how many consecutive terms we read
            index += parseRules(labels, rules, index, builder);
            // Stop as soon as we hit a ? or ,
            if (rules.charAt(index) == '?' || rules.charAt(index) == ',') {
                index++;
                break;
            }
        }
        // Remove the unused labels
        labels.pop();
        return index - start;
    }

    public static ImmutableMap<String, PublicSuffixType> parseDomainRules(CharSequence rules) {
        final ImmutableMap.Builder<String, PublicSuffixType> domainRules = ImmutableMap.builder();
        // Each top-level call returns a positive count of at least one character, so the loop
        // always advances.
        for (int start = 0, stop = rules.length(); start < stop; ) {
            // Start parsing at the end of the last domain and get the position we move
            // the cursor
            Deque<CharSequence> domain = Queues.newArrayDeque();
            start += parseRules(domain, rules, start, domainRules);
        }
        return domainRules.build();
    }
}
