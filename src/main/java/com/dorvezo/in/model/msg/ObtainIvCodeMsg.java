/*
 * Has no fields, so an instance conveys meaning only through its type.
 */
package com.dorvezo.in.model.msg;

public class ObtainIvCodeMsg {
}
