/*
 * Quiz answer row with type code 0 that keeps its selection in selectedFlag and uses its subtitle
 * as the id of the question it belongs to. checkAnswer looks that question up in the given
 * Questionnaire. It then reports whether this option is selected and its payload text matches one
 * of the question's right answers.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.Question;
import us.zoom.proguard.QuestionAnswer;
import us.zoom.proguard.Questionnaire;

public class QuizAnswerEntity extends BaseMultiItemEntity {
    public boolean selectedFlag = false;

    public QuizAnswerEntity(@Nullable String text) {
        this(text, null);
    }

    public QuizAnswerEntity(@Nullable String text, @Nullable QuestionAnswer payload) {
        this(text, payload, null);
    }

    public QuizAnswerEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        this(text, payload, subtitle, 0);
    }

    public QuizAnswerEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle, int level) {
        super(text, payload, subtitle);
        this.itemType = 0;
        this.level = level;
    }

    @Override
    public boolean isSelected() {
        return this.selectedFlag;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selectedFlag = selected;
    }

    public boolean checkAnswer(@NonNull Questionnaire quiz) {
        Question currentQuestion = quiz.getQuestionById(getSubtitle());

        if (currentQuestion == null) {
            return false;
        } else if (getPayload() == null) {
            return false;
        }

        // A missing question, a missing payload or zero right answers each return false before any
        // comparison is made.
        int rightAnswerCount = currentQuestion.getRightAnswerCount();
        if (rightAnswerCount == 0) {
            return false;
        }
        for (int i = 0; i < rightAnswerCount; ++i) {
            QuestionAnswer rightAnswer = currentQuestion.getRightAnswerAt(i);
            // A null right answer ends the check with false, even if a later right answer would
            // have matched.
            if (rightAnswer == null) {
                return false;
            }
            String yourAnswer = getPayload().getAnswerText();
            String answer = rightAnswer.getTextAnswer();
            // A match needs the row to be selected and the texts to be equal under the question's
            // case rule. For example, payload "paris" against right answer "Paris" is true only
            // when the question is not case sensitive. An unselected row always ends with false.
            if (selectedFlag && ZmStringUtils.isSameString(getPayload().getAnswerText(),
                    rightAnswer.getAnswerText(), currentQuestion.isCaseSensitive())) {
                return true;
            }
        }
        return false;
    }
}
