package com.nativex.monetization.util;

/**
 * A task that runs off the calling thread: subclasses put the work in task(), and start() runs it
 * on a new thread.
 */
public abstract class AsyncRunnable implements Runnable {

	public abstract void task();

	@Override
	public void run() {
		task();
	}

	/**
	 * Runs task() on a new thread and returns at once.
	 */
	public void start() {
		new Thread(this).start();
	}
}
