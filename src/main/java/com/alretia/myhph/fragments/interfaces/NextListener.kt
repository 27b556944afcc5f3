/*
 * Declares a single callback, onNext, taking no arguments and returning nothing.
 */
package com.alretia.myhph.fragments.interfaces

interface NextListener {
    fun onNext()
}
