/*
 * Declares the Networks class with no fields or methods.
 */
package com.mellania.QKSMS.common.util;

public class Networks
{
}
