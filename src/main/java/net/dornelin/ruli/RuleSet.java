package net.dornelin.ruli;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule made of rules: in AND mode true when every rule is true, in OR mode when any is.
 */
public class RuleSet extends Rule
{
    public enum Mode { AND, OR }

    public final List<Rule> rules;
    public final Mode mode;

    public RuleSet(List<Rule> rules, Mode mode)
    {
        this.rules = rules;
        this.mode = mode;
    }

    @Override
    public boolean evaluate()
    {
        // Short-circuits: AND stops at the first false rule, OR at the first true one.
        for (Rule rule : rules) {
            boolean value = rule.evaluate();
            if (mode == Mode.AND && !value) return false;
            if (mode == Mode.OR && value) return true;
        }
        return mode == Mode.AND;
    }

    public static class Builder
    {
        public final List<Rule> rules = new ArrayList<>();
        public Mode mode = Mode.AND;

        public Builder addRule(Rule rule)
        {
            rules.add(rule);
            return this;
        }

        public Builder setMode(Mode mode)
        {
            this.mode = mode;
            return this;
        }

        public RuleSet build()
        {
            return new RuleSet(rules, mode);
        }
    }
}
