/*
 * Turns an HTML-wrapped server reply into plain text. decryptResponse takes the text between the
 * body tags via extractBodyContent, trims it, Base64-decodes it and passes the bytes to
 * EncryptionUtil.decrypt. Empty input, a missing or empty body, and any exception are each logged
 * and returned as null rather than thrown.
 */
package com.calldorado.util.crypt

import com.pelririx.logging.sdk.ALog
import com.calldorado.util.Base64Util
import com.calldorado.util.EncryptionUtil
import java.io.UnsupportedEncodingException
import java.util.regex.Pattern

object ResponseDecryptionUtil {

    private fun extractBodyContent(htmlResponse: String): String? {
        // The lazy .*? with DOTALL matches across newlines and stops at the first closing tag, so
        // "<BODY id=x>\nQUJD\n</body>" gives "\nQUJD\n".
        val bodyPattern = Pattern.compile("<body[^>]*>(.*?)</body>", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        val matcher = bodyPattern.matcher(htmlResponse)

        return if (matcher.find()) {
            matcher.group(1)
        } else {
            ALog.e("ResponseDecryptionUtil", "Could not find body content in HTML response")
            null
        }
    }

    /**
     * Decrypts the encrypted response content from the HTML response.
     * The response should contain Base64-encoded encrypted data within body tags.
     *
     * @param htmlResponse The HTML response string containing encrypted data
     * @return The decrypted string content, or null if decryption fails
     */
    fun decryptResponse(htmlResponse: String?): String? {
        if (htmlResponse.isNullOrEmpty()) {
            ALog.e("ResponseDecryptionUtil", "HTML response is null or empty")
            return null
        }

        try {
            val encryptedContent = extractBodyContent(htmlResponse)
            if (encryptedContent.isNullOrEmpty()) {
                ALog.e("ResponseDecryptionUtil", "No content found between body tags")
                return null
            }

            // Trimming drops surrounding whitespace, such as the newlines after the opening tag,
            // before decoding.
            val cleanBase64 = encryptedContent.trim()
            val encryptedBytes = Base64Util.decode(cleanBase64)
            val decryptedContent = EncryptionUtil.decrypt(encryptedBytes)
            ALog.d("ResponseDecryptionUtil", "Successfully decrypted response")
            return decryptedContent

        } catch (e: UnsupportedEncodingException) {
            // Encoding failures get their own log message, and the general catch below takes
            // everything else, so callers only ever see null on failure.
            ALog.e("ResponseDecryptionUtil", "Encoding error during decryption: ${e.message}")
            return null
        } catch (e: Exception) {
            ALog.e("ResponseDecryptionUtil", "Error decrypting response: ${e.message}")
            return null
        }
    }
}
