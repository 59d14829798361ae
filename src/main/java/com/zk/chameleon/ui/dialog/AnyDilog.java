/*
 * Declares a public class with no fields or methods.
 */
package com.zk.chameleon.ui.dialog;

public class AnyDilog {
}
