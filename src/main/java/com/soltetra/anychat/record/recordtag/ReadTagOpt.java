package com.soltetra.anychat.record.recordtag;

/** A read-aloud tag: the same fields as a question tag (title, question, expected answer, user data). */
public class ReadTagOpt extends QuestionTagOpt {
}
