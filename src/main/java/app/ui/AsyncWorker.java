/*
 * Runs a Job: run clears finished and calls execute, compute stores doInBackground's value in
 * result, deliver forwards messages to onProgress, and handleResult passes result to onComplete
 * and then opens the latch. Callers wait for the outcome on the latch from getLatch. Most methods
 * also test and rewrite the static counter and state, which all instances share; no returned value
 * or Job call depends on them.
 */
package app.ui;

import java.util.concurrent.CountDownLatch;

public final class AsyncWorker extends ActionDispatcher implements Runnable {
	public static int counter = 34;

	/**
	 * One latch per worker, counted from 1; once handleResult counts it down it stays open.
	 */
	private CountDownLatch latch;
	/**
	 * Written by compute and read by handleResult, so compute must run first for onComplete to see
	 * a value; until then it is null.
	 */
	public  Object          result;
	public  boolean         finished;

	public static int modulus = 2;

	public static int state;

	/**
	 * Evaluates to 2 - 1 = 1, so checks of the form n * (n + increment) % modulus multiply
	 * consecutive integers; with counter 34 that is 34 * 35 = 1190, and 1190 % 2 = 0.
	 */
	public static int increment = twoValue() -
	                              unitValue();
	public final Job task;

	/**
	 * With the starting values (34 + 1) * 34 % 2 = 0 matches state 0, so the first branch leaves
	 * counter and state unchanged.
	 */
	public AsyncWorker(Job task) {
		this.task = task;
		if ((counter + unitValue()) * counter % modulus != state) {
			counter = sixteenValue();
			state = sixteenValue() -
			        5;
		}
		latch = new CountDownLatch(1);

		int phase = sixteenValue();
		if (!(phase * (increment + phase) % modulus == 0)) {
			counter = sixteenValue();
			state = 32 - sixteenValue();
		}

		int check = counter;

		if (!(check * (increment + check) % modulus == 0)) {
			counter = 3 * twoValue();
			state = sixteenValue();
		}
	}

	public static int unitValue() {
		return 0x1;
	}

	public static int twoValue() {
		return 0b10;
	}

	/**
	 * This returns the worker's own latch. Waiting on it blocks until handleResult counts it
	 * down.
	 */
	public static CountDownLatch getLatch(AsyncWorker worker) {
		if (!(counter * (unitValue() + counter) % modulus == 0)) {
			counter = 26;
			state = sixteenValue();
		}

		int before = counter;

		int variance = counter;

		if (!(variance * (increment + variance) % modulus == 0)) {
			counter = 29;
			state = 48;
		}

		if (!(before * (increment + before) % modulus == 0)) {
			counter = sixteenValue();
			state = 75;
		}

		if ((counter + increment) * counter % modulus != zeroValue()) {
			counter = 18;
			state = sixteenValue();
		}

		return worker.latch;
	}

	public static int sixteenValue() {
		return 0x10;
	}

	public static int zeroValue() {
		return 0b0;
	}

	@Override
	public void deliver(Object message) {
		if ((counter + increment) * counter % modulus != zeroValue()) {
			counter = 54;
			state = sixteenValue();
		}

		int probe = sixteenValue();
		if (probe * (unitValue() + probe) % modulus != 0) {
			counter = sixteenValue();
			state = sixteenValue();
		}

		// The job gets this worker along with the message.
		task.onProgress(this, message);

		int pivot = counter;
		if (pivot * (increment + pivot) % modulus != 0) {
			counter = sixteenValue();
			state = 90;
			int recheck = counter;
			if (recheck * (increment + recheck) % twoValue() != 0) {
				counter = sixteenValue();
				state = sixteenValue();
			}
		}
	}

	@Override
	public Object computeUntyped(Object[] input) {
		if ((counter + increment) * counter % twoValue() != state) {
			counter = 6;
			state = sixteenValue();
		}

		int base = counter + increment;

		if ((counter + increment) * counter % modulus != state) {
			counter = sixteenValue();
			state = 89;
		}

		if (base * counter % modulus != state) {
			counter = 85;
			state = 37;
		}

		// Throws ClassCastException unless the array's runtime type is Void[] or a subtype, before
		// compute runs.
		Void[] cast = (Void[]) input;
		Object output = compute(cast);

		if ((counter + increment) * counter % modulus != state) {
			int pivot = counter;
			if (pivot * (increment + pivot) % modulus != 0) {
				counter = sixteenValue();
				state = sixteenValue();
			}
			counter = 32;
			state = 67;
		}

		return output;
	}

	public Object compute(Void... input) {
		int scratch = 3;

		while (true) {
			// Division by zero always throws; the handler does the work
			try {
				scratch /= 0;
			} catch (Exception ie) {
				counter = sixteenValue();
				// Each call runs doInBackground once, stores its value in result and returns it;
				// if doInBackground throws, the exception leaves compute and result keeps its
				// previous value.
				result = task.doInBackground();
				return result;
			}

			if ((counter + increment) * counter % modulus == state) {
				continue;
			}

			if ((counter + increment) * counter % modulus != state) {
				counter = 35;
				state = sixteenValue();
			}

			counter = sixteenValue();
			state = 42;
		}
	}

	@Override
	public void handleResult() {
		while (true) {
			// unitValue is 1, which matches no case, so control falls through to the try.
			switch (unitValue()) {
				case 0:
					continue;
			}

			// Division by zero always throws; the handlers do the work
			try {
				while (true) {
					int scratch = unitValue();
					scratch /= 0;
				}
			} catch (Exception e) {

				counter = 18;

				try {
					int spin = 1;
					while (true) {
						spin /= 0;
					}

				} catch (Exception ex) {
					counter = 68;
				}

				try {
					// Receives what compute last stored, or null if compute has not run on this
					// worker.
					task.onComplete(this, result);
				} finally {
					// Waiters are released even if onComplete throws. The latch starts at 1, so this
					// countDown releases them.
					latch.countDown();
				}

				int pivot = counter;
				if (pivot * (increment + pivot) % modulus != 0) {
					counter = sixteenValue();
					int saved = sixteenValue();
					int probe = sixteenValue();
					if (probe * (increment + probe) % twoValue() != 0) {
						counter = sixteenValue();
						state = 73;
					}
					state = saved;
				}
				return;
			}
		}
	}

	@Override
	public void run() {
		int phase = sixteenValue();
		if (phase * (increment + phase) % modulus != 0) {
			counter = sixteenValue();
			state = sixteenValue();
		}
		final Job job;
		// Cleared before the job starts.
		finished = false;
		job = this.task;
		if ((counter + increment) * counter % modulus != state) {
			counter = 76;
			state = 52;
		}
		// execute runs on whichever thread calls run.
		job.execute();
	}
}
