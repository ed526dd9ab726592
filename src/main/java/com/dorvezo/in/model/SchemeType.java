/*
 * Three scheme kinds; TYPE_UNSET is declared first, so its ordinal is 0.
 */
package com.dorvezo.in.model;

public enum SchemeType {
    TYPE_UNSET,
    TYPE_SHOP,
    TYPE_EXCHANGE
}
