/*
 * Empty abstract class; it declares no members for subclasses.
 */
package com.calldorado.configs;

public abstract class ClientConfigBackportHelper {
}
