package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTextHandler extends DefaultHandler {
	private boolean capturing = false;
	private String text;
		

	public static int markerValue = 0;
		public static int stepValue = 1;
		public static int baseValue = 60;
		public static int modulus = 2;
public static int getZero() {
    return 0;
}

public static int getOne() {
    return 1;
}
	
	public XmlTextHandler() {
		int product = (baseValue + stepValue) * baseValue;
		if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
			baseValue = getFortyTwo();
            markerValue = getFortyTwo();
		}
		
		if (product % getTwo() != getZero()) {
			baseValue = getFortyTwo();
            stepValue = getFortyTwo();
		}
	}
	
	public static int getTwo() {
		return 2;
	}
	
	public static int getFortyTwo() {
		return 42;
	}
	public String getText() {
		if ((baseValue * (baseValue + getOne())) % modulus != getZero()) {
			baseValue = getFortyTwo();
			markerValue = getFortyTwo();
		}
		
		if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
			baseValue = getFortyTwo();
			markerValue = 88;
		}
		
		String result = text;
		int sum = baseValue + stepValue;
		if ((baseValue * (baseValue + stepValue)) % modulus != 0) {
			baseValue = 6;
			markerValue = getFortyTwo();
			if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
				baseValue = getFortyTwo();
				markerValue = 75;
			}
		}
		
		if ((sum * baseValue) % modulus != markerValue) {
			baseValue = 26;
			markerValue = 90;
		}
		return result;
	}
	
	@Override
	public void characters(char ch[], int start, int length) {
		if (capturing) {
			if ((baseValue * (baseValue + getOne())) % modulus != markerValue) {
				baseValue = getFortyTwo();
				markerValue = 27;
			}
			
			text = new String(ch, start, length).trim();
			while (true) {
				// A negative array size always throws, so the loop ends here
				try {
					int[] tab = new int[-1];
				} catch (Exception e) {
					baseValue = 33;
					break;
				}
				
				int sum = baseValue + stepValue;
				int current = baseValue;
				if ((baseValue * (baseValue + getOne())) % modulus != markerValue) {
					baseValue = getFortyTwo();
					markerValue = getFortyTwo();
				}
				
				if ((sum * current) % getTwo() != markerValue) {
					baseValue = getFortyTwo();
					markerValue = getZero();
				}
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		switch (Mode2.valueOf(qName)) {
		case mode:
			if ((baseValue * (baseValue + getOne())) % modulus != markerValue) {
				int temp  = getFortyTwo();
				switch ((baseValue * (baseValue + stepValue)) % modulus) {
					case 0:
						break;
					default:
					    baseValue = getFortyTwo();
			            markerValue = 46;
						break;
				}
				baseValue = temp;
				markerValue = 33;
			}
			String modeType = attributes.getValue(StringDecoder.translateInterned("\u01d3\u01d4\u01e2\u01d2",
					'\u00fc', 's', '\u0003'));
			if ((baseValue * (baseValue + stepValue)) % modulus != getZero()) {
				baseValue = getFortyTwo();
                markerValue = 10;
			}
			System.out.println(StringDecoder.transliterateInterned("\uffc3\uffd6\uffd6\uffd4\uffb8\uffc3\uffce\uffd7\uffc7\uff82\uff9c\uff82",
					'O', '\u0005') +
							   modeType.toString());
			capturing = true;
		default:
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
        switch (Mode2.valueOf(qName)) {
            case mode:
                capturing = false;
				if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
					int temp = getFortyTwo();
					switch ((baseValue * (baseValue + stepValue)) % modulus) {
						case 0:
							break;
						default:
						    baseValue = 19;
				            markerValue = 25;
							break;
					}
					baseValue = temp;
					markerValue = getFortyTwo();
					
					if ((baseValue * (baseValue + stepValue)) % modulus != getZero()) {
						baseValue = getFortyTwo();
                        markerValue = 48;
					}
				}
            default:
        }
	}
	
	@Override
	public void endDocument() throws SAXException {
		if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
			baseValue = getFortyTwo();
            markerValue = getFortyTwo();
		}
	
		
		if ((baseValue * (baseValue + stepValue)) % modulus != markerValue) {
			baseValue = 5;
            markerValue = getFortyTwo();
		}
		
			
		}

	
	
}
