/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.alretia.myhph;

public class DataBindingTriggerClass {
}
