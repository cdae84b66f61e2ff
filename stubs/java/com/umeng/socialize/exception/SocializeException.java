// Stand-in for the Umeng social SDK error (never raised: sign-in answers cancelled instead).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
