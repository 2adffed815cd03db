package com.dranevan.util.os;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class defines the properties of a particular program to start automatically via supervisord
 */
@Root(strict=false)
public class ProgramInfo
{
	@Element(name = "programName", required = false)
	public String strProgramName;

	@Element(name = "iniFilePath")
	public String strIniFilePath;

	@Element(name = "binFilePath")
	public String strBinFilePath;

	@Element(name = "caption")
	public String strInfoCaption;
	
	@Element(name = "runasroot" ,required = false)
	public boolean bRunasroot;
	
	@Element(name = "runDirectoryPath" ,required = false)
	public String runDirectoryPath;
}
