/*
 * Defines a public class with no members; instances carry no state and expose no behaviour.
 */
package com.mirabex.tunekast3.utils;

public class MirabexHttpUtils {
}
