/*
 * Lists the ways a server exchange can fail, each variant carrying a fixed name and, where
 * relevant, an error message or network code. Because the class is sealed, a when expression over
 * it can cover every case without an else branch.
 */
package com.calldorado.util.workmanagers

/**
 * The name is the same for every instance of a variant, whatever its payload.
 */
sealed class CommunicationFailedData(val name: String) {
    data object EmptyResponseBody : CommunicationFailedData("EmptyResponseBody")

    data object NoBodyTagInResponse : CommunicationFailedData("NoBodyTagInResponse")

    data object NullDecodedReply : CommunicationFailedData("NullDecodedReply")

    data class MalformedJSON(val errorMessage: String) : CommunicationFailedData("MalformedJSON")

    data class Exception(val errorMessage: String) : CommunicationFailedData("Exception")

    data class IOException(val errorMessage: String) : CommunicationFailedData("IOException")

    data class ReplyParseException(val errorMessage: String) :
        CommunicationFailedData("ReplyParseException")

    data class TimeoutException(val errorMessage: String) : CommunicationFailedData("TimeoutException")

    data class UnknownHostException(val errorMessage: String) : CommunicationFailedData("UnknownHostException")

    data class UnsuccessfulResponse(val networkCode: Int) : CommunicationFailedData("UnsuccessfulResponse")
}
