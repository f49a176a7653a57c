package app.ui;

import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.service.RootingCheck;

    public class RootingHandler extends Handler {
		public final RootingCheck rootingCheck;
		public static int seedA = 74;
		public static int seedB = 1;
		public static int expectedRemainder;
		public static int modulusSeed = 2;

		public RootingHandler(RootingCheck rootingCheck) {
			if ((seedA + seedB) * seedA % modulusSeed != expectedRemainder) {
				switch ((seedA + seedB) * seedA % modulusSeed) {
				case 0:
					break;
				default:
					seedA = constantFiftyFour();
					expectedRemainder = 99;
					break;
				}
				if ((constantFiftyFour() + seedB) * constantFiftyFour() % constantTwo() != expectedRemainder) {
					seedA = 35;
					expectedRemainder = 28;
				}
				while (true) {
					switch (0) {
					case 0:
						break;
					case 1:
						continue;
					default:
						while (true) {
							switch (0) {
							case 0:
								break;
							case 1:
								continue;
							default:
								continue;
							}
							break;
						}
						continue;
					}
					break;
				}
				seedA = 78;
				switch ((seedA + seedB) * seedA % modulusSeed) {
				case 0:
					break;
				default:
					while (true) {
						switch (0) {
						case 0:
							break;
						case 1:
							continue;
						default:
							while (true) {
								switch (1) {
								case 0:
									continue;
								case 1:
									break;
								default:
									continue;
								}
								break;
							}
							continue;
						}
						break;
					}
					seedA = constantFiftyFour();
					expectedRemainder = constantFiftyFour();
					break;
				}
				expectedRemainder = 85;
			}

			this.rootingCheck = rootingCheck;
			while (true) {
				switch (1) {
				default:
					if ((constantFiftyFour() + seedB) * constantFiftyFour() % modulusSeed != expectedRemainder) {
						seedA = 17;
						expectedRemainder = constantFiftyFour();
					}
					continue;
				case 0:
					continue;
				case 1:
					break;
				}
				break;
			}
		}

    public static int constantTwo() {
        return 2;
    }

    public static int constantFiftyFour() {
        return 54;
    }

    @Override
		public void handleMessage(Message msg) {
			int dividend = 3;
			switch (msg.what) {
			case 1:
				RootingCheck.access$000(rootingCheck, 0);
				try {
				    while(true){ dividend /= 0; }
                } catch (Exception E) {
                    // division by zero always lands here
                }
				finally {
				seedA = constantFiftyFour();
			}
                break;
            default:
                break;
			}
		}
	}
