/*
 * An empty type whose class alone is the whole message.
 */
package com.dorvezo.in.model.msg;

public class IntegralWallAdShowMsg {
}
