/*
 * Checks a product's license at run time in three steps run by doVerify: host, validity period,
 * then access by the calling class and method. Each step reads its own level from the Product: 0
 * skips it, 1 prints a warning to outStream and lets the call go on, 2 throws LicenseException,
 * and any other positive value throws INVALID_LICENSEFILE (checkHost acts on level 1 only). A
 * passed check is recorded through PeriodChecker.putHistroy, and isNeedCheck is asked first. Block
 * keys are prefixed with "!" so they stay apart from grant keys.
 */
package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseVerifier;
import com.lordara.license.LocalSystem;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

class LicenseVerifier_v203
	implements LicenseVerifier {
	/**
	 * Character offset in the printed stack trace where the caller of doVerify begins; found once
	 * on pre-1.4 runtimes and reused, which assumes the trace text before that frame keeps the
	 * same length on later calls.
	 */
	private static int STATIC_STACK_POS = -1;
	PrintStream outStream = null;
	Product prd = null;
	PeriodChecker pChecker = null;

	LicenseVerifier_v203(Product prd, PeriodChecker pChecker) {
		this.prd = prd;
		this.pChecker = pChecker;
		this.outStream = System.out;
	}

	private String[] getStack() {
		String[] stacks = null;
		// Runtimes from 1.4 on give structured frames; older ones only print text, so the caller's
		// frame is cut out of printStackTrace output.
		if (LocalSystem.getJavaVersion() >= 1.4F) {
			stacks = getStackJ14H();
		} else {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			new Throwable().printStackTrace(pw);
			String stackTrace = sw.toString();
			if (STATIC_STACK_POS == -1) {
				int stIndex = stackTrace.indexOf(" com.lordara.license.v2x.LicenseVerifier_v203.doVerify");
				// The search finds the doVerify frame line, and the next "at " after it starts the
				// frame below, the caller; adding 3 skips "at ".
				STATIC_STACK_POS = stackTrace.indexOf("at ", stIndex) + 3;
				if (STATIC_STACK_POS == -1) {
					System.out.println("Can't find com.lordara.license.v2x.LicenseVerifier_v203.class stack. \n\t -> Except this class from obfuscate list.");
				}
			}
			// Splits the frame at the last dot before "(": for "com.x.App.main(App.java:10)" this
			// yields "com.x.App" and "main".
			int indexA = stackTrace.indexOf("(", STATIC_STACK_POS);
			int indexClass = stackTrace.lastIndexOf(".", indexA);
			String className = stackTrace.substring(STATIC_STACK_POS, indexClass);
			String methodName = stackTrace.substring(indexClass + 1, indexA);
			stacks = new String[] { className, methodName };
		}
		return stacks;
	}

	private String[] getStackJ14H() {
		StackTraceElement[] ste = new Throwable().getStackTrace();

		// frame 4 is the caller of doVerify (getStackJ14H, getStack, checkAccess, doVerify)
		String className = ste[4].getClassName();
		String methodName = ste[4].getMethodName();
		return new String[] { className, methodName };
	}

	/**
	 * Blocked entries are checked first, then granted entries; the stack is read at most once and
	 * shared by both parts.
	 */
	public void checkAccess()
		throws LicenseException {
		String className = null;
		String methodName = null;
		String[] stacks = null;

		if (prd.getBlockCheckLevel() > 0) {
			stacks = getStack();
			className = stacks[0];
			methodName = stacks[1];

			if (!this.pChecker.isNeedCheck("!" + className + "." + methodName)) {
				return;
			}
			List accessList = this.prd.getBlockAccess();

			String accessName = null;
			String methods = null;
			int pEIndex = 0;

			boolean isIn = false;
			if (accessList != null) {
				for (int i = 0; i < accessList.size(); i++) {
					accessName = (String) accessList.get(i);
					// An entry is either a bare class name, which covers every method, or
					// "Class{m1|m2}" with methods split on "|"; a "{" with no "}" makes substring
					// throw. For "com.a.B{run|stop}", com.a.B.stop matches but com.a.B.init does
					// not.
					int pSIndex = accessName.indexOf("{");
					pEIndex = accessName.indexOf("}");

					String methods1 = null;
					if (pSIndex != -1) {
						methods1 = accessName.substring(0, pSIndex);
						methods = accessName.substring(pSIndex + 1, pEIndex);
					} else {
						methods1 = accessName;
						methods = null;
					}
					if (methods1.equals(className)) {
						if (methods != null) {
							StringTokenizer st = new StringTokenizer(methods, "|");
							while (st.hasMoreTokens()) {
								String token = st.nextToken();
								if (methodName.trim().equals(token.trim())) {
									isIn = true;
								}
							}
						} else {
							isIn = true;
						}
					}
				}
			}
			// The loop does not stop at a match, so any matching entry blocks the caller; a caller
			// that is not blocked is recorded under its plain name.
			if (isIn) {
				if (this.prd.getBlockCheckLevel() == 1) {
					this.outStream.println(className + "." + methodName + " 접근은 라이센스 정책에 유효하지 않습니다..");
					return;
				} else if (this.prd.getBlockCheckLevel() == 2) {
					throw new LicenseException(LicenseException.NOT_GRANTED_ACCESS, "!" + className + "{" + methodName + "}");
				} else {
					throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "invalid block.access.level=" + this.prd.getBlockCheckLevel());
				}
			} else
				this.pChecker.putHistroy(className + "." + methodName);
		}

		if (this.prd.getAccessCheckLevel() > 0) {
			if (stacks == null) {
				stacks = getStack();
				className = stacks[0];
				methodName = stacks[1];
			}
			// A matching granted entry records the caller and returns at once; leaving the loop
			// means no entry matched and the level decides. With a null grant list nothing is
			// checked or recorded.
			if (this.pChecker.isNeedCheck(className + "." + methodName)) {
				List accessList = this.prd.getGrantAccess();

				String accessName = null;
				String methods = null;
				int pEIndex = 0;
				if (accessList != null) {
					for (int i = 0; i < accessList.size(); i++) {
						accessName = (String) accessList.get(i);
						int pSIndex = accessName.indexOf("{");
						pEIndex = accessName.indexOf("}");
						String methods1 = null;
						if (pSIndex != -1) {
							methods1 = accessName.substring(0, pSIndex);
							methods = accessName.substring(pSIndex + 1, pEIndex);
						} else {
							methods1 = accessName;
							methods = null;
						}
						if (methods1.equals(className)) {
							if (methods != null) {
								StringTokenizer st = new StringTokenizer(methods, "|");
								while (st.hasMoreTokens()) {
									String token = st.nextToken();
									if (methodName.trim().equals(token.trim())) {
										this.pChecker.putHistroy(className + "." + methodName);
										return;
									}
								}
							} else {
								this.pChecker.putHistroy(className + "." + methodName);
								return;
							}
						}
					}
					if (this.prd.getAccessCheckLevel() == 1) {
						this.outStream.println(className + "." + methodName + " 접근은 라이센스 정책에 유효하지 않습니다.");
					} else if (this.prd.getAccessCheckLevel() == 2) {
						throw new LicenseException(LicenseException.NOT_GRANTED_ACCESS, className + "{" + methodName + "}");
					} else
						throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "invalid check.access.level=" + this.prd.getAccessCheckLevel());
				}
			}
		}
	}

	/**
	 * Only level 1 with no granted IPs prints a warning; no level throws here.
	 */
	void checkHost()
		throws LicenseException {
		if (this.prd.getIpCheckLevel() == 1) {
			if (this.prd.getGrantIPs() == null) {
				this.outStream.println(this.prd.getName() + " (은)는 본 호스트에 허용된 라이센스 제품이 아닙니다.");
			}
		}
	}

	public void checkValidate()
		throws LicenseException {
		if (this.prd.getValidDateCheckLevel() > 0) {
			if (this.pChecker.isNeedCheck("validate")) {
				Date before = this.prd.getBeforeDate();
				Date after = this.prd.getAfterDate();
				// The period is checked only when both dates are set; if either is missing the
				// check counts as passed and is recorded.
				if ((before != null) && (after != null)) {
					KSDateFormat sdf = new KSDateFormat("yyyy.MM.dd-HH:mm:ss");

					Date now = new Date();
					// The window is inclusive: a current time equal to the start or end date
					// passes.
					if ((now.compareTo(before) < 0) || (now.compareTo(after) > 0)) {
						if (this.prd.getValidDateCheckLevel() == 1) {
							this.outStream.println(this.prd.getName() + " (은)는 라이센스 기간에 유효하지 않습니다. " + "(시작일:" +
									sdf.format(before) + ", " + "만료일:" + sdf.format(after) + ")");
						} else if (this.prd.getValidDateCheckLevel() == 2) {
							String arg1 = sdf.format(before) + "~" + sdf.format(after);
							throw new LicenseException(LicenseException.NOT_VALID_DATE, arg1);
						} else {
							throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "invalid check.validdate.level=" + this.prd.getValidDateCheckLevel());
						}
						// Reached only after the level 1 warning, so an out-of-period run is not
						// recorded.
						return;
					}
				}
				this.pChecker.putHistroy("validate");
			}
		}
	}

	/**
	 * The caller lookup counts doVerify as one frame, so checkAccess must be called directly from
	 * here.
	 */
	public void doVerify()
		throws LicenseException {
		checkHost();
		checkValidate();
		checkAccess();
	}

	/**
	 * A plain OutputStream is wrapped in a new PrintStream so warnings can go to any stream.
	 */
	public void setOut(OutputStream os) {
		if ((os instanceof PrintStream)) {
			this.outStream = ((PrintStream) os);
		} else
			this.outStream = new PrintStream(os);
	}
}
