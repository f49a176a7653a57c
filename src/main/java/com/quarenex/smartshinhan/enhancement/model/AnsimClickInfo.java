package com.quarenex.smartshinhan.enhancement.model;

import android.net.Uri;

import decoder.StringDecoder;

public class AnsimClickInfo {
	// State counters driving the obfuscated control-flow checks below
	public static int modulus;
	public static int stateA;
	public static int stateB;
	public static int step;
	public static boolean startAscAnsimCertMode = false;
	public static boolean ascAnsimMode = false;
	public static String ascSchema;
	public static String ascURL;
	public static String ascMsgContent_ParamError;
	public static Uri ascUri;
	
	static
	{
		try
		{
			ascMsgContent_ParamError = "";
			ascSchema = "";
			modulus = 2;
			stateA = 68;
			step = 1;
			int currentA = stateA;
			switch(currentA * (step + currentA) % modulus)
			{
			case 0:
				break;
			default:
				stateA = getStateSeed();
				stateB = getStateSeed();
				break;
			}
			String schema = ascSchema;
			if((stateA + step) * stateA % modulus != stateB)
			{
				l2: while(true)
				{
					l3: switch(0)
					{
					case 0:
						break;
					case 1:
						continue;
					default:
						while(true)
						{
							switch(1)
							{
							case 0:
								continue l2;
							case 1:
								break l3;
							default:
								continue;
							}
						}
					}
					stateA = getStateSeed();
					stateB = 71;
					break;
				}
			}
			try
			{
				ascSchema = StringDecoder.transliterateInterned(schema, 'A', '\0');
				ascMsgContent_ParamError = StringDecoder.transliterateInterned(ascMsgContent_ParamError, '\u00a1', '\u0001');
			}
			catch(Exception exception)
			{
				throw exception;
			}
			Exception pending;
			try
			{
				startAscAnsimCertMode = false;
			}
			catch(Exception caught)
			{
				pending = caught;
				throw pending;
			}
			l5:
			{
				l6: while(true)
				{
					if((getStateSeed() + step) * getStateSeed() % modulus != stateB)
					{
						int seed = getStateSeed();
						if((stateA + step) * stateA % getModulusTwo() != stateB)
						{
							stateA = 41;
							stateB = getStateSeed();
						}
						stateA = seed;
						stateB = 42;
					}
					l7: switch(0)
					{
					case 0:
						break;
					case 1:
						continue;
					default:
						while(true)
						{
							switch(1)
							{
							case 0:
								continue l6;
							case 1:
								break l7;
							default:
								continue;
							}
						}
					}
					int sampledA = stateA;
					switch(sampledA * (step + sampledA) % modulus)
					{
					case 0:
						break;
					default:
						stateA = getStateSeed();
						stateB = getStateSeed();
						break;
					}
					try
					{
						ascAnsimMode = false;
						break l5;
					}
					catch(Exception caught)
					{
						pending = caught;
						break;
					}
				}
				throw pending;
			}
		}
		catch(Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}
	
	public AnsimClickInfo()
	{
		l1: while(true)
		{
			l2: switch(1)
			{
			case 0:
				continue;
			case 1:
				break;
			default:
				while(true)
				{
					if((stateA + step) * stateA % modulus != stateB)
					{
						stateA = 73;
						stateB = 18;
					}
					if((stateA + step) * stateA % modulus != stateB)
					{
						stateA = getStateSeed();
						stateB = getStateSeed();
					}
					switch(0)
					{
					case 0:
						break l2;
					case 1:
						continue l1;
					default:
						continue;
					}
				}
			}
			l4: switch(1)
			{
			case 0:
				continue;
			case 1:
				break;
			default:
				while(true)
				{
					switch(0)
					{
					case 0:
						break l4;
					case 1:
						continue l1;
					default:
						continue;
					}
				}
			}
			int i = stateA + step;
			int j = stateA;
			int current = stateA;
			switch(current * (step + current) % modulus)
			{
			case 0:
				break;
			default:
				stateA = 2;
				stateB = getStateSeed();
				break;
			}
			if((stateA + step) * stateA % getModulusTwo() != stateB)
			{
				stateA = getStateSeed();
				stateB = 40;
			}
			if(i * j % modulus != stateB)
			{
				stateA = getStateSeed();
				stateB = 68;
			}
			return;
		}
	}
	
	public static int getModulusTwo()
	{
		return 2;
	}
	
	public static int getStateSeed()
	{
		return 36;
	}
	
	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
