/*
 * Checked exception carrying an HTTP status plus a separate return code, both of which
 * ExceptionController copies into the error response.
 */
package com.gg.core.exception;

import org.springframework.http.HttpStatus;

/**
 * 统一异常：带 http 状态码与返回码
 */
public class ExceptionCenter extends Exception {

	private final HttpStatus status;

	private final Object code;//返回码，默认为状态码

	public ExceptionCenter(HttpStatus status, String message) {
		this(status, null, message);
	}

	public ExceptionCenter(HttpStatus status, Object code, String message) {
		super(message);
		this.status = status;
		// A null code falls back to the numeric status, e.g. BAD_REQUEST with no code gives 400.
		this.code = code == null ? status.value() : code;
	}

	public HttpStatus getStatus() {
		return status;
	}

	public Object getCode() {
		return code;
	}

}
