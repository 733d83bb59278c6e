package com.wellara.conn.core;

/**
 * Failure of the long connection: a connect that can't start or a send without a live channel.
 */
public class InkeConnException extends Exception {

    public InkeConnException(String message) {
        super(message);
    }

    public static class NoNetWorkException extends InkeConnException {
        public NoNetWorkException() {
            super("no network");
        }
    }

    public static class InvalidConnAddressException extends InkeConnException {
        public InvalidConnAddressException(String message) {
            super(message);
        }
    }
}
