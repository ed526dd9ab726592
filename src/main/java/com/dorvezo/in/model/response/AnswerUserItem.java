package com.dorvezo.in.model.response;

/**
 * Has no fields; an instance says nothing beyond its type.
 */
public class AnswerUserItem {
}
