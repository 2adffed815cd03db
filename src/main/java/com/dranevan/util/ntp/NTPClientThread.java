package com.dranevan.util.ntp;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeStamp;

/**
 * This class asks an NTP server for the time at each interval and hands it to its observers
 */
public class NTPClientThread implements Runnable
{
	final static int TIMEOUT_MILLIS=3000;
	
	String host;
	
	int intervalMillis;
	
	List<NTPObserver> observers=new ArrayList<>();
	
	/**
	 * Constructs a new NTPClientThread
	 * @param host Host name or IP of the NTP server
	 * @param intervalMillis Time between two requests in milliseconds
	 */
	public NTPClientThread(String host,int intervalMillis)
	{
		this.host=host;
		this.intervalMillis=intervalMillis;
	}
	
	/**
	 * Adds an observer, which is told each time received
	 * @param observer
	 */
	public void addObserver(NTPObserver observer)
	{
		observers.add(observer);
	}
	
	/**
	 * Asks the server for the time until the thread is interrupted; a failed request is tried again after the interval
	 */
	@Override
	public void run()
	{
		NTPUDPClient client=new NTPUDPClient();
		client.setDefaultTimeout(Duration.ofMillis(TIMEOUT_MILLIS));
		
		try
		{
			while (true)
			{
				try
				{
					TimeStamp ts=client.getTime(InetAddress.getByName(host)).getMessage().getTransmitTimeStamp();
					
					for (NTPObserver observer : observers)
					{
						observer.onTimeReceived(ts);
					}
				} catch (IOException ex)
				{
					Logger.getLogger(NTPClientThread.class.getName()).log(Level.SEVERE, null, ex);
				}
				
				Thread.sleep(intervalMillis);
			}
		} catch (InterruptedException ex)
		{
			// interrupted: the thread ends
		} finally
		{
			client.close();
		}
	}
}
