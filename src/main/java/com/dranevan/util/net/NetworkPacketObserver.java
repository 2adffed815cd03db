package com.dranevan.util.net;

/**
 * NetworkPacketObserver interface is provided to observe any network packet coming
 */
public interface NetworkPacketObserver 
{
	
	/**
	 * Use this interface for scanning any network packet coming at interfaces of device
	 * @param interfaceIP Interface of system, which received packet
	 * @param receivedPort Port of packet received
	 * @param sourceIP Source IP of packet
	 * @param data Packet byte data array
	 * @param length Length of packet byte array
	 */
	void onPacketReceived(String interfaceIP, int receivedPort, String sourceIP,byte[] data,int length);
	
}
