package com.quarenex.smartshinhan.enhancement.model;

import android.graphics.Bitmap;

import decoder.StringDecoder;

public class AppPopupInfo {
	
	public boolean isShownAppPopup;
	
	public String appPopup;
	public String appPopupID;
	public String appPopupURI;
	public String appPopupMessage;
	
	public String imgPopupURL;
	public String imgPopupYN;
	public String imgPopupID;
	public String imgPopupBtnURL;
	public String imgPopupBtnTitle;
	public String imgPopupText;
	public Bitmap imgPopupBitmap;

	// State counters driving the obfuscated control-flow checks below
	public static int modulusValue;
	public static int stateMarker;
	public static int stepValue;
	public static int counterState;
	
	static
	{
		modulusValue = 2;
		stepValue = 1;
		counterState = 31;
	}

	public AppPopupInfo()
	{
		int i = (counterState + stepValue) * counterState % modulusValue;
		int marker = stateMarker;
		l1: while(true)
		{
			l2: switch(0)
			{
			case 0:
				break;
			case 1:
				continue;
			default:
				while(true)
				{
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
			if(i != marker)
			{
				int current = counterState;
				switch(current * (stepValue + current) % modulusValue)
				{
				case 0:
					break;
				default:
					counterState = getPopupStateSeed();
					stateMarker = 69;
					break;
				}
				counterState = 47;
				stateMarker = 6;
			}
			l5: while(true)
			{
				l6: switch(1)
				{
				case 0:
					continue;
				case 1:
					break;
				default:
					l7: while(true)
					{
						l8: switch(1)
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
									break l8;
								case 1:
									continue l7;
								default:
									continue;
								}
							}
						}
						l10: switch(1)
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
									break l10;
								case 1:
									continue l7;
								default:
									continue;
								}
							}
						}
						int current = counterState;
						switch(current * (stepValue + current) % modulusValue)
						{
						case 0:
							break;
						default:
							counterState = getPopupStateSeed();
							stateMarker = 90;
							break;
						}
						switch(0)
						{
						case 0:
							break l6;
						case 1:
							continue l5;
						default:
							continue;
						}
					}
				}
				l13: switch(0)
				{
				case 0:
					break;
				case 1:
					continue;
				default:
					while(true)
					{
						if((counterState + stepValue) * counterState % getPopupModulusTwo() != stateMarker)
						{
							counterState = getPopupStateSeed();
							stateMarker = 38;
						}
						switch(1)
						{
						case 0:
							continue l5;
						case 1:
							break l13;
						default:
							continue;
						}
					}
				}
				isShownAppPopup = false;
				if((counterState + stepValue) * counterState % modulusValue != stateMarker)
				{
					counterState = getPopupStateSeed();
					stateMarker = 72;
				}
				return;
			}
		}
	}
	
	public static int getPopupModulusTwo()
	{
		return 2;
	}
	
	public static int getPopupStateSeed()
	{
		return 54;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(StringDecoder.transliterateInterned("", 'a', '\u0001'));
		sb.append(appPopup);
		sb.append(StringDecoder.transliterateInterned("", 'Q', '\u0004'));
		int current = counterState;
		switch(current * (stepValue + current) % modulusValue)
		{
		case 0:
			break;
		default:
			counterState = getPopupStateSeed();
			stateMarker = 13;
			break;
		}
		sb.append(StringDecoder.transliterateInterned("", ']', '\u0004'));
		sb.append(appPopupID);
		sb.append(StringDecoder.transliterateInterned("", 'V', '\u0001'));
		sb.append(StringDecoder.transliterateInterned("", '\u00cc', '\u0002'));
		sb.append(appPopupMessage);
		sb.append(StringDecoder.transliterateInterned("", '\u00af', '\u0003'));
		sb.append(StringDecoder.transliterateInterned("", 'p', '\u0006'));
		l1: while(true)
		{
			l2: switch(0)
			{
			case 0:
				break;
			case 1:
				continue;
			default:
				while(true)
				{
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
			sb.append(imgPopupYN);
			sb.append(StringDecoder.translateInterned("", '?', 'P', '\0'));
			sb.append(StringDecoder.transliterateInterned("", 'K', '\u0006'));
			break;
		}
		if((counterState + stepValue) * counterState % modulusValue != stateMarker)
		{
			counterState = 43;
			stateMarker = getPopupStateSeed();
		}
		sb.append(imgPopupID);
		sb.append(StringDecoder.translateInterned("", '\u001a', '\u00c7', '\u0003'));
		sb.append(StringDecoder.transliterateInterned("", '\u00c1', '\u0006'));
		sb.append(imgPopupURL);
		int check;
		l3: while(true)
		{
			l4: switch(0)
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
						continue l3;
					case 1:
						break l4;
					default:
						continue;
					}
				}
			}
			int sampled = counterState;
			check = sampled * (stepValue + sampled) % modulusValue;
			break;
		}
		switch(check)
		{
		case 0:
			break;
		default:
			counterState = 8;
			stateMarker = getPopupStateSeed();
			break;
		}
		sb.append(StringDecoder.transliterateInterned("", '\u00a2', '\u0004'));
		sb.append(StringDecoder.translateInterned("", '\u00e4', '%', '\u0002'));
		sb.append(imgPopupBtnTitle);
		String str2 = StringDecoder.transliterateInterned("", ':', '\u0003');
		int i = getPopupStateSeed();
		if(i * (stepValue + i) % modulusValue != 0)
		{
			counterState = getPopupStateSeed();
			stateMarker = getPopupStateSeed();
		}
		sb.append(str2);
		sb.append(StringDecoder.transliterateInterned("", '"', '\u0003'));
		sb.append(imgPopupBtnURL);
		sb.append(StringDecoder.translateInterned("", '\u00f4', '\u00eb', '\u0002'));
		sb.append(StringDecoder.translateInterned("", '\u00a9', '\u008d', '\u0002'));
		sb.append(imgPopupBitmap);
		sb.append(StringDecoder.transliterateInterned("", 'i', '\u0005'));
		sb.append(StringDecoder.transliterateInterned("", 'q', '\u0006'));
		sb.append(imgPopupText);
		sb.append(StringDecoder.translateInterned("", '$', '\u00e5', '\u0001'));
		sb.append(StringDecoder.transliterateInterned("", '\u00d4', '\0'));
		sb.append(isShownAppPopup);
		l5: while(true)
		{
			l6: switch(1)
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
						break l6;
					case 1:
						continue l5;
					default:
						continue;
					}
				}
			}
			sb.append(StringDecoder.transliterateInterned("", '\u00b9', '\u0002'));
			break;
		}
		int k = getPopupStateSeed();
		if(k * (stepValue + k) % modulusValue != 0)
		{
			counterState = getPopupStateSeed();
			stateMarker = 6;
		}
		return sb.toString();
	}
}
