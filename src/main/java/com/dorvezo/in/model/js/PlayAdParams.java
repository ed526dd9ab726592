package com.dorvezo.in.model.js;

/**
 * Optional extra parameters of the web page's playAd call; passed through to the page host.
 */
public class PlayAdParams {
}
