/*
 * Checks that a listener on the loopback interface hands each received packet to its observer with
 * its own address and port, the sender's address and the payload.
 */
package com.dranevan.util.net;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Tests NetworkPacketListenerThread on 127.0.0.1
 */
public class NetworkPacketListenerThreadTest
{
	@Test
	public void observerIsToldOfEachPacket() throws Exception
	{
		// Binding port 0 and closing that socket yields a free port for the listener.
		int port;
		try (DatagramSocket free=new DatagramSocket(0,InetAddress.getLoopbackAddress()))
		{
			port=free.getLocalPort();
		}
		BlockingQueue<String> received=new LinkedBlockingQueue<>();
		NetworkPacketListenerThread listener=new NetworkPacketListenerThread("127.0.0.1",port);
		listener.addObserver((interfaceIP,receivedPort,sourceIP,data,length) -> received.add(interfaceIP+" "+receivedPort+" "+sourceIP+" "+new String(data)+" "+length));
		Thread thread=new Thread(listener);
		thread.setDaemon(true);
		thread.start();
		Thread.sleep(1000);
		
		try (DatagramSocket sender=new DatagramSocket(0,InetAddress.getLoopbackAddress()))
		{
			// The shorter second packet lands in the reused buffer over "first packet", so without
			// trimming to its length the data would read "secondpacket" rather than "second".
			for (String text : new String[] {"first packet","second"})
			{
				sender.send(new DatagramPacket(text.getBytes(),text.length(),InetAddress.getLoopbackAddress(),port));
				assertEquals("127.0.0.1 "+port+" 127.0.0.1 "+text+" "+text.length(),received.poll(5,TimeUnit.SECONDS));
			}
		}
	}
}
