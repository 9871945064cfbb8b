/*
 * Turns any ExceptionCenter thrown by a handler into the uniform body. The HTTP status of the
 * response comes from the exception. The body's code is the exception's code, which defaults to
 * the status value, and data is null.
 */
package com.gg.core.controller;

import com.gg.core.exception.ExceptionCenter;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 统一异常处理：ExceptionCenter 按其状态码返回统一报文
 */
@RestControllerAdvice
public class ExceptionController extends BaseController {

	@ExceptionHandler(ExceptionCenter.class)
	public ResponseEntity exception(ExceptionCenter e) {
		return ResponseEntity.status(e.getStatus()).body(result(e.getCode(), e.getMessage(), null));
	}

}
