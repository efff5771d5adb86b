package fr.dalnevio;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: server answers arrive on real threads. */
public final class Wait {

	private Wait() {
	}

	public static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			TestApp.idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
