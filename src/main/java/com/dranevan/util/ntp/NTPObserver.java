package com.dranevan.util.ntp;

import org.apache.commons.net.ntp.TimeStamp;

/**
 * Observer interface for NTP Client Thread
 */
public interface NTPObserver 
{
	/**
	 * On time received, use this method to work with TimeStamp object
	 * @param ts TimeStamp struct object
	 */
	void onTimeReceived(TimeStamp ts);
}
