/*
 * Holds one tracked position sample as public nullable fields read and written directly, with no
 * accessors.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

public class TmsMobileTrackVector extends StateObject
{
	public Double accuracy;
	public Double altitude;
	public Double bearing;
	public Double latitude;
	public Double longitude;
	public ServiceDateTime recorded_at;
	public Double speed;
}
