/*
 * Message-only error that extends Throwable directly, so catch blocks for Exception miss it.
 */
package errors

class AppException(s: String) : Throwable(s)
