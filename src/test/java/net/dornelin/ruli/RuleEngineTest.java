/*
 * Checks how RuleEngine combines rules with OR and RuleSet with AND, counting each rule's evaluate
 * calls to show where evaluation stops.
 */
package net.dornelin.ruli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RuleEngineTest {

    /**
     * Builds a rule with a fixed answer that bumps calls[0] each time it is evaluated; one array
     * is shared by all rules of a test.
     */
    private static Rule rule(boolean value, int[] calls) {
        return new Rule() {
            @Override
            public boolean evaluate() {
                calls[0]++;
                return value;
            }
        };
    }

    @Test
    public void engineIsTrueWhenAnyRuleIsAndTellsItsListener() {
        int[] calls = {0};
        RuleEngine.Builder builder = new RuleEngine.Builder();
        builder.addRule(rule(false, calls)).addRule(rule(true, calls)).addRule(rule(true, calls));
        RuleEngine engine = (RuleEngine) builder.build();
        List<Boolean> heard = new ArrayList<>();
        engine.setOnRulesEvaluatedListener(heard::add);

        // isReady stays false until evaluate has run once.
        assertFalse(engine.isReady());
        assertTrue(engine.evaluate());
        // Two calls, the false rule and the first true one; the third rule is never evaluated.
        assertEquals(2, calls[0]);
        assertTrue(engine.isReady() && engine.isValid());
        assertEquals(List.of(true), heard);

        // a listener set after the evaluation hears the stored result at once
        List<Boolean> late = new ArrayList<>();
        engine.setOnRulesEvaluatedListener(late::add);
        assertEquals(List.of(true), late);
    }

    @Test
    public void engineIsFalseWhenNoRuleIs() {
        int[] calls = {0};
        List<Rule> rules = new ArrayList<>();
        rules.add(rule(false, calls));
        rules.add(rule(false, calls));
        RuleEngine engine = new RuleEngine(rules);
        assertFalse(engine.evaluate());
        // Both rules run, since neither returns true.
        assertEquals(2, calls[0]);
        assertFalse(engine.isValid());
    }

    @Test
    public void andSetStopsAtTheFirstFalseRule() {
        int[] calls = {0};
        RuleSet set = new RuleSet.Builder().addRule(rule(true, calls)).addRule(rule(false, calls))
                .addRule(rule(true, calls)).build();
        assertFalse(set.evaluate());
        // The true rule and the false one run; the third is skipped.
        assertEquals(2, calls[0]);
        assertEquals("A custom rule.  => false", set.toString(true));
    }
}
