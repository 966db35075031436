/*
 * Question row with type code 22 that holds an answer string, required and multiple flags, and an
 * index. The constructors chain down to the eight-argument form, which passes text, payload and
 * subtitle to the base and stores the rest itself.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.Nullable;

import us.zoom.proguard.QuestionAnswer;

public class QuestionEntity extends BaseMultiItemEntity {
    @Nullable
    private String answer;
    private boolean required;
    /**
     * This field is public, so callers may change it directly; isMultiple reads the same field.
     */
    public boolean multiple;
    /**
     * index stays -1 unless the eight-argument constructor receives another value, and it has no
     * setter.
     */
    private int index;

    public QuestionEntity(@Nullable String text) {
        this(text, null, null);
    }

    public QuestionEntity(@Nullable String text, @Nullable QuestionAnswer payload) {
        this(text, payload, null);
    }

    public QuestionEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        // This constructor inserts null as the answer, which shifts the arguments. For example,
        // new QuestionEntity("Q", qa, "s") gives answer null, payload qa, subtitle "s", multiple
        // false, level 0, index -1 and required false.
        this(text, null, payload, subtitle);
    }

    public QuestionEntity(@Nullable String text, @Nullable String answer,
                          @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        this(text, answer, payload, subtitle, false);
    }

    public QuestionEntity(@Nullable String text, @Nullable String answer,
                          @Nullable QuestionAnswer payload, @Nullable String subtitle,
                          boolean multiple) {
        this(text, answer, payload, subtitle, multiple, 0);
    }

    public QuestionEntity(@Nullable String text, @Nullable String answer,
                          @Nullable QuestionAnswer payload, @Nullable String subtitle,
                          boolean multiple, int level) {
        this(text, answer, payload, subtitle, multiple, level, -1, false);
    }

    public QuestionEntity(@Nullable String text, @Nullable String answer,
                          @Nullable QuestionAnswer payload, @Nullable String subtitle,
                          boolean multiple, int level, int index, boolean required) {
        super(text, payload, subtitle);
        this.itemType = 22;
        this.answer = answer;
        this.multiple = multiple;
        this.level = level;
        this.index = index;
        this.required = required;
    }

    /**
     * Passing null clears the answer. required can change after construction, while index cannot.
     */
    public void setAnswer(@Nullable String answer) {
        this.answer = answer;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Nullable
    public String getAnswer() {
        return this.answer;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isRequired() {
        return this.required;
    }

    public boolean isMultiple() {
        return this.multiple;
    }
}
