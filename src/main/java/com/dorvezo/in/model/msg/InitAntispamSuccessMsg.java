/*
 * Declares no members; receivers can tell it apart only by its class.
 */
package com.dorvezo.in.model.msg;

public class InitAntispamSuccessMsg {
}
