/*
 * Compares with a locale collator at primary strength, so names that differ only in case or
 * accents tie; a null owner or prefix counts as an empty string.
 */
package com.belrozo.videobox.view.mm;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders slash commands by the name of the bot that owns them, then by command prefix.
 */
public class CommandItemComparator implements Comparator<SlashCommandPopup.CommandItem> {
    private final Collator collator;

    public CommandItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(SlashCommandPopup.CommandItem o1, SlashCommandPopup.CommandItem o2) {
        int byOwner = collator.compare(o1.getOwnerName() == null ? "" : o1.getOwnerName(),
                o2.getOwnerName() == null ? "" : o2.getOwnerName());
        // Only an owner tie falls through to the prefixes; for example, owners "Bot" and "bot" tie
        // at primary strength.
        if (byOwner != 0) {
            return byOwner;
        }
        return collator.compare(o1.getCommandPrefix() == null ? "" : o1.getCommandPrefix(),
                o2.getCommandPrefix() == null ? "" : o2.getCommandPrefix());
    }
}
