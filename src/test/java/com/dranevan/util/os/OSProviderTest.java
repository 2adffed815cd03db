/*
 * Runs each method of LinuxOSProvider and WindowsOSProvider and compares the lines logged in the
 * file named by STUBS_LOG with the commands that method should run. The expected lines show each
 * command as its name followed by each argument in brackets. Deleting the log before each test
 * leaves only that test's commands in it.
 */
package com.dranevan.util.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * Tests the providers with the stand-in of stubs/bin on PATH, which records each command in STUBS_LOG
 */
public class OSProviderTest
{
	@Before
	public void clearLog() throws Exception
	{
		Files.deleteIfExists(Paths.get(System.getenv("STUBS_LOG")));
	}
	
	List<String> commands() throws Exception
	{
		return Files.readAllLines(Paths.get(System.getenv("STUBS_LOG")));
	}
	
	@Test
	public void linuxChangesIPAddress() throws Exception
	{
		new LinuxOSProvider().changeIPAddress("10.1.2.3","eth0");
		// The Linux provider runs ifconfig through sudo, with the device before the address.
		assertEquals(Arrays.asList("sudo [ifconfig] [eth0] [10.1.2.3]"),commands());
	}
	
	@Test
	public void linuxChangesSystemTime() throws Exception
	{
		new LinuxOSProvider().changeSystemTime("Sun, Apr 05 2015 02:05:15.272");
		assertEquals(Arrays.asList("sudo [date] [-s] [Sun, Apr 05 2015 02:05:15.272]"),commands());
	}
	
	@Test
	public void linuxWritesSupervisorConf() throws Exception
	{
		Persister persister=new Persister();
		ProgramInfo server=persister.read(ProgramInfo.class,"<program><programName>server</programName><iniFilePath>/opt/server/server.ini</iniFilePath>"
			+ "<binFilePath>/opt/server/server</binFilePath><caption>Server</caption><runasroot>true</runasroot><runDirectoryPath>/var/server</runDirectoryPath></program>");
		ProgramInfo client=persister.read(ProgramInfo.class,"<program><programName>client</programName><iniFilePath>/opt/client/client.ini</iniFilePath>"
			+ "<binFilePath>/opt/client/bin/client</binFilePath><caption>Client</caption></program>");
		LinuxOSProvider provider=new LinuxOSProvider("tester");
		provider.changeSupervisorConfPath("target/supervisord.conf");
		
		provider.changeStartup(Arrays.asList(server,client));
		
		// Both files are read from the working directory, where changeStartup writes
		// supervisord.conf before its one logged command copies it with sudo to the path set
		// above.
		String head=new String(Files.readAllBytes(Paths.get("supervisorHead.conf")));
		String conf=new String(Files.readAllBytes(Paths.get("supervisord.conf")));
		// The conf must start with the head minus its last character, followed by a CRP program
		// section, with CRLF line ends.
		assertTrue(conf,conf.startsWith(head.substring(0,head.length()-1)+"[program:CRP]\r\n"));
		// A program with runasroot gets sudo before its binary and its runDirectoryPath as the
		// directory.
		assertTrue(conf,conf.contains("[program:server]\r\ncommand=sudo /opt/server/server\r\nnumprocs=1\r\ndirectory=/var/server\r\n"));
		// Without a run directory, the directory is the folder of binFilePath, here
		// /opt/client/bin.
		assertTrue(conf,conf.contains("[program:client]\r\ncommand=/opt/client/bin/client\r\nnumprocs=1\r\ndirectory=/opt/client/bin\r\n"));
		// Splitting on the user line yields one more piece than it has occurrences, so the user
		// given to the constructor must appear three times.
		assertEquals(3,conf.split("user=tester\r\n").length-1);
		assertEquals(Arrays.asList("sudo [cp] ["+new File("supervisord.conf").getAbsolutePath()+"] [target/supervisord.conf]"),commands());
	}
	
	@Test
	public void linuxRestartsSystem() throws Exception
	{
		new LinuxOSProvider().restartSystem();
		assertEquals(Arrays.asList("sudo [reboot]"),commands());
	}
	
	@Test
	public void windowsChangesIPAddress() throws Exception
	{
		new WindowsOSProvider().changeIPAddress("10.1.2.3","LAN");
		assertEquals(Arrays.asList("netsh [int] [ip] [set] [address] [\"LAN\"] [static] [10.1.2.3] [255.0.0.0]"),commands());
	}
	
	@Test
	public void windowsChangesSystemTime() throws Exception
	{
		WindowsOSProvider provider=new WindowsOSProvider();
		provider.changeSystemTime("Sun, Apr 05 2015 02:05:15.272");
		// The date "Sun, Apr 05 2015 02:05:15.272" becomes date 05-04-15 in dd-MM-yy and time
		// 02:05:15, with the milliseconds dropped.
		assertEquals(Arrays.asList("cmd [/C] [date] [05-04-15]","cmd [/C] [time] [02:05:15]"),commands());
		
		clearLog();
		provider.changeSystemTime("not a date");
		// A string that cannot be parsed is expected to set today's date, so only the first
		// command is checked.
		assertEquals("cmd [/C] [date] ["+new SimpleDateFormat("dd-MM-yy").format(new Date())+"]",commands().get(0));
	}
	
	@Test
	public void windowsChangesStartup() throws Exception
	{
		ProgramInfo server=new ProgramInfo();
		server.strProgramName="server";
		server.strBinFilePath="C:\\server.exe";
		ProgramInfo client=new ProgramInfo();
		client.strProgramName="client";
		client.strBinFilePath="C:\\client.exe";
		
		new WindowsOSProvider().changeStartup(Arrays.asList(server,client));
		
		String run="reg [add] [HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run] [/v] [";
		// Each program gets its own reg add under the machine Run key, named by programName with
		// the quoted binary path, in list order.
		assertEquals(Arrays.asList(run+"server] [/t] [REG_SZ] [/d] [\"C:\\server.exe\"] [/f]",run+"client] [/t] [REG_SZ] [/d] [\"C:\\client.exe\"] [/f]"),commands());
	}
	
	@Test
	public void windowsRestartsSystem() throws Exception
	{
		new WindowsOSProvider().restartSystem();
		assertEquals(Arrays.asList("shutdown [/r] [/t] [0]"),commands());
	}
}
