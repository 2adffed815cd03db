package com.dranevan.util.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class listens for UDP packets at an interface and port of the device and hands each to its observers
 */
public class NetworkPacketListenerThread implements Runnable
{
	String interfaceIP;
	
	int port;
	
	List<NetworkPacketObserver> observers=new ArrayList<>();
	
	/**
	 * Constructs a new NetworkPacketListenerThread
	 * @param interfaceIP IP of the interface to listen at
	 * @param port Port to listen at
	 */
	public NetworkPacketListenerThread(String interfaceIP,int port)
	{
		this.interfaceIP=interfaceIP;
		this.port=port;
	}
	
	/**
	 * Adds an observer, which is told of each packet received
	 * @param observer
	 */
	public void addObserver(NetworkPacketObserver observer)
	{
		observers.add(observer);
	}
	
	/**
	 * Binds the socket and hands each packet received to the observers
	 */
	@Override
	public void run()
	{
		try (DatagramSocket socket=new DatagramSocket(new InetSocketAddress(interfaceIP,port)))
		{
			byte[] buffer=new byte[65535];
			
			while (true)
			{
				DatagramPacket packet=new DatagramPacket(buffer,buffer.length);
				socket.receive(packet);
				
				for (NetworkPacketObserver observer : observers)
				{
					observer.onPacketReceived(interfaceIP,port,packet.getAddress().getHostAddress(),Arrays.copyOf(buffer,packet.getLength()),packet.getLength());
				}
			}
		} catch (IOException ex)
		{
			Logger.getLogger(NetworkPacketListenerThread.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
