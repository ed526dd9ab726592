package com.dorvezo.in.model.response;

/**
 * A tag of a review or a topic. No field of it is read in the app. Serializable because FindTopicItem is.
 */
public class TagItem implements java.io.Serializable {
}
