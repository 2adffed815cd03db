package com.dranevan.util.os;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the base of the providers of platform dependend system operations
 */
public abstract class OSProvider
{
	String osName;
	
	String userName;
	
	String adminPass;
	
	/**
	 * Constructs a new OSProvider
	 * @param osName Name of the operating system, "Linux" or "Windows"
	 * @param userName
	 * @param adminPass
	 */
	public OSProvider(String osName, String userName, String adminPass)
	{
		this.osName=osName;
		this.userName=userName;
		this.adminPass=adminPass;
	}
	
	/**
	 * Changes the IP address of a network device
	 * @param IPAddress New IP address
	 * @param deviceName Name of the network device
	 */
	public abstract void changeIPAddress(String IPAddress,String deviceName);
	
	/**
	 * Sets the system time
	 * @param dateString Date in the form of TimeStamp.toDateString(), e.g. "Sun, Apr 05 2015 02:05:15.272"
	 */
	public abstract void changeSystemTime(String dateString);
	
	/**
	 * Sets the programs that start with the system
	 * @param programInfos Programs to start
	 */
	public abstract void changeStartup(List<ProgramInfo> programInfos);
	
	/**
	 * Restarts the system
	 */
	public abstract void restartSystem();
	
	/**
	 * Runs a command line, shows its output and waits for it to end
	 * @param commandLine Command line, run through sh -c on Linux
	 */
	public void executeCommandLine(String commandLine)
	{
		String[] command="Linux".equals(osName) ? new String[] {"sh", "-c", commandLine} : commandLine.split("\\s+");
		
		try
		{
			new ProcessBuilder(command).inheritIO().start().waitFor();
		} catch (IOException | InterruptedException ex)
		{
			Logger.getLogger(OSProvider.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
