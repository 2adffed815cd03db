/*
 * Carries out Linux system changes by building sudo shell command lines and passing them to the
 * inherited executeCommandLine. changeStartup writes a supervisord configuration. It starts with
 * the text of supervisorHead.conf, adds a section for this program and then one section per given
 * ProgramInfo. The result is written to supervisord.conf in the working directory, then copied
 * with sudo to supervisorConfFilePath. Call changeSupervisorConfPath before changeStartup to
 * target another file.
 */
package com.dranevan.util.os;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides operations to perform proper platform dependend system operations for Linux
 */
public class LinuxOSProvider extends OSProvider
{
	final static String DEFAULT_SUPERVISOR_CONF_PATH="/etc/supervisor/supervisord.conf";
	
	/**
	 * Destination of the copy in changeStartup; it is read on each call, so a path set later
	 * applies only to later calls.
	 */
	String supervisorConfFilePath=DEFAULT_SUPERVISOR_CONF_PATH;
	
	public LinuxOSProvider()
	{
		this("undefined", "undefined");
	}
	
	/**
	 * Constructs a new LinuxOSProvider with onlyUserName defined
	 * @param userName
	 */
	public LinuxOSProvider(String userName)
	{
		this(userName, "undefined");
	}
	
	/**
	 * Constructs a new LinuxOSProvider with UserName and AdminPass defined
	 * @param userName
	 * @param adminPass
	 */
	public LinuxOSProvider(String userName,String adminPass)
	{
		super("Linux",userName,adminPass);
	}
	
	@Override
	public void changeIPAddress(String IPAddress,String deviceName)
	{
		String strCommandLine="sudo ifconfig "+deviceName+" "+IPAddress;
		
		executeCommandLine(strCommandLine);
	}

	@Override
	public void changeSystemTime(String dateString)
	{
		// escape whitespace with a backslash so the date stays one argument
		dateString=dateString.replace(" ", "\\ "); 

		// For "2015-04-05 02:05:15" the command becomes sudo date -s 2015-04-05\ 02:05:15.
		String strCommandLine="sudo date -s "+dateString;
		
		executeCommandLine(strCommandLine);
	}

	/**
	 * Test method
	 * @param args
	 */
	public static void main(String[] args)
	{
		
	}
	
	/**
	 * Builds the supervisord entry for this program, using paths relative to the canonical working
	 * directory; if that lookup fails, the returned ProgramInfo keeps its default null and false
	 * fields.
	 */
	private ProgramInfo generateSelfProgramInfo()
	{
		ProgramInfo selfCRPProgInfo=new ProgramInfo();
		
		try
		{
			String currentFolder=new File(".").getCanonicalPath();

			selfCRPProgInfo.runDirectoryPath=currentFolder;
			selfCRPProgInfo.strBinFilePath="java -jar "+currentFolder+"/" + "CRPProj.jar";
			selfCRPProgInfo.strInfoCaption="";
			selfCRPProgInfo.strIniFilePath=currentFolder+"/"+"config.xml";
			selfCRPProgInfo.strProgramName="CRP";
			selfCRPProgInfo.bRunasroot=false;

		} catch (IOException ex)
		{
			Logger.getLogger(LinuxOSProvider.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return selfCRPProgInfo;
	}
	
	@Override
	public void changeStartup(List<ProgramInfo> programInfos)
	{
		String supervisorFileText = "";

		try
		{
			File headConf = new File("supervisorHead.conf");

			Scanner headScanner = new Scanner(headConf);
			// The \Z delimiter makes next() return the whole head file as one token.
			supervisorFileText += headScanner.useDelimiter("\\Z").next();
			headScanner.close();

			// The self entry is always written before the caller's entries, so this program is
			// supervised even when the list is empty.
			ProgramInfo selfInfo = generateSelfProgramInfo();
			supervisorFileText += generateSupervisorSnippet(selfInfo);

			for (ProgramInfo currentProgramInfo : programInfos)
			{
				String currentSnippet = generateSupervisorSnippet(currentProgramInfo);
				supervisorFileText += currentSnippet;
			}

			File supervisorFile = new File("supervisord.conf");

			// getBytes uses the platform default charset.
			FileOutputStream fileOutStream = new FileOutputStream(supervisorFile);
			fileOutStream.write(supervisorFileText.getBytes());
			fileOutStream.close();

			// sudo is needed because the default destination lies under /etc.
			String command = "sudo cp " + supervisorFile.getAbsolutePath() + " " + supervisorConfFilePath;

			executeCommandLine(command);

		} catch (FileNotFoundException ex)
		{
			// FileNotFoundException is caught before IOException because it is a subclass; it
			// covers a missing head file or an output file that cannot be created.
			System.out.println("File cannot be read or created: " + ex.getMessage());

		} catch (IOException ex)
		{
			Logger.getLogger(LinuxOSProvider.class.getName()).log(Level.SEVERE, null, ex);
		}


	}
	
	/**
	 * Sets the path of the Supervisor Conf File
	 * @param newPath
	 */
	public void changeSupervisorConfPath(String newPath)
	{
		supervisorConfFilePath=newPath;
	}
	
	/**
	 * For name "app", bin "/opt/app/run", runasroot true and no run directory, this gives
	 * "[program:app]", "command=sudo /opt/app/run", "numprocs=1", "directory=/opt/app",
	 * "stdout_logfile=/tmp/app.log", autostart and autorestart true, and the user line. Each line
	 * ends in CRLF, and a blank line closes the section.
	 */
	private String generateSupervisorSnippet(ProgramInfo programInfo)
	{
		String snippet="";
		

		snippet += "[program:" + programInfo.strProgramName + "]\r\n";
				
		if (programInfo.bRunasroot)
		{
			snippet += "command=sudo " + programInfo.strBinFilePath + "\r\n";
		}
		else
		{
			snippet += "command=" + programInfo.strBinFilePath + "\r\n";
		}

		snippet += "numprocs=1\r\n";
		
		// The run directory falls back to the parent of the binary path and is stored back into
		// the caller's ProgramInfo.
		if(programInfo.runDirectoryPath==null)
		{
			File fileTmp=new File(programInfo.strBinFilePath);
		
			programInfo.runDirectoryPath=fileTmp.getParent();
		}
		
		snippet += "directory="+programInfo.runDirectoryPath+"\r\n";
		snippet += "stdout_logfile=/tmp/" + programInfo.strProgramName + ".log\r\n";

		snippet += "autostart=true\r\nautorestart=true\r\n";
		// userName is the value given to the constructor, "undefined" by default.
		snippet +="user="+userName+"\r\n\r\n";
		
		return snippet;
	}
	
	@Override
	public void restartSystem()
	{
		executeCommandLine("sudo reboot");
	}
	

}
