/*
 * Unchecked exception for an initialisation failure, carrying only a message.
 */
package com.pelririx.android.stats.exceptions

class InitException(message: String) : RuntimeException(message)
