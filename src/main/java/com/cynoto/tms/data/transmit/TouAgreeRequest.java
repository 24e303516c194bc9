package com.cynoto.tms.data.transmit;

/**
 * Request type that declares no fields beyond those TmsRequest provides.
 */
public class TouAgreeRequest extends TmsRequest {
}
