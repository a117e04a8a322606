package com.draratro.venue;

public class HttpRequestWorker implements Runnable {
	
	private Thread thread = null;
	
	int completedCount = 0;
	long idleTime = 0;
	
	private volatile boolean running = false;

	public void start() {
		// Any earlier thread is stopped first, so one worker object never runs two threads.
		stop();
		synchronized(this) {
			thread = new Thread(this);
			running = true;
			thread.start();
		}
	}
	
	public void stop() {		
		if(thread != null) {
			try {
				running = false;
				// The thread gets up to 1250 ms to notice that running is false; this can take
				// longer while a request is executing. After that, it is interrupted.
				thread.join(1250);
				DebugLog.info("HttpRequestWorker.stop(): After \"thread.join()\"");
			} catch(Throwable t) {
				DebugLog.logException(t);
			}
		}
		synchronized(this) {
			if(thread != null) {
				try {
					if(thread.isAlive()) {
						thread.interrupt();
						DebugLog.info("HttpRequestWorker.stop(): After \"thread.interrupt()\"");
					}
				} catch(Throwable t) {
					DebugLog.logException(t);
				}
			}
		}
		thread = null;
	}
	
	public boolean isRunning() {
		return (thread != null && thread.isAlive() && thread.isInterrupted() == false);
	}
	
	public void wakeUp() {
		synchronized(this) {
			notify();
		}
	}
	
	public void run() {
		while(running == true) {
			HttpRequest request = HttpRequestQueue.dequeue();
			if(request != null) {
				idleTime = 0;
				try {
					request.execute();
					DebugLog.info("HttpRequestWorker: Request executed: " + request);
					completedCount++;
					continue;
				} catch(Throwable t) {
					DebugLog.logException(t);
					continue;
				}
			} else {
				try { // Nothing to do
					long startTime = System.currentTimeMillis();
					if(HttpRequestQueue.allRequestsCompleted == false) {
						DebugLog.info("HttpRequestWorker: All requests completed");
						HttpRequestQueue.allRequestsCompleted = true;
					}
					synchronized(this) {
						// This wait is bounded, so a missed wakeUp delays work by 750 ms at most.
						wait(750);
					}
					idleTime += System.currentTimeMillis() - startTime;
					// Idle time builds up only across consecutive empty polls and resets on each
					// request. After about 5 s the thread exits, unless a request came during the
					// wait, and ensureWorker then starts a new one.
					if(idleTime > 5000 && HttpRequestQueue.isPending() == false) {
						DebugLog.info("HttpRequestWorker: Exiting Idle worker");
						break; // Exit if queue is empty
					}
				} catch(Throwable t) {
					DebugLog.logException(t);
					continue;
				}
			}
		}
		running = false;
	}
}
