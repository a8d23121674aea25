/*
 * Unchecked exception for a bad ad unit, carrying only a message.
 */
package com.pelririx.android.stats.exceptions

class AdUnitException(message: String) : RuntimeException(message)
