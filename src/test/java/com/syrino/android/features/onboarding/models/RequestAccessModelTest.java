/*
 * Tests RequestAccessModel's required-answer rule directly, without Robolectric or a server, on
 * two questions: id 1 required and id 2 optional.
 */
package com.syrino.android.features.onboarding.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The rule of the screening answers: a required question counts as answered only with a non-blank answer. */
public class RequestAccessModelTest {

    private static RequestAccessQuestionData question(long id, boolean required) {
        RequestAccessQuestionData q = new RequestAccessQuestionData();
        q.setId(id);
        q.setRequired(required);
        return q;
    }

    @Test
    public void aRequiredQuestionCountsOnlyWithANonBlankAnswer() {
        RequestAccessModel model = new RequestAccessModel();
        // LinkedHashMap keeps the questions in insertion order, keyed by the same ids the helper
        // sets.
        Map<Long, RequestAccessQuestionData> questions = new LinkedHashMap<>();
        questions.put(1L, question(1, true));
        questions.put(2L, question(2, false));
        model.setQuestions(questions);
        assertFalse(model.getAllRequiredQuestionsAnswered());

        model.answerQuestion(2, "A friend");
        // Whitespace-only text counts as blank, and answering the optional question alone does not
        // satisfy the rule.
        model.answerQuestion(1, "   ");
        assertFalse(model.getAllRequiredQuestionsAnswered());
        model.answerQuestion(1, "Oak furniture");
        assertTrue(model.getAllRequiredQuestionsAnswered());
        // clearing the field removes the answer again
        model.answerQuestion(1, "");
        assertFalse(model.getAllRequiredQuestionsAnswered());
        // An emptied answer reads back as an empty string, not null, and the model still counts as
        // changed.
        assertEquals("", model.getAnswer(1));
        assertTrue(model.isDirty());
    }
}
