/*
 * Adds no fields or methods of its own to TmsResponse.
 */
package com.cynoto.tms.data.transmit;

public class TicketResponse extends TmsResponse {
}
