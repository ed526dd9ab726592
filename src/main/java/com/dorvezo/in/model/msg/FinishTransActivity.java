/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.dorvezo.in.model.msg;

public class FinishTransActivity {
}
