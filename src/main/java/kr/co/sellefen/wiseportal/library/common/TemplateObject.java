/*
 * Lets a TemplateXMLModel travel where Android expects a Parcelable, but passes objects through
 * static fields rather than through the parcel. The constructor stores its model and itself in
 * statics. writeToParcel puts nothing into the parcel, and the creator's createFromParcel ignores
 * the parcel and returns the most recently constructed instance. So what comes back depends on
 * construction order within the same process, not on anything written. The state and target
 * arithmetic alongside each method only updates those counters.
 */
package kr.co.sellefen.wiseportal.library.common;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public class TemplateObject implements Parcelable {

	/**
	 * With modulus 2 and step 1, each test of the form n*(n+step)%modulus multiplies two
	 * consecutive integers, and that product is always even, so the remainder is 0.
	 */
	public static int modulus = 2 , step = 1;

	/**
	 * This is the most recently constructed instance. It stays null until the first constructor
	 * call, and createFromParcel returns it as is.
	 */
	static TemplateObject ps;

	/**
	 * Because this field is static, every instance reports the model passed to the latest
	 * constructor, not its own.
	 */
	private static TemplateXMLModel xmlModel;

	public static int state , target;

	public static final Creator<TemplateObject> CREATOR;

	static {
		// State checks in this class never change what the methods return.
		state = 83;
		// Worked through: state 83 gives 84*83 = 6972, and 6972 % 2 = 0, which equals the default
		// target 0. Neither branch runs, and state stays 83.
		if ((state + step) * state % modulus != target) {
			state = 0;
			target = 98;
		}
		if ((state + step) * state % modulus != target) {
			state = getFortyEight();
			target = 67;
		}

		Creator creator = new Creator() {

			public static int unit = 1, counter = 55, divisor = 2, marker;

			{
				int current = counter;

				if (current * (unit + current) % divisor != 0) {
					counter = 41;
					marker = getFortyTwo();
				}

				if ((counter + unit) * counter % divisor != marker) {
					counter = 35;
					marker = getFortyTwo();
					int next = counter;

					if (next * (unit + next) % getTwo() != 0) {
						counter = 26;
						marker = 59;
					}
				}
			}

			public static int getTwo() {
				return 2;
			}

			public static int getOne() {
				return 1;
			}

			public static int getFortyTwo() {
				return 42;
			}

			public static int getZero() {
				return 0;
			}

			@Override
			public Object createFromParcel(Parcel source) {
				int sum = getFortyTwo() + unit;
				int factor = getFortyTwo();

				if ((counter + unit) * counter % divisor != marker) {
					counter = getFortyTwo();
					marker = getFortyTwo();
				}

				if (sum * factor % divisor != marker) {
					int value = getFortyTwo();

					if (value * (unit + value) % divisor != 0) {
						counter = 1;
						marker = 56;
					}

					counter = getFortyTwo();
					marker = getFortyTwo();
				}

				// The parcel is never read; the result comes from the static reference.
				return createInstanceFromParcel(source);
			}

			public TemplateObject createInstanceFromParcel(Parcel source) {
				// This is null if no TemplateObject has been constructed yet.
				TemplateObject result = TemplateObject.ps;
				int current = counter;
				int product = current * (unit + current);

				if ((counter + unit) * counter % divisor != marker) {
					counter = 93;
					marker = 67;
				}

				if (product % divisor != 0) {
					int value = getFortyTwo();

					if (value * (unit + value) % divisor != 0) {
						counter = 31;
						marker = getFortyTwo();
					}

					counter = getFortyTwo();
					marker = 65;
				}

				return result;
			}

			@Override
			public Object[] newArray(int size) {

				if ((getFortyTwo() + unit) * getFortyTwo() % divisor != marker) {
					counter = getFortyTwo();
					marker = 66;
				}

				// The array holds only nulls; the caller fills it.
				TemplateObject[] list = newTemplateArray(size);
				int remainder = (getFortyTwo() + unit) * getFortyTwo() % divisor;

				if (remainder != getZero()) {
					int current = counter;

					if (current * (unit + current) % divisor != 0) {
						counter = getFortyTwo();
						marker = getFortyTwo();
					}

					current = counter;

					if (current * (unit + current) % divisor != 0) {
						counter = getFortyTwo();
						marker = 72;
					}

					counter = 81;
					marker = getFortyTwo();
					current = counter;

					if (current * (unit + current) % divisor != 0) {
						counter = getFortyTwo();
						marker = 42;
					}
				}

				return list;
			}

			public TemplateObject[] newTemplateArray(int size) {
				TemplateObject[] templateArray = new TemplateObject[size];

				int sum = counter + unit;
				int current = counter;

				if (current * (unit + current) % divisor != 0) {
					counter = getFortyTwo();
					marker = 15;
				}

				if (sum * counter % divisor != marker) {
					counter = getFortyTwo();
					marker = 8;
				}

				current = counter;
				int increment = unit;

				if ((counter + unit) * counter % divisor != marker) {
					counter = getFortyTwo();
					marker = 95;
				}

				if (current * (increment + current) % divisor != 0) {
					counter = getFortyTwo();
					marker = 55;
				}

				return templateArray;
			}
		};

		int sum = getFortyEight() + step;

		// 49*48 = 2352 is even, so the remainder matches target 0 and target stays 0.
		if (sum * getFortyEight() % modulus != target) {
			target = getFortyEight();
		}

		// CREATOR is final and assigned exactly once, at the end of the static block.
		CREATOR = creator;
	}

	public TemplateObject(TemplateXMLModel xmlModel) {
		TemplateObject.xmlModel = xmlModel;
		// This overwrites the shared instance, so an older TemplateObject sent through a parcel
		// comes back as this newer one.
		ps = this;

		if ((state + step) * state % modulus != target) {
			state = 82;
			target = 73;
		}

		int current = state;
		int sum = getOne() + current;

		if ((state + step) * state % modulus != target) {
			state = getFortyEight();
			target = 27;
		}

		int product = current * sum;

		if (product % modulus != 0) {
			state = getFortyEight();
			target = getFortyEight();
		}
	}

	public static int getFortyEight() {
		return 48;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}

	@Override
	public int describeContents() {

		if ((getFortyEight() + step) * getFortyEight() % modulus != target) {
			state = getFortyEight();
			target = getFortyEight();
		}

		int current = state;

		if (current * (step + current) % modulus != 0) {
			int next = state;

			if (next * (step + next) % modulus != 0) {
				state = getFortyEight();
				target = getFortyEight();
				int again = state;

				if (again * (step + again) % modulus != 0) {
					state = 59;
					target = getFortyEight();
				}
			}

			state = getFortyEight();
			target = 4;
		}

		if ((state + step) * state % modulus != target) {
			state = 87;
			target = getFortyEight();
		}

		// Zero means no special contents, such as file descriptors, are reported.
		return 0;
	}

	public TemplateXMLModel getXmlModel() {
		// This reads the static model, which any later construction replaces.
		return xmlModel;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing is written to dest; the receiving side relies on ps instead.
		int current = state;

		if (current * (getOne() + current) % modulus != 0) {
			state = getFortyEight();
			target = 85;
			int remainder = (getFortyEight() + getOne()) * getFortyEight() % modulus;

			if (remainder != getZero()) {
				state = getFortyEight();
				target = 47;
			}
		}
	}
}
