/*
 * Holds an Integer interval and a ServiceDateTime time, both nullable, set and read through plain
 * accessors.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

public class TmsEta
{
	private Integer interval;
	private ServiceDateTime time;

	public Integer getInterval()
	{
		return interval;
	}

	public void setInterval(Integer interval)
	{
		this.interval = interval;
	}

	public ServiceDateTime getTime()
	{
		return time;
	}

	public void setTime(ServiceDateTime time)
	{
		this.time = time;
	}

}
