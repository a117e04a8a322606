/*
 * Keeps a shared FIFO of at most 32 HTTP requests and one background worker that drains it.
 * postRequest wraps the data as a POST request and enqueues it under queueLock. It then starts a
 * new worker or wakes the existing one, and the worker pulls requests with dequeue until the queue
 * is empty. The pending flag tells an idle worker whether more work arrived.
 */
package com.draratro.venue;

import java.util.ArrayList;

public class HttpRequestQueue {
	
	private static final Object queueLock = new Object();
	private static final ArrayList queue = new ArrayList(32);

	private static final Object workerLock = new Object();
	private static HttpRequestWorker worker = null;
	
	public static boolean allRequestsCompleted = false;

	/**
	 * Picks the request with the largest priority number, keeping the first one on ties, and
	 * removes it only if that number exceeds 1. For example, priorities 1, 3, 2 drop the 3, while
	 * a full queue of 0s and 1s drops nothing. Callers must hold queueLock.
	 */
	private static boolean dropLowestPriority() {
		HttpRequest dropRequest = null;
		
		for(int i=0; i < queue.size(); i++) {
			HttpRequest request = (HttpRequest)queue.get(i);
			if(dropRequest == null) dropRequest = request;
			else {
				if(request.priority > dropRequest.priority) {
					dropRequest = request;
				}
			}
		}
		
		if(dropRequest != null && dropRequest.priority > 1) {
			// Can Drop It
			DebugLog.info("HttpRequestQueue: DROPPING LOW PRIORITY ITEM: " + dropRequest);
			return queue.remove(dropRequest);
		}
		return false;
	}

	private static void addToQueue(HttpRequest request) {
		queue.add(request);
	}
	
	private static void ensureWorker() {
		synchronized(workerLock) {
			try {
				// A worker whose thread exited after idling is replaced rather than woken.
				if(worker == null || worker.isRunning() == false) {
					DebugLog.info("HttpRequestQueue: Worker Created");
					worker = new HttpRequestWorker();
					worker.start();
				} else {
					worker.wakeUp();
				}
			} catch(Throwable t) {
				DebugLog.logException(t);
			}
		}
	}
	
	private static volatile boolean pending = false;
	
	public static boolean isPending() { return pending; }

	public static void stopWorker() {
		synchronized(workerLock) {
			if(worker != null) {
				DebugLog.info("HttpRequestQueue.stopWorker()");
				worker.stop();
				worker = null;
			}
		}
	}
	
	public static void enqueue(HttpRequest request) {
		pending = true;
		synchronized(queueLock) {
			if(queue.size() < 32) {
				DebugLog.info("Queuing new request " + request);
				addToQueue(request);
			} else if(dropLowestPriority()) { // Queue Full
				addToQueue(request);
			}
		}
	}

	public static HttpRequest dequeue() {
		synchronized(queueLock) {
			if(queue.size() > 0) {
				allRequestsCompleted = false;
				return (HttpRequest)queue.remove(0);
			}
			pending = false;
			return null;
		}
	}

	public static void postRequest(int priority, String link, String data) {
		try {
			enqueue(new HttpRequest(priority, "POST", link, data));
		} catch(Throwable t) {
			DebugLog.logException(t);
		}
		ensureWorker();
	}
}
