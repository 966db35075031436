/*
 * Base class for a boolean rule: subclasses supply evaluate, and toString describes the rule,
 * appending the result after an arrow when asked.
 */
package net.dornelin.ruli;

import app.builder.TextBuilder;

public abstract class Rule
{
    public abstract boolean evaluate();

    public String toString(boolean showResult) {
        StringBuilder sb = TextBuilder.create("A custom rule. ");

        if (showResult) {
            // Printing with showResult calls evaluate, so the rule's check runs on each such call.
            sb.append(TextBuilder.create(" => ").append(evaluate()).toString());
        }

        return sb.toString();
    }

    @Override
    public String toString()
    {
        return toString(false);
    }
}
