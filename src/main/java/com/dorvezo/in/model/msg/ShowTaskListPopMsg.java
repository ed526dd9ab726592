/*
 * An empty type; receivers distinguish it only by its class.
 */
package com.dorvezo.in.model.msg;

public class ShowTaskListPopMsg {
}
