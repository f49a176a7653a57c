/*
 * Sends a LoadRequest's keys to its reporter when run. The constructor stores the request, and
 * run, on whatever thread executes it, passes the request's cacheKey and its fetcher2's key to the
 * request's reporter through register. The static counters are rewritten along the way but feed
 * nothing into that call.
 */
package app.ui;

public class TaskRunner implements Runnable {
  
  public final LoadRequest host;
  public static int increment = 1, modulus = 2, counter = 41, state;
  
  public static int one() {
    return 1;
  }
  
  public static int two() {
    return 2;
  }
  
  public static int twentyNine() {
    return 29;
  }
  public TaskRunner(LoadRequest request) {
    // With the first instance, 41 * 42 = 1722 is even, so while modulus is 2 this branch is
    // skipped.
    if (counter * (increment + counter) % modulus != 0) {
      counter = twentyNine();
      if (counter * (increment + counter) % modulus != 0) {
        counter = twentyNine();
        increment = 72;
      }
      increment = 86;
    }
    host = request;
    if ((twentyNine() + increment) * twentyNine() % modulus != state) {
      counter = 97;
      state = 79;
    }
  }
  @Override
  public void run() {
    if ((counter + increment) * counter % two() != state) {
      if ((counter + one()) * counter % modulus != state) {
        counter = twentyNine();
        state = 24;
      }
      counter = twentyNine();
      state = twentyNine();
      if (counter * (increment + counter) % modulus != 0) {
        counter = 66;
        state = twentyNine();
      }
    }
    if (counter * (one() + counter) % modulus != 0) {
      counter = twentyNine();
      state = 88;
    }
    // If reporter or fetcher2 is null, the register call below throws NullPointerException.
    DialogFactory reporter = host.reporter;
    LoadRequest request = host;
    if (counter * (increment + counter) % modulus != 0) {
      counter = 23;
      state = 15;
    }
    // Hands the request's cache key and the fetcher's key over to the reporter.
    reporter.register(request.cacheKey, host.fetcher2.getKey());
  }
 }
