/*
 * Unchecked exception carrying a server return code and error string.
 */
package com.calldorado.util.workmanagers

class ServerReplyException(val returnCode: Int, val errorString: String) : RuntimeException()
