// Stand-in for Google's User Messaging Platform FormError (com.google.android.ump). No registry here serves that
// SDK. Here it carries the code and message of a consent form that could not be shown.
package com.google.android.ump;

import androidx.annotation.NonNull;

public final class FormError {

    public static final class ErrorCode {
        public static final int INVALID_OPERATION = 3;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, @NonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
