/*
 * Prints each NTP timestamp handed to it as a date string; main wires an instance to an
 * NTPClientThread and runs it.
 */
package com.dranevan.util.ntp;

import org.apache.commons.net.ntp.TimeStamp;

/**
 * This class is for use test simple NTP client
 */
public class NTPObserverTest implements NTPObserver
{
	@Override
	public void onTimeReceived(TimeStamp ts) 
	{
		System.out.println("Timestamp DateString:");
		System.out.println( ts.toDateString());
	}
	
	public static void main(String[] argv)
	{
		// The NTP server host comes from the first argument when one is given.
		NTPClientThread ntpThread=new NTPClientThread(argv.length > 0 ? argv[0] : "0.tr.pool.ntp.org",120000);
		ntpThread.addObserver(new NTPObserverTest());
		new Thread(ntpThread).start();
		
	}
}
