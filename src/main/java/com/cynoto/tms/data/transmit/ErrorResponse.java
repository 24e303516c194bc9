package com.cynoto.tms.data.transmit;

import com.cynoto.restservice.util.ServiceResponse;
import com.cynoto.tms.TmsError;

/**
 * The error part of an ERROR reply: its code, message, values and, where the server names one,
 * the cause such as ACCESS_TOKEN_EXPIRED.
 */
public class ErrorResponse implements ServiceResponse {
	private TmsError.TmsErrorCode code;
	private String message;
	private String[] values;
	private String cause;

	public ErrorResponse() {
	}

	public ErrorResponse(TmsError error) {
		this.code = error.getCode();
		this.message = error.getMessage();
		this.values = error.getValues();
		this.cause = error.getCause() == null ? null : error.getCause().getMessage();
	}

	public TmsError.TmsErrorCode getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String[] getValues() {
		return values;
	}

	public String getCause() {
		return cause;
	}
}
