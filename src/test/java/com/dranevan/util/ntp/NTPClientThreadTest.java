/*
 * Runs NTPClientThread at a 100 ms interval and collects each reported time in a queue, which is
 * fresh for each test since JUnit makes a new instance per test method.
 */
package com.dranevan.util.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;

/**
 * Tests NTPClientThread against the NTP server on 127.0.0.1 (chronyd, started by .ci/run)
 */
public class NTPClientThreadTest
{
	BlockingQueue<TimeStamp> received=new LinkedBlockingQueue<>();
	
	Thread start(String host)
	{
		NTPClientThread ntpThread=new NTPClientThread(host,100);
		ntpThread.addObserver(received::add);
		Thread thread=new Thread(ntpThread);
		thread.start();
		return thread;
	}
	
	@Test
	public void observerReceivesTheServersTime() throws Exception
	{
		Thread thread=start("127.0.0.1");
		TimeStamp ts=received.poll(NTPClientThread.TIMEOUT_MILLIS*2,TimeUnit.MILLISECONDS);
		thread.interrupt();
		
		assertNotNull("no time from the NTP server on 127.0.0.1",ts);
		assertEquals(System.currentTimeMillis(),ts.getTime(),5000);
		// Twice the request timeout lets a request in flight at the interrupt finish before the
		// interrupted sleep ends the loop.
		thread.join(NTPClientThread.TIMEOUT_MILLIS*2);
		assertFalse(thread.isAlive());
	}
	
	@Test
	public void failedRequestIsTriedAgain() throws Exception
	{
		Thread thread=start("127.0.0.2");
		// Waiting a second past the request timeout lets at least one request fail, and the thread
		// still being alive shows that the failure did not end it.
		TimeStamp ts=received.poll(NTPClientThread.TIMEOUT_MILLIS+1000,TimeUnit.MILLISECONDS);
		
		assertNull(ts);
		assertTrue(thread.isAlive());
		thread.interrupt();
	}
}
