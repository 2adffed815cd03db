package com.dranevan.util.os;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides operations to perform proper platform dependend system operations for Windows
 */
public class WindowsOSProvider extends OSProvider
{
	public final static String DEFAULT_NETMASK="255.0.0.0";
	
	public WindowsOSProvider(String userName, String adminPass)
	{
		super("Windows", userName, adminPass);
	}

	/**
	 * Constructs a new WindowsOSProvider with onlyUserName defined
	 * @param userName
	 */
	public WindowsOSProvider(String userName)
	{
		this(userName, "undefined");
	}

	public WindowsOSProvider()
	{
		this("undefined", "undefined");
	}
	
	@Override
	public void changeIPAddress(String IPAddress,String deviceName)
	{
		
		//	netsh int ip set address "LAN" static 10.69.49.135 255.0.0.0

		String strCommandLine="netsh int ip set address \""+deviceName+"\" static "+IPAddress+" "+DEFAULT_NETMASK;
		System.out.println("Change ip with command: ");
		System.out.println(strCommandLine);
		
		executeCommandLine(strCommandLine);
	}

	@Override
	public void changeSystemTime(String dateString)
	{
		/* example string
		Sun, Apr 05 2015 02:05:15.272
		*/
		
		
		System.out.println("WINDOWS: Change system time to -  "+dateString);
		
		// Country and locale are only printed; the conversion below ignores them.
		String country = System.getProperty("user.country");
        Locale loc=Locale.getDefault(); 
        System.out.println("loc: "+loc);
        System.out.println("User Country: "+country);
		
        // All pattern characters are written in English regardless of the language run in Windows.
		SimpleDateFormat fromNTP = new SimpleDateFormat("EEE, MMM dd yyyy HH:mm:ss.SSS",Locale.ENGLISH);
		// These two formatters use the default locale and time zone, unlike the English parser
		// above.
		SimpleDateFormat winFormatDate = new SimpleDateFormat("dd-MM-yy");
		SimpleDateFormat  winFormatTime= new SimpleDateFormat("HH:mm:ss");

		Date inDate = new Date();
		
		try
		{
			inDate = fromNTP.parse(dateString);
			
		} catch (ParseException ex)
		{
			Logger.getLogger(WindowsOSProvider.class.getName()).log(Level.SEVERE, null, ex);
		}

	
		// "Sun, Apr 05 2015 02:05:15.272" yields date "05-04-15" and time "02:05:15", so the
		// milliseconds are dropped.
		String outDateString = winFormatDate.format(inDate);

		String outTimeString = winFormatTime.format(inDate);
		
		// Date and time are set by two separate commands, date first.
		executeCommandLine("cmd /C date "+outDateString);
		executeCommandLine("cmd /C time "+outTimeString);
	}

	@Override
	public void changeStartup(List<ProgramInfo> programInfos)
	{
		for (ProgramInfo programInfo : programInfos)
		{
			// /f overwrites any existing value of the same name without prompting. The quotes keep
			// a binary path with spaces as a single value.
			executeCommandLine("reg add HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run /v "+programInfo.strProgramName+" /t REG_SZ /d \""+programInfo.strBinFilePath+"\" /f");
		}
	}

	@Override
	public void restartSystem()
	{
		System.out.println("Restarting Windows...");
		// /t 0 restarts with no delay.
		executeCommandLine("shutdown /r /t 0");
	}
}
