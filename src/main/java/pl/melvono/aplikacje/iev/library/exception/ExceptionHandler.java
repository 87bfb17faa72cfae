/*
 * Static helper that reports a failure twice: Logger.error records the message with its throwable,
 * then a long toast shows the string resource userMessageId.
 */
package pl.melvono.aplikacje.iev.library.exception;

import android.content.Context;
import android.widget.Toast;

import pl.melvono.aplikacje.iev.library.Logger;

/**
 * Reports an error: logs it for the developer and tells the user in a short message.
 */
public final class ExceptionHandler {

    private ExceptionHandler() {
        // util
    }

    /**
     * Logs the message with the error and shows the text of the string resource userMessageId.
     */
    public static void handle(final String message, final int userMessageId, final Throwable error,
            final Context context) {
        Logger.error(message, error);
        // The int overload of makeText resolves userMessageId as a string resource through the
        // given Context.
        Toast.makeText(context, userMessageId, Toast.LENGTH_LONG).show();
    }
}
