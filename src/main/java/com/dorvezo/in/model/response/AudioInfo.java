package com.dorvezo.in.model.response;

/**
 * Audio track of a video (VideoItem.audio). No field of it is read in the app. Serializable because VideoItem is.
 */
public class AudioInfo implements java.io.Serializable {
}
