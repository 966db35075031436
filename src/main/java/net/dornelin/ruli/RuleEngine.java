/*
 * Rule set built in Mode.OR that caches its last evaluation and reports it to one listener.
 * evaluate stores the result and notifies the listener. A listener registered after an evaluation
 * gets the stored result at once.
 */
package net.dornelin.ruli;

import java.util.List;

public class RuleEngine extends RuleSet
{
    public static final String TAG = "RuleEngine";

    public Boolean result;
    public OnRulesEvaluatedListener listener;

    @Override
    public boolean evaluate()
    {
        result = super.evaluate();

        if (listener != null && result != null) {
            listener.onResult(result);
        }

        return result;
    }

    public boolean isReady() {
        return result != null;
    }

    public boolean isValid() {
        // Unboxing a null result throws NullPointerException, so call isReady or evaluate first.
        return result;
    }

    public void setOnRulesEvaluatedListener(OnRulesEvaluatedListener listener)
    {
        this.listener = listener;

        // A listener set before any evaluation is not called here; it waits for the next evaluate
        // call.
        if (listener != null && result != null) {
            listener.onResult(result);
        }
    }


    /**
     * Constructor for an engine
     * @param rules is a list of rules
     */
    public RuleEngine(List<Rule> rules)
    {
        super(rules, Mode.OR);
    }

    public static class Builder extends RuleSet.Builder{

        @Override
        public RuleEngine build() {
            // The builder's rules go to this constructor, so every engine built this way uses
            // Mode.OR.
            return new RuleEngine(rules);
        }
    }

    public interface OnRulesEvaluatedListener {
        void onResult(boolean result);
    }
}
