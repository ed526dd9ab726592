package com.dorvezo.in.model;

/**
 * Placeholder row of the interaction (quiz) lists: the single row only hosts the interaction view,
 * so it carries no data.
 */
public class UIInteractItem {
}
